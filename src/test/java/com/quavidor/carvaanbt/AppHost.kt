package com.quavidor.carvaanbt

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_METERED
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.net.NetworkInfo
import android.net.Uri
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.gson.Gson
import com.quavidor.backend.BackendServer
import com.quavidor.carvaanbt.bluetooth.BleService
import com.quavidor.carvaanbt.model.UserResponse
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.utility.Factory
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The app's host for StartApp and the launch tests: what Android does around the app, done on
 * Robolectric. Robolectric has already created the manifest's Application; this starts the backend
 * stand-in, runs the manifest's androidx.startup provider (it initialises WorkManager), starts the
 * MAIN/LAUNCHER activity, and while time passes creates each activity and runs each service the app
 * starts, stops the activity left behind and destroys it once finished. It reads the screen: its
 * name (activity, shown fragments, dialogs) and its visible texts.
 */
class AppHost(private val log: (String) -> Unit = {}) {
    val app = RuntimeEnvironment.getApplication()
    val backend: BackendServer = BackendServer.start()
    private val activities = ArrayList<ActivityController<out Activity>>()
    private val services = HashMap<String, Service>()
    private var startId = 0
    private var appBindings = true
    val activity: Activity get() = (activities.lastOrNull { !it.get().isDestroyed } ?: activities.last()).get()
    /** Who started each activity, and with which intent: a finished one returns its result there. */
    private val callers = HashMap<Activity, Pair<ActivityController<out Activity>, Intent>>()
    private val toldAvailable = HashSet<ConnectivityManager.NetworkCallback>()

    init {
        retrofitCallbacksOnMainThread()
        // Android would end the app on an exception uncaught on its threads; Crashlytics' handler
        // would end the test JVM (Firebase Sessions' threads throw on Robolectric): print them.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
        // The phone: Bluetooth LE and Wi-Fi, connected to a Wi-Fi network, location on, and the
        // Bluetooth and location permissions granted earlier.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WIFI, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
        pump() // the Application's own services
        appBindings = false
        setDefaultBinding(null, null)
    }

    /**
     * Robolectric fixes what a binding receives when bindService is called; bindings the
     * Application made while Robolectric created it, before this host existed, got its default
     * (no component, no binder). While their delivery is pending, that default is the service the
     * Application bound.
     */
    private fun setDefaultBinding(name: ComponentName?, binder: IBinder?) {
        val data = ReflectionHelpers.getField<Any>(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "defaultServiceConnectionData")
        for ((field, value) in listOf("componentNameForBindService" to name, "binderForBindService" to binder)) {
            data.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(data, value)
        }
    }

    /**
     * Runs the main looper's due tasks one at a time, and after each what it started: a service
     * the app binds gets its binder before the binding is delivered.
     */
    private fun pump() {
        val looper = shadowOf(Looper.getMainLooper())
        do {
            startWhatWasStarted()
            networkCallbacks()
            if (looper.isIdle) break
            looper.runOneTask()
        } while (true)
    }

    /** Android tells a newly registered network callback of the connected network. */
    private fun networkCallbacks() {
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        toldAvailable.retainAll(cm.networkCallbacks)
        for (callback in cm.networkCallbacks.toList()) if (toldAvailable.add(callback)) {
            val network = ShadowNetwork.newInstance(1)
            callback.onAvailable(network)
            // ...then of its capabilities: a validated, unmetered Wi-Fi network with internet.
            val caps = ShadowNetworkCapabilities.newInstance()
            listOf(NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED, NET_CAPABILITY_NOT_METERED).forEach { shadowOf(caps).addCapability(it) }
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            callback.onCapabilitiesChanged(network, caps)
        }
    }

    /** Starts the activity the manifest names MAIN/LAUNCHER, as the launcher does. */
    fun launch(): AppHost {
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return this
    }

    /** The user opens [link] (a tapped link): the activity that its VIEW intent resolves to starts. */
    fun open(link: String): AppHost {
        start(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE))
        return this
    }

    /**
     * Lets up to [millis] pass, in 50 ms steps of the main looper's clock and of real time (for
     * the network threads), until [done] holds; returns whether it does. A screen whose name held
     * for half a second is logged once.
     */
    fun run(millis: Long, done: () -> Boolean = { false }): Boolean {
        var name = ""
        var held = 0L
        repeat((millis / STEP).toInt()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(STEP))
            pump()
            frame()
            val now = screenName()
            held = if (now == name) held + STEP else 0
            name = now
            if (held == 500L) logScreen()
            if (done()) return true
            Thread.sleep(STEP)
        }
        return done()
    }

    /**
     * Android draws the screen on each frame, and a view that moves on by itself (a pager's page,
     * the player's sliding panel) takes a step (computeScroll) as it is drawn; Robolectric draws none.
     */
    private fun frame() = roots().forEach { computeScroll(it) }

    private fun computeScroll(v: View) {
        if (v.visibility != View.VISIBLE) return
        v.computeScroll()
        if (v is ViewGroup) (0 until v.childCount).forEach { computeScroll(v.getChildAt(it)) }
    }

    private var logged = ""

    /** Logs the screen's name and texts, unless they are the ones logged last. */
    fun logScreen() {
        val now = screen()
        if (now != logged) log(now)
        logged = now
    }

    /** Runs until the screen has shown the same texts for [quietMillis], at most [millis]. */
    fun settle(millis: Long, quietMillis: Long = 3000): Boolean {
        var last = screen()
        var since = 0L
        return run(millis) {
            val now = screen()
            since = if (now == last) since + STEP else 0
            last = now
            since >= quietMillis
        }
    }

    private fun start(intent: Intent) {
        val name = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.takeIf { it.packageName == app.packageName }?.name
        if (name == null) {
            log("-- leaves the app: $intent" + (intent.dataString?.let { " to $it" } ?: "")) // toString masks the data
            return
        }
        if (name == SignInHubActivity::class.java.name) return answerGoogleSignIn(intent)
        val previous = activities.lastOrNull()?.takeIf { !it.get().isDestroyed }
        previous?.pause()
        log("-- starts ${name.substringAfterLast('.')}")
        val controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent)
        if (previous != null) callers[controller.get()] = previous to intent
        activities += controller.setup()
        previous?.stop()
    }

    /**
     * Play services' Google sign-in (not on this phone) answers its sign-in activity's intent: the
     * user picked a Google account (made up here), returned as GoogleSignIn.getSignedInAccountFromIntent reads it.
     */
    private fun answerGoogleSignIn(intent: Intent) {
        log("-- Google sign-in answers with an account")
        val account = GoogleSignInAccount.zaa("104200000000000000001", "google-id-token:asha", "asha.rani@gmail.example",
            "Asha Rani", "Asha", "Rani", null, System.currentTimeMillis() / 1000 + 3600, "104200000000000000001", emptySet<Scope>())
        val result = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, result)
    }

    /**
     * Robolectric lists both started and bound services as started: each is created once, its
     * binder (onBind) is what a binding of that intent receives, and the intent is delivered to
     * onStartCommand.
     */
    private fun runService(intent: Intent) {
        val name = intent.component?.className ?: app.packageManager.resolveService(intent, 0)?.serviceInfo?.name ?: return
        val service = services.getOrPut(name) {
            log("-- runs ${name.substringAfterLast('.')}")
            // Created as ServiceController.create() does, minus its idling of the main looper, which
            // would deliver a pending binding before the binder below is known.
            val controller = Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent)
            ReflectionHelpers.callInstanceMethod<Any>(controller, "attach")
            controller.get().also { it.onCreate() }
        }
        service.onBind(intent)?.let {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, name), it)
            if (appBindings) setDefaultBinding(ComponentName(app, name), it)
        }
        service.onStartCommand(intent, 0, ++startId)
    }

    /**
     * Android recreates the current activity, as when the user comes back to an app whose activity
     * it had ended in the background: fragments and dialogs come back from the saved state.
     */
    fun recreate() {
        activities.last { !it.get().isDestroyed }.recreate()
    }

    /** Destroys the services it ran, as Android does when the app's process ends. */
    fun stopServices() = services.values.forEach { it.onDestroy() }

    /**
     * The end of the app's process after a test: its activities are destroyed (each unregisters its
     * EventBus subscription and broadcast receivers, which the JVM's later tests would otherwise
     * reach), its services stopped, its default EventBus dropped and its timers' threads ended (a
     * Wi-Fi Carvaan's connection sets one 10 s ahead, whose broadcast reached the next test's app).
     */
    fun endProcess() {
        for (c in activities.reversed()) {
            if (!c.get().isDestroyed) try {
                c.get().finish()
                c.pause().stop().destroy()
            } catch (e: RuntimeException) {
                System.err.println("while destroying ${c.get().javaClass.simpleName}: $e")
            }
        }
        stopServices()
        // The process's EventBus goes with it.
        ReflectionHelpers.setStaticField(EventBus::class.java, "defaultInstance", null)
        // As Timer.cancel does, on each java.util.Timer's thread that the app started (named Timer-n).
        for (thread in Thread.getAllStackTraces().keys.filter { it.javaClass.name == "java.util.TimerThread" && it.name.startsWith("Timer-") }) {
            val queue = ReflectionHelpers.getField<Any>(thread, "queue")
            synchronized(queue) {
                ReflectionHelpers.callInstanceMethod<Any>(queue, "clear")
                ReflectionHelpers.setField(thread, "newTasksMayBeScheduled", false)
                (queue as Object).notify()
            }
        }
    }

    /**
     * HomeActivity binds BleService in onCreate, and Robolectric delivered that binding inside
     * ActivityController.setup's own idle, before the host ran the service, so it came without a
     * binder. Android delivers it once the service runs: bound again now, the activity gets it.
     */
    fun bindBleService() {
        val home = activity as HomeActivity
        home.bindService(Intent(home, BleService::class.java), home.serviceConnection, Context.BIND_AUTO_CREATE)
        run(200)
        check(home.serviceConnection.getService() != null)
    }

    /**
     * The user opens the drawer with the toolbar's menu button and taps its items [res] in turn (a
     * group's row, then its sub-row); false when one does not show.
     */
    fun openDrawerItem(vararg res: Int): Boolean = inDrawer { res.all { tapText(app.getString(it)) } }

    /** The user opens the drawer with the toolbar's menu button and taps its header (the profile). */
    fun openDrawerHeader(): Boolean = inDrawer { tap((activity as HomeActivity).navHeader, "the drawer's header") }

    /** The user opens home's drawer with the toolbar's menu button; returns home once it is open. */
    fun openDrawer(): HomeActivity {
        check(tap(R.id.back_button)) { "no menu button:\n" + screen() }
        val home = activity as HomeActivity
        check(run(3_000) { home.drawer_layout.isDrawerOpen(home.navigationView) }) { "drawer closed:\n" + screen() }
        return home
    }

    private fun inDrawer(taps: () -> Boolean): Boolean {
        val home = openDrawer()
        val tapped = taps()
        home.drawer_layout.closeDrawer(home.navigationView, false)
        run(500)
        return tapped
    }

    private fun startWhatWasStarted() {
        val shadowApp = shadowOf(app)
        do {
            val activityIntent = shadowApp.nextStartedActivity?.also { start(it) }
            val serviceIntent = shadowApp.nextStartedService?.also { runService(it) }
        } while (activityIntent != null || serviceIntent != null)
        for (controller in activities.toList()) {
            val a = controller.get()
            if (a.isFinishing && !a.isDestroyed) {
                val top = a === activity
                if (top) controller.pause().stop()
                controller.destroy()
                callers.remove(a)?.let { (caller, intent) -> if (top) returnTo(caller, intent, a) }
            }
        }
    }

    /** The caller shows again: restarted, it gets the finished activity's result (if it asked for one), then resumes. */
    private fun returnTo(caller: ActivityController<out Activity>, intent: Intent, finished: Activity) {
        if (caller.get().isDestroyed) return
        caller.restart()
        val result = shadowOf(finished)
        try {
            shadowOf(caller.get()).receiveResult(intent, result.resultCode, result.resultIntent)
        } catch (e: RuntimeException) {
            if (e.message?.contains("No intent matches") != true) throw e // not started for a result
        }
        caller.resume()
    }

    /** The shown dialogs, the activity's own DialogFragments first. */
    fun dialogs(): List<Dialog> {
        val fromFragments = fragments().filterIsInstance<DialogFragment>().mapNotNull { it.dialog }
        return (fromFragments + ShadowDialog.getShownDialogs()).distinct().filter { it.isShowing }
    }

    private fun fragments(list: List<Fragment> = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()): List<Fragment> =
        list.filter { it.isAdded }.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /** The screen's name: the activity, the fragments it shows, and the dialogs on top. */
    fun screenName(): String {
        val shown = fragments().filter { it !is DialogFragment && it.view?.isShown == true }.map { it.javaClass.simpleName }
        val dialogFragments = fragments().filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }
        val plainDialogs = dialogs() - dialogFragments.mapNotNull { it.dialog }.toSet()
        val onTop = dialogFragments.map { it.javaClass.simpleName } + plainDialogs.map { it.javaClass.simpleName }
        return (listOf(activity.javaClass.simpleName) + shown).joinToString(" > ") +
            onTop.joinToString("") { " + dialog $it" }
    }

    /** The windows on screen: the activity's, the dialogs', and the popup window shown last (a song row's menu). */
    private fun roots(): List<View> = listOf(activity.window.decorView) + dialogs().mapNotNull { it.window?.decorView } + listOfNotNull(popup())

    /** The popup window shown last. */
    private fun popup(): View? = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.rootView

    /** The texts the screen shows, in view order (activity first, then dialogs). */
    fun texts(): List<String> = roots().flatMap { texts(it) }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun screen(): String = screenName() + "\n" + texts().joinToString("\n") { "   $it" }

    /**
     * The user taps the shown view with this id, the dialogs on top first; false when none shows
     * within a second or the user can't see it ([sees]).
     */
    fun tap(id: Int): Boolean = coming { view(id) }?.let { tap(it, app.resources.getResourceEntryName(id)) } ?: false

    /** The view [find] gives once the user sees it, waiting up to a second for one coming on the screen (found again: a list may rebind). */
    private fun coming(find: () -> View?): View? {
        if (find()?.let { sees(it) } != true) run(1_000) { find()?.let { sees(it) } == true }
        return find()
    }

    /**
     * The user taps [v] where he sees it ([sees], once it has come on the screen; false if not):
     * the view, or, when it takes no taps, its nearest clickable ancestor, or the list row it lies in.
     */
    fun tap(v: View, name: String = (v as? TextView)?.text?.let { "\"$it\"" } ?: v.javaClass.simpleName): Boolean {
        if (!seen(v, name)) return false
        log("-- taps $name")
        var target = v
        while (!target.isClickable && target.parent is View) {
            val parent = target.parent as View
            if (parent is AdapterView<*>) {
                val position = parent.getPositionForView(target)
                return parent.performItemClick(target, position, parent.getItemIdAtPosition(position))
            }
            target = parent
        }
        return target.performClick() || target is CompoundButton // a check box toggles with no listener too
    }

    /** The user types [text] into the shown field with this id (replacing what it held); false when he can't see it. */
    fun type(id: Int, text: String): Boolean {
        val field = coming { view(id) } as? EditText ?: return false
        if (!seen(field, app.resources.getResourceEntryName(id))) return false
        log("-- types \"$text\" into ${app.resources.getResourceEntryName(id)}")
        field.setText(text)
        return true
    }

    /**
     * Whether a user sees [v]: it is shown, has a rectangle on the screen, and it or a shown view
     * inside it draws a word (text or hint) or an image (an image view's drawable, a check box's
     * or switch's own, a rating bar's stars); a bare background is not enough.
     */
    fun sees(v: View): Boolean = v.isShown && v.getGlobalVisibleRect(Rect()) && when (v) {
        is SwitchCompat -> v.thumbDrawable != null
        is CompoundButton -> v.buttonDrawable != null || !v.text.isNullOrBlank()
        is TextView -> !v.text.isNullOrBlank() || !v.hint.isNullOrBlank() || v.compoundDrawables.any { it != null }
        is ImageView -> v.drawable != null
        is RatingBar -> v.progressDrawable != null
        is ViewGroup -> (0 until v.childCount).any { sees(v.getChildAt(it)) }
        else -> false
    }

    /**
     * The user touches [v] at [x] (from its left; its middle by default) and, unless [dy] is 0,
     * drags it by [dy] pixels (up when negative), in 200 ms; false when he can't see it.
     */
    fun touch(v: View, name: String, x: Float = v.width / 2f, dy: Int = 0): Boolean {
        if (!seen(v, name)) return false
        log("-- touches $name" + if (dy != 0) " and drags it by $dy" else "")
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        for (i in 0..11) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val step = minOf(i, 10)
            val event = MotionEvent.obtain(down, down + step * 20L, action, at[0] + x, at[1] + v.height / 2f + dy * step / 10f, 0)
            v.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        run(1_000)
        return true
    }

    /** Whether the user sees [v], now or once it has moved on the screen for a moment; logs it when not. */
    private fun seen(v: View, name: String): Boolean = (sees(v) || run(500) { sees(v) }).also {
        if (!it) log("-- can't see $name (shown ${v.isShown}, on the screen ${v.getGlobalVisibleRect(Rect())})")
    }

    /** The shown view with this id, the dialogs on top first. */
    fun view(id: Int): View? = roots().reversed().mapNotNull { it.findViewById<View>(id) }.firstOrNull { it.isShown }

    /** The user swipes [list] along, (dx, dy) a swipe, until [text] shows whole on it; false if it never does. */
    fun swipeTo(list: View?, text: String, dx: Int, dy: Int): Boolean {
        repeat(8) {
            if (list == null) return false
            if (views(list).any { it is TextView && sees(it) && it.text.toString() == text && whole(it) }) return true
            list.scrollBy(dx, dy)
            run(300)
        }
        return false
    }

    /** [v] and every view inside it. */
    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    /** Whether [v] shows its whole height on the screen. */
    fun whole(v: View) = Rect().let { r -> v.getGlobalVisibleRect(r) && r.height() == v.height }

    /** The user taps the shown text (its nearest clickable view), the dialogs on top first. */
    fun tapText(text: String): Boolean {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text?.toString()?.trim() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        val v = coming { roots().reversed().firstNotNullOfOrNull { find(it) } } ?: return false
        return tap(v, "\"$text\"").also { run(500) }
    }

    /** From the launcher to home: the first-run dialog's button, the catalogue load, back on the dialogs and the big banner closed. */
    fun toHome(): AppHost {
        launch()
        if (run(15_000) { dialogs().isNotEmpty() }) tap(R.id.alert_positive_action)
        run(60_000) { screenName().contains("HomeFragment") && texts().isNotEmpty() }
        settle(30_000)
        dialogs().forEach { it.onBackPressed() }
        // The big banner does not close with back: its close button closes it.
        if (dialogs().any { it.findViewById<View>(R.id.banner_image) != null }) tap(R.id.cancel_button)
        run(1_000)
        logScreen()
        return this
    }

    /**
     * A user who signed in earlier on this phone: logs in at the backend, registers a serial for
     * [model] (and each of [also]) and, unless not [paid], pays for it (test only), then stores the profile as the
     * app's login does. Returns the user's id.
     */
    fun signIn(model: String = "c_hindi", vararg also: String, paid: Boolean = true): Int {
        val prefs = CarvaanRemote.instance!!.prefs
        val deviceId = Factory.getDeviceId()
        val login = api("login&source=FIKIT&phone=9876543210&model=$model&device_id=$deviceId", "")
        val session = login.response.data.session_id
        val userId = login.response.data.user_id
        for ((i, m) in (listOf(model) + also).withIndex()) {
            api("serial&serial=SN100$i&model=$m", session, deviceId)
            if (paid) pay(backend.serialOf(userId, m), userId)
        }
        val data = api("getprofile&model=$model", session, deviceId).response.data
        prefs.setUserId(data.user_id)
        prefs.setSessionId(session)
        prefs.setUserName(data.user_name)
        prefs.setLoginType("FIKIT")
        prefs.setSelectedModel(model)
        prefs.setUserDetail(Gson().toJson(data))
        prefs.selectedPlayType = Factory.PlayType.carvaan
        return userId
    }

    /** Test only (the backend stand-in takes no payment): the serial's subscription paid by [userId] for a year. */
    fun pay(serial: BackendServer.Serial, userId: Int) = serial.apply {
        start = System.currentTimeMillis()
        expiry = start + 365 * 86_400_000L
        paid = true
        payee = userId
        plan = "yearly"
        payment_mode = "test"
    }

    /** A call to the backend stand-in as the app makes it (for setting up a user). */
    fun api(query: String, session: String, deviceId: String = ""): UserResponse {
        val c = URL("https://cds.example/apis/carvaan_gold/?type=$query").openConnection() as HttpURLConnection
        if (session.isNotEmpty()) c.setRequestProperty("CG_AUTH", session)
        if (deviceId.isNotEmpty()) c.setRequestProperty("DEVICE_ID", deviceId)
        return Gson().fromJson(c.inputStream.reader().readText(), UserResponse::class.java)
    }

    /** Draws the activity's window, and each dialog centred on it, into a PNG. */
    fun savePng(file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        for (dialog in dialogs()) {
            val v = dialog.window?.decorView ?: continue
            canvas.save()
            canvas.translate((root.width - v.width) / 2f, (root.height - v.height) / 2f)
            v.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        log("-- saved ${bitmap.width}x${bitmap.height} picture of ${screenName()} to $file")
    }

    companion object {
        const val STEP = 50L
        /** A phone-sized screen for StartApp and the launch tests. */
        const val PHONE = "w411dp-h891dp-xhdpi"
    }
}

/**
 * On Android, Retrofit delivers enqueue() callbacks on the main thread (its Platform sees the
 * "Dalvik" VM); on the JVM it would deliver them on OkHttp's threads, where the app's callbacks
 * touch views. Retrofit's Platform is initialised here, in this test's sandbox, as on Android.
 * The host does it before the app makes its first request (Retrofit is built lazily by APIClient).
 */
private fun retrofitCallbacksOnMainThread() {
    val vm = System.getProperty("java.vm.name")
    System.setProperty("java.vm.name", "Dalvik")
    try {
        Class.forName("retrofit2.Platform", true, CarvaanRemote::class.java.classLoader)
    } finally {
        System.setProperty("java.vm.name", vm)
    }
}

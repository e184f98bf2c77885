package com.quavidor.carvaanbt

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import com.quavidor.backend.BackendServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers
import java.io.File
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
    val activity: Activity get() = activities.last().get()

    init {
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
            if (looper.isIdle) break
            looper.runOneTask()
        } while (true)
    }

    /** Starts the activity the manifest names MAIN/LAUNCHER, as the launcher does. */
    fun launch(): AppHost {
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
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
            val now = screenName()
            held = if (now == name) held + STEP else 0
            name = now
            if (held == 500L) logScreen()
            if (done()) return true
            Thread.sleep(STEP)
        }
        return done()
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
            log("-- leaves the app: $intent")
            return
        }
        val previous = activities.lastOrNull()?.takeIf { !it.get().isDestroyed }
        previous?.pause()
        log("-- starts ${name.substringAfterLast('.')}")
        activities += Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup()
        previous?.stop()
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

    /** Destroys the services it ran, as Android does when the app's process ends. */
    fun stopServices() = services.values.forEach { it.onDestroy() }

    private fun startWhatWasStarted() {
        val shadowApp = shadowOf(app)
        do {
            val activityIntent = shadowApp.nextStartedActivity?.also { start(it) }
            val serviceIntent = shadowApp.nextStartedService?.also { runService(it) }
        } while (activityIntent != null || serviceIntent != null)
        for (controller in activities) {
            val a = controller.get()
            if (a.isFinishing && !a.isDestroyed) {
                if (a === activity) controller.pause().stop()
                controller.destroy()
            }
        }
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

    private fun roots(): List<View> = listOf(activity.window.decorView) + dialogs().mapNotNull { it.window?.decorView }

    /** The texts the screen shows, in view order (activity first, then dialogs). */
    fun texts(): List<String> = roots().flatMap { texts(it) }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun screen(): String = screenName() + "\n" + texts().joinToString("\n") { "   $it" }

    /** The user taps the shown view with this id; false when none shows. */
    fun tap(id: Int): Boolean {
        val view = roots().mapNotNull { it.findViewById<View>(id) }.firstOrNull { it.isShown } ?: return false
        log("-- taps ${app.resources.getResourceEntryName(id)}")
        return view.performClick()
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

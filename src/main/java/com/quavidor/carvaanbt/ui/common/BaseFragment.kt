/*
 * Shared base for the app's fragments: it supplies a reusable styled toast, hooks the fragment
 * into the app's NotificationManager observer list, and runs a two-second polling loop that calls
 * the subclass's updateDownloadInfo. On attach, the host activity is stored both as homeContext
 * and as the interaction listener. onActivityCreated then calls the subclass hooks initializeUi,
 * logScreenVisitAnalyticsEvent and updateLeftDrawerSelection, in that order. Download
 * notifications and song-change or mic broadcasts are routed to abstract callbacks that each
 * subclass implements. It also offers helpers for alert dialogs, speech input, the soft keyboard,
 * the alphabet index bubble and view screenshots.
 */
package com.quavidor.carvaanbt.ui.common

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.text.format.DateFormat
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.listener.IFragmentInteractionListener
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.BTPlayer.ACTION
import com.quavidor.carvaanbt.utility.BTPlayer.Notification
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NotificationManager

import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.Locale

/**
 * Subclasses must be hosted by an activity that is both a BaseActivity and an
 * IFragmentInteractionListener, because onAttach casts the context to both.
 */
abstract class BaseFragment : Fragment(), NotificationManager.Observer {
    /**
     * Stays uninitialized until the first showAToast call; reading it before then throws, and
     * showAToast relies on that to decide when to build a new toast.
     */
    lateinit var toast: Toast
    /**
     * Taken from the host activity in onAttach; the protected setter lets only subclasses replace
     * it.
     */
    var mFragmentInteractionListener: IFragmentInteractionListener? = null
        protected set
    /**
     * Assigned in onAttach; the toast, notification and dialog helpers all read it, so any of them
     * called before attach throws.
     */
    lateinit var homeContext: BaseActivity
    private var mRunnable: Runnable? = null
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Posts the download polling loop on the main thread, so updateDownloadInfo may touch views
     * directly.
     */
    val notifyHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the polling runnable so that removeDownloadCallback can cancel it; each
     * updateDownloadStatus call replaces it.
     */
    private var notifyRunnable: Runnable? = null
    /**
     * Shows nothing unless the fragment is visible, attached and not being removed, so a toast
     * requested by a late callback after the screen is gone is dropped.
     */
    fun showAToast(st: String) {
        if (this.isVisible && activity != null && !this.isRemoving) {
            try {
                try {
                    // Reuse the existing toast; if it is not created yet, a new one is built below
                    toast.view?.isShown
                    // Changing the text of the existing toast replaces the message in place, so
                    // rapid calls show one toast instead of stacking several.
                    toast.setText(st)
                } catch (e: Exception) {
                    // Any exception from the reuse path lands here, not only the uninitialized
                    // case, and a fresh short toast is built with the host activity as its
                    // context.
                    toast = Toast.makeText(homeContext, st, Toast.LENGTH_SHORT)
                    val view = toast.view

                    //Gets the actual oval background of the Toast then sets the colour filter
                    val message: TextView? = toast.view?.findViewById(android.R.id.message)
                    // The toast view may be null, in which case the background tint and the text
                    // colour are both skipped.
                    if (view != null) {
                        view.background.setColorFilter(
                            ContextCompat.getColor(homeContext, R.color.black_new),
                            PorterDuff.Mode.SRC_IN
                        )
                    }

                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)

                    message?.setTextColor(ContextCompat.getColor(homeContext, R.color.white))
                } finally {
                    // Runs after either branch, so both a reused toast and a newly built one are
                    // shown.
                    toast.show()
                }
            } catch (e: Error) {
                // Only Throwables of type Error are caught and reported to Crashlytics here;
                // exceptions escaping the finally block are not handled by this catch.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Registers this fragment for seven notification kinds, each of which then reaches update().
     * Pair it with removeNotificationObserver, which is called with only the fragment.
     */
    fun addNotificationObserver() {
        NotificationManager.getInstance(homeContext).addObserver(Notification.ENCRYPTION_COMPLETE, this)
        NotificationManager.getInstance(homeContext).addObserver(Notification.ENCRYPTION_FAILED, this)
        NotificationManager.getInstance(homeContext).addObserver(Notification.DOWNLOAD_FAILED, this)
        NotificationManager.getInstance(homeContext).addObserver(Notification.DOWNLOAD_STARTED, this)
        NotificationManager.getInstance(homeContext).addObserver(Notification.UPDATE_NOTIFICATION_COUNT, this)
        NotificationManager.getInstance(homeContext).addObserver(Notification.DEVICE_DEELINKED, this)
        NotificationManager.getInstance(homeContext).addObserver(Notification.LOGIN_DEVICES_DELINK, this)

    }

    /**
     * Starts a repeating poll: the first updateDownloadInfo call comes 2000 ms after this call,
     * then one follows every 2000 ms, because the runnable re-posts whatever notifyRunnable holds
     * when it fires.
     */
    fun updateDownloadStatus() {
        notifyRunnable = Runnable {
            updateDownloadInfo()
            // Rescheduling goes through the field, so the loop keeps running until
            // removeDownloadCallback removes the pending post from notifyHandler.
            notifyRunnable?.let { notifyHandler.postDelayed(it, 2000) }
        }
        notifyHandler.postDelayed(notifyRunnable!!, 2000)
    }

    abstract fun updateDownloadInfo()

    /**
     * Removes pending posts of the current runnable but keeps the field, so a later
     * updateDownloadStatus call can restart the loop.
     */
    fun removeDownloadCallback() {
        notifyRunnable?.let { notifyHandler.removeCallbacks(it) }
    }

    fun removeNotificationObserver() {
        NotificationManager.getInstance(homeContext).removeObserver(this)
    }

    /**
     * NotificationManager calls this for the kinds registered in addNotificationObserver. Only the
     * four download and encryption events are forwarded, to onDownloadStatusChanged; the other
     * registered kinds do nothing, and the data bundle is not read.
     */
    override fun update(notification: Notification, data: Bundle) {
        when (notification) {
            Notification.ENCRYPTION_FAILED,
            Notification.ENCRYPTION_COMPLETE,
            Notification.DOWNLOAD_FAILED,
            Notification.DOWNLOAD_STARTED -> {
                onDownloadStatusChanged(notification)
            }

            Notification.UPDATE_NOTIFICATION_COUNT -> {
            }

            Notification.DEVICE_DEELINKED -> {
            }
            Notification.NETWORK_STATE_CHANGED -> TODO()
            Notification.NOTIFICATION_RECEIVED -> TODO()
            Notification.MANDATORY_APP_UPDATE -> TODO()
            Notification.SHOW_USAGE_OVER_DIALOG -> TODO()
            Notification.RELOAD_HOME_SCREEN -> TODO()
            Notification.SHOW_RATE_AND_REVIEW_DIALOG -> TODO()
            Notification.POST_BROWSING_ANALYTICS_FILE -> TODO()
            Notification.LOGIN_DEVICES_DELINK -> {
            }
        }
    }

    abstract fun onDownloadStatusChanged(notificationName: Notification)

    enum class FragmentTransactionType {
        ADD, REPLACE, ADD_TO_BACK_STACK_AND_REPLACE, POP_BACK_STACK_AND_REPLACE, CLEAR_BACK_STACK_AND_REPLACE, ADD_TO_BACK_STACK_AND_ADD
    }

    /**
     * Runs the subclass hooks once the host activity exists: build the UI first, then log the
     * screen visit, then mark this screen in the left drawer.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initializeUi()
        logScreenVisitAnalyticsEvent()
        updateLeftDrawerSelection(this)
    }

    protected abstract fun updateLeftDrawerSelection(mFragment: Fragment)

    protected abstract fun initializeUi()

    abstract fun logScreenVisitAnalyticsEvent()

    /**
     * No-op by default; subclasses override it to react to a back press.
     */
    open fun allowBackPressed() {}

    /**
     * No-op hook that subclasses may override for when their screen becomes visible.
     */
    open fun nowVisibleToUser() {

    }

    abstract fun onSongChange()

    fun showLoading() {

    }

    /**
     * Places the index bubble level with the touched row. The top margin is the row's top minus
     * the row_text_margin_top resource, so a row at top 300 px with a resource value of 40 gives
     * 260. position indexes Constants.alphabets, so it must lie within that collection's bounds.
     */
    fun setBubblePosition(view: View, rowTextView: TextView?, position: Int) {
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, view.top - resources.getInteger(R.integer.row_text_margin_top), 0, 0)
        rowTextView?.layoutParams = params
        rowTextView?.visibility = View.VISIBLE
        rowTextView?.text = Constants.alphabets[position]
    }

    /**
     * Maps "#" to Constants.SPECIAL and "ALL" in any letter case to Constants.ALL; every other
     * label, such as "B", is returned unchanged.
     */
    fun convertAlphabet(alphabet: String): String =
            if (alphabet == "#") Constants.SPECIAL
            else if (alphabet.equals("ALL", true)) Constants.ALL
            else alphabet

    /**
     * Does nothing when no view in the activity has focus, since the window token comes from the
     * focused view.
     */
    fun hideSoftKeyBord() {
        val view = activity?.currentFocus
        if (view != null) {
            val imm: InputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Runs before onActivityCreated, so homeContext and the listener are set before initializeUi.
     * Either cast throws ClassCastException if the host activity lacks that type.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        homeContext = context as BaseActivity
        mFragmentInteractionListener = context as IFragmentInteractionListener
    }

    /**
     * Pops count entries, but only when the back stack is non-empty. Each popBackStack call is
     * asynchronous, so all of them are queued at once, and a count of 0 pops nothing.
     */
    private fun popBackStack(count: Int) {
        if (parentFragmentManager.backStackEntryCount > 0) {
            for (i in 0 until count) {
                parentFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Sets the shared HomeActivity flag on every resume, so each screen built on this base turns
     * the player visibility back on.
     */
    override fun onResume() {
        super.onResume()
        HomeActivity.shouldPlayerVisible = true
    }

    override fun onPause() {
        super.onPause()

    }

    abstract fun disableMicBtn()

    abstract fun enableMicBtn()

    /**
     * Reacts only to the song-change, enable-mic and disable-mic actions and ignores any other.
     * Enabling the mic answers with CALL_END and disabling it answers with CALL_START over the
     * app's local broadcast manager, so other listeners learn the call state.
     */
    val listenerBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: android.content.Context?, intent: Intent?) {
            if (intent?.action == SONG_CHANGE) {
                onSongChange()
            } else if (intent?.action == BTPlayer.ACTION.ENABLE_MIC.toString()) {
                enableMicBtn()
                CarvaanRemote.getInstance()?.localBroadcastManager?.sendBroadcast(Intent(BTPlayer.ACTION.CALL_END.toString()))
            } else if (intent?.action == BTPlayer.ACTION.DISABLE_MIC.toString()) {
                disableMicBtn()
                CarvaanRemote.getInstance()?.localBroadcastManager?.sendBroadcast(Intent(BTPlayer.ACTION.CALL_START.toString()))
            }
        }
    }

    /**
     * Shows the no-internet dialog, whose button listeners do nothing beyond closing it. It then
     * logs an INTERNET_OFF event in the COMMUNICATION category as an offline analytics event; the
     * logging is skipped when CarvaanRemote has no instance.
     */
    fun showNoNetworkDialog() {
        homeContext.showAlert(
            resources.getString(R.string.dialog_title_no_internet),
            resources.getString(R.string.dialog_message_no_internet),
            resources.getString(R.string.ok), resources.getString(R.string.cancel),
            object : AlertDialogFragment.AlertPositiveActionListener {
                override fun onPositiveAction() {

                }
            },
            object : AlertDialogFragment.AlertNegativeActionListener {
                override fun onNegetiveAction() {

                }
            },
            false
        )
        val data = BrowsingEvent.EventData()
        if (CarvaanRemote.getInstance() != null) {
            CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                CarvaanRemote.getInstance()!!.tracker.logEvent(
                    "INTERNET_OFF",
                    "COMMUNICATION", data
                )
            )
        }
    }

    /**
     * Uses the fragment's fragmentManager, so nothing is shown while that is null. Every dialog
     * helper here uses the same "dialog" tag, and shouldCallNegativeWithClose defaults to true and
     * is passed on to the dialog.
     */
    fun showAlert(
        title: String,
        message: String,
        positveBtnText: String,
        negativeBtnText: String,
        alertPositiveActionListener: AlertDialogFragment.AlertPositiveActionListener,
        alertNegativeActionListener: AlertDialogFragment.AlertNegativeActionListener,
        isCancelable: Boolean,
        shouldCallNegativeWithClose: Boolean = true
    ) {
        val dialogFragment = AlertDialogFragment.create(
            title, message, positveBtnText, negativeBtnText, alertPositiveActionListener, alertNegativeActionListener,
            BaseDialogFragment.DIALOG_WITH_TITLE
        )
        dialogFragment.isCancelable = isCancelable
        dialogFragment.shouldCallNegativeWithClose = shouldCallNegativeWithClose
        fragmentManager?.let { dialogFragment.show(it, "dialog") }
    }

    /**
     * Starts free-form speech recognition in the device locale. Because the activity starts the
     * request, the result arrives in the activity's onActivityResult under
     * Constants.REQ_CODE_SPEECH_INPUT rather than in this fragment; if no recognizer is installed,
     * a toast says so.
     */
    protected fun listen() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say something")
        try {
            activity?.startActivityForResult(intent, Constants.REQ_CODE_SPEECH_INPUT)
        } catch (a: ActivityNotFoundException) {
            showAToast("Your device doesn't support Speech Recognition")
        }
    }

    /**
     * isContactUs defaults to false and goes to the dialog factory along with the other arguments.
     */
    fun showSingleButtonAlert(
            title: String,
            message: String,
            positveBtnText: String,
            alertPositiveActionListener: SingleButtonDialogFragment.AlertPositiveActionListener,
            isCancelable: Boolean,
            isContactUs: Boolean = false
    ) {
        val dialogFragment = SingleButtonDialogFragment.create(
                title, message, positveBtnText, isContactUs, alertPositiveActionListener
        )
        dialogFragment.isCancelable = isCancelable
        fragmentManager?.let { dialogFragment.show(it, "dialog") }
    }

    /**
     * Same as showSingleButtonAlert, but builds the dialog with the HOUSIE_DIALOG_WITH_TITLE style
     * and no contact-us flag.
     */
    fun showHousieSingleButtonAlert(
            title: String,
            message: String,
            positveBtnText: String,
            alertPositiveActionListener: SingleButtonDialogFragment.AlertPositiveActionListener,
            isCancelable: Boolean
    ) {
        val dialogFragment = SingleButtonDialogFragment.create(
                title, message, positveBtnText, alertPositiveActionListener, BaseDialogFragment.HOUSIE_DIALOG_WITH_TITLE
        )
        dialogFragment.isCancelable = isCancelable
        fragmentManager?.let { dialogFragment.show(it, "dialog") }
    }

    /**
     * Shared intents and filters are built once per process; each intent and filter pair uses the
     * same action string, so a receiver registered with the filter gets the matching intent.
     */
    companion object {
        val SONG_CHANGE = "SONG CHANGE"
        val APP_DISCONNECT = "APP DISCONNECT"
        val closeIntent = Intent(ACTION.HIDE_BLE_PAGE.toString())
        val closeIntentFilter = IntentFilter(ACTION.HIDE_BLE_PAGE.toString())
        val closeIntentForWifi = Intent(ACTION.HIDE_WIFI_PAGE.toString())
        val closeIntentFilterForWifi = IntentFilter(ACTION.HIDE_WIFI_PAGE.toString())
        val songChangeIntent = Intent(SONG_CHANGE)
        val songChangeIntentFilter = IntentFilter(SONG_CHANGE)
        val appDisconnect = Intent(APP_DISCONNECT)
        val appDisconnectIntentFilter = IntentFilter(APP_DISCONNECT)
        val categoryChangeIntent = Intent("STATION CHANGE")
        val categoryChangeIntentFilter = IntentFilter("STATION CHANGE")
        val toggleIntent = Intent(ACTION.TOGGLE_PLAY_PAUSE.toString())
        val repeatIntent = Intent(ACTION.REPEAT_SINGLE.toString())
        val toggleIntentFilter = IntentFilter(ACTION.TOGGLE_PLAY_PAUSE.toString())
        val sendNextSong = Intent(ACTION.NEXT.toString())
        val updateRepeatShuffleIntent = Intent(ACTION.UPDATE_REPEAT_AND_SHUFFLE.toString())
    }

    /**
     * Draws the view into a bitmap of its current width and height, so the view must already be
     * laid out; Bitmap.createBitmap throws when either size is 0.
     */
    fun screenShot(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }
    /**
     * Writes the capture as a JPEG at quality 100 to the external storage root, named from
     * now.toString(), then passes the file to Factory.openScreenshot. Any Throwable along the way,
     * including a failed write or a null context, is only printed.
     */
    fun takeScreenshot(view: View) {
        val now = Date()
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now)

        try {
            // image naming and path  include SD card  appending name you choose for file
            val mPath =
                Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg"

            // create bitmap screen capture
            val bitmap: Bitmap = screenShot(view)
            val imageFile = File(mPath)
            val outputStream = FileOutputStream(imageFile)
            try {
                val quality = 100
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                outputStream.flush()
            } finally {
                // Closing in finally releases the file even when compression or flushing throws.
                outputStream.close()
            }
            val context = context!!
            Factory.openScreenshot(context, imageFile)
        } catch (e: Throwable) {
            // Several error may come out with file handling
            e.printStackTrace()
        }
    }
}

/*
 * Base activity that screens extend. It sets up an edge-to-edge window, inflates the subclass
 * layout, prepares a shared progress dialog and then hands off to initializeUi and
 * logScreenVisitAnalyticsEvent. It provides dialog helpers that skip work while mIsPaused or
 * isFinishing is set, fragment transaction helpers that commit with state loss allowed, and
 * offline song and artist search through DataManager. BLE commands go into the Factory command
 * queue and sendCommand flushes it. When the link is down, control goes through a location
 * permission check, a login check, Bluetooth enabling, runtime permissions and location settings,
 * and ends at ChooseBtDeviceFragment.
 */
package com.quavidor.carvaanbt.ui.common

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.annotation.RawRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.bluetooth.BleServiceConnection
import com.quavidor.carvaanbt.bluetooth.BleState
import com.quavidor.carvaanbt.bluetooth.DeviceProfile
import com.quavidor.carvaanbt.command.CommandToSend
import com.quavidor.carvaanbt.listener.IFragmentInteractionListener
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.activity.LoginActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment.FragmentTransactionType
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment.AlertPositiveActionListener
import com.quavidor.carvaanbt.ui.custom.CarvaanLoading
import com.quavidor.carvaanbt.ui.custom.ProgressDialog
import com.quavidor.carvaanbt.ui.frag.ChooseBtDeviceFragment
import com.quavidor.carvaanbt.utility.BackPressListener
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.LogFileHelper

/**
 * The Class BaseActivity For Default Code For Each and every Activity and fragment Class
 */
abstract class BaseActivity : AppCompatActivity(), IFragmentInteractionListener {




    /**
     * Set by getBluetoothAdapterAndLeScanner when BLE permissions are granted but GPS is off. When
     * it is invoked with true, it re-enters that method with the same bundle.
     */
    var locationListener: LocationSetttingsListener? = null


    /**
     * Callback that reports whether location was switched on after the settings request.
     */
    interface LocationSetttingsListener {
        fun onLocationSuccessListener(isLocationOn: Boolean)
    }

    companion object {
        /**
         * The Android 12+ runtime permission pair needed for scanning and connecting. It is a var
         * on the companion, so every instance shares one array.
         */
        var BLE_PERMISSIONS = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    /**
     * Assigned in onCreate by progressConfigurations. Calling showProgress, hideProgress or
     * onBackPressed before that throws UninitializedPropertyAccessException.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Assigned only inside getBluetoothAdapterAndLeScanner, and only when the device reports the
     * BLE feature. Reading it earlier throws.
     */
    lateinit var mBluetoothManager: BluetoothManager

    /**
     * Taken from mBluetoothManager in the same call. Its isEnabled state decides between opening
     * the device chooser and asking to enable Bluetooth.
     */
    lateinit var mBluetoothAdapter: BluetoothAdapter

    /**
     * Main-looper handler that carries the delayed sendCommand retries. onDestroy clears it.
     */
    val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Holds the last toast so showAToast can update its text instead of stacking a new toast.
     */
    var toast: Toast? = null

    /**
     * The lazy delegate defers getString until first access, after the activity has a context. One
     * instance is then reused by appDisconnectedDialog, and its positive action does nothing
     * extra.
     */
    val appDisconnectedDialogFragment: SingleButtonDialogFragment by lazy {
        val title: String = getString(R.string.dialog_title_app_disconnected)
        val message: String = getString(R.string.dialog_message_app_disconnected)
        val positiveButtonText: String = getString(R.string.ok)
        SingleButtonDialogFragment.Companion.create(
            title,
            message,
            positiveButtonText,
            object : SingleButtonDialogFragment.AlertPositiveActionListener {
                override fun onPositiveAction() {
                }
            })
    }

    /**
     * Same texts as appDisconnectedDialogFragment, built with the HOUSIE_DIALOG_WITH_TITLE style
     * and also created once on first access.
     */
    val appDisconnectedHousieDialogFragment: SingleButtonDialogFragment by lazy {
        val title: String = getString(R.string.dialog_title_app_disconnected)
        val message: String = getString(R.string.dialog_message_app_disconnected)
        val positiveButtonText: String = getString(R.string.ok)
        SingleButtonDialogFragment.Companion.create(
            title,
            message,
            positiveButtonText,
            object : SingleButtonDialogFragment.AlertPositiveActionListener {
                override fun onPositiveAction() {
                }
            },
            BaseDialogFragment.HOUSIE_DIALOG_WITH_TITLE
        )
    }


    /**
     * Wraps the bound BLE service. getService() may give null, and the state checks below then
     * count the link as not connected.
     */
    var serviceConnection: BleServiceConnection = BleServiceConnection()

    /**
     * True between onPause and onResume. Most dialog helpers check it so that no DialogFragment is
     * shown while the activity is in the background.
     */
    var mIsPaused: Boolean = false

    /**
     * Layout that onCreate passes to setContentView before initializeUi runs.
     */
    @LayoutRes
    abstract fun getLayoutRes(): Int


    /**
     * FIFO queue of deferred TNC dialogs. The head is shown by showNextDialog and dropped by
     * removeCurrentDialogFromList.
     */
    var dialogList: MutableList<DialogFragment> = ArrayList()


    /**
     * While the previous toast's view is visible, only its text changes. Otherwise a new toast is
     * built with a dark tinted background, white text and vertical centring. The safe calls make
     * the styling a no-op when the toast has no view.
     */
    fun showAToast(st: String) {
        try {
            try {
                if (toast?.view?.visibility == View.VISIBLE) {
                    toast?.setText(st)
                } else {
                    toast = Toast.makeText(this, st, Toast.LENGTH_SHORT)
                    val toastView = toast?.view
                    val toastText = toast?.view?.findViewById<TextView>(android.R.id.message)
                    toastView?.background?.setColorFilter(
                        ContextCompat.getColor(this, R.color.black_new),
                        PorterDuff.Mode.SRC_IN
                    )
                    toast?.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    toastText?.setTextColor(ContextCompat.getColor(this, R.color.white))
                }
            } catch (e: Exception) {
                toast = Toast.makeText(this, st, Toast.LENGTH_SHORT)
                val toastView = toast?.view
                val toastText = toast?.view?.findViewById<TextView>(android.R.id.message)
                toastView?.background?.setColorFilter(
                    ContextCompat.getColor(this, R.color.black_new),
                    PorterDuff.Mode.SRC_IN
                )
                toast?.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                toastText?.setTextColor(ContextCompat.getColor(this, R.color.white))
            } finally {
                toast?.show()
            }
        } catch (e: Error) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Order matters: the window flag is set before super, the layout before initializeUi so
     * subclasses can find views, and the progress dialog before anything can call showProgress.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContentView(getLayoutRes())

        progressConfigurations()
        initializeUi()
        logScreenVisitAnalyticsEvent()
    }

    /**
     * The dialog is made non-cancelable, so Back alone does not dismiss it. onBackPressed routes
     * through it instead.
     */
    private fun progressConfigurations() {
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(getString(R.string.loading))
        progressDialog.setMax(5)
        progressDialog.setProgress(0)
        progressDialog.setCancelable(false)
    }

    /**
     * Subclass hook, called once the layout is set and the progress dialog exists.
     */
    protected abstract fun initializeUi()

    /**
     * runOnUiThread lets background callers use this. On the main thread it runs at once.
     */
    fun showProgress() {
        runOnUiThread {
            progressDialog.show()
        }
    }

    fun hideProgress() {
        runOnUiThread {
            progressDialog.dismiss()
        }
    }

    override fun onResume() {
        // Cleared here so the dialog helpers work again once the activity is in the foreground.
        mIsPaused = false
        super.onResume()
    }


    override fun onPause() {
        // Set before super.onPause so that dialog calls arriving during the pause are skipped.
        mIsPaused = true

        super.onPause()
    }

    override fun onDestroy() {
        // Passing null removes every pending callback, including queued sendCommand retries, so
        // none of them runs on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }




    /**
     * Needs a focused view for its window token. With no focus, nothing happens.
     */
    fun hideSoftKeyBord() {
        val view = currentFocus
        if (view != null) {
            val inputMethodManager = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Shows alert popup
     */
    override fun showAlert(
        title: String,
        message: String,
        positveBtnText: String,
        negativeBtnText: String,
        alertPositiveActionListener: AlertDialogFragment.AlertPositiveActionListener,
        alertNegativeActionListener: AlertDialogFragment.AlertNegativeActionListener,
        isCancelable: Boolean,
        shouldCallNegativeWithBack: Boolean,
    ) {
        // Like the other helpers, this one is skipped when the activity is paused or finishing.
        // A paused activity does not show it.
        if (mIsPaused || isFinishing) {
            return
        }
        // Built with the titled style. shouldCallNegativeWithBack is passed through so the dialog
        // can treat Back as the negative action.
        val dialog: AlertDialogFragment = AlertDialogFragment.Companion.create(
            title,
            message,
            positveBtnText,
            negativeBtnText,
            alertPositiveActionListener,
            alertNegativeActionListener,
            BaseDialogFragment.DIALOG_WITH_TITLE,
            shouldCallNegativeWithBack
        )
        // Set on the fragment after creation, so it controls dismissal by Back or outside touch.
        dialog.setCancelable(isCancelable)
        // Uses the same "dialog" tag as the other helpers, so several dialogs can be added at once
        // under one tag.
        dialog.show(this.getSupportFragmentManager(), "dialog")
    }


    /**
     * isCancelable is used twice: it is passed to create and it is also applied with
     * setCancelable.
     */
    override fun showSingleButtonAlert(
        title: String,
        message: String,
        positveBtnText: String,
        alertPositiveActionListener: AlertPositiveActionListener,
        isCancelable: Boolean,
        isTncUpdate: Boolean,
        isFromRegister: Boolean
    ) {
        if (mIsPaused || isFinishing) {
            return
        }
        val singleButtonDialogFragment: SingleButtonDialogFragment = SingleButtonDialogFragment.Companion.create(
            title, message, positveBtnText, alertPositiveActionListener, isCancelable, isTncUpdate, isFromRegister
        )
        singleButtonDialogFragment.setCancelable(isCancelable)
        singleButtonDialogFragment.show(supportFragmentManager, "dialog")
    }

    /**
     * Unlike showSingleButtonAlert, isCancelable goes only to create, while isDialogCancelable
     * alone decides fragment-level dismissal.
     */
    override fun showSingleButtonAlertCancelHide(
        title: String,
        message: String,
        positveBtnText: String,
        alertPositiveActionListener: AlertPositiveActionListener,
        isCancelable: Boolean,
        isTncUpdate: Boolean,
        isFromRegister: Boolean,
        isDialogCancelable: Boolean
    ) {
        if (mIsPaused || isFinishing) {
            return
        }
        val singleButtonDialogFragment: SingleButtonDialogFragment = SingleButtonDialogFragment.Companion.create(
            title, message, positveBtnText, alertPositiveActionListener, isCancelable, isTncUpdate, isFromRegister
        )
        singleButtonDialogFragment.setCancelable(isDialogCancelable)
        singleButtonDialogFragment.show(supportFragmentManager, "dialog")
    }

    /**
     * With isAddToList the dialog is only queued in dialogList and stays hidden until
     * showNextDialog runs. The pause check comes first, so a paused activity neither shows nor
     * queues it.
     */
    fun showTNCAlertDialog(
        title: String,
        message: String,
        positveBtnText: String,
        alertPositiveActionListener: AlertPositiveActionListener,
        isCancelable: Boolean,
        isTncUpdate: Boolean,
        isFromRegister: Boolean,
        isDialogCancelable: Boolean,
        isAddToList: Boolean = false
    ) {
        if (mIsPaused || isFinishing) {
            return
        }
        val singleButtonDialogFragment: SingleButtonDialogFragment = SingleButtonDialogFragment.Companion.create(
            title, message, positveBtnText, alertPositiveActionListener, isCancelable, isTncUpdate, isFromRegister
        )
        singleButtonDialogFragment.setCancelable(isDialogCancelable)
        if (isAddToList) {
            dialogList.add(singleButtonDialogFragment)
        } else {
            singleButtonDialogFragment.show(supportFragmentManager, "dialog")
        }
    }

    /**
     * Shows the head but keeps it in the list until removeCurrentDialogFromList. An empty list
     * does nothing. Unlike the creators, it does not check mIsPaused.
     */
    fun showNextDialog() {
        if (dialogList.size > 0) {
            dialogList.get(0).show(supportFragmentManager, "dialog")
        }

    }

    /**
     * Example: [A, B] becomes [B] and B is shown. [A] becomes [] and nothing is shown. An empty
     * list is left alone.
     */
    fun removeCurrentDialogFromList() {
        if (dialogList.size > 0) {
            dialogList.removeAt(0)
            showNextDialog()
        }

    }

    /**
     * time and gifId go straight to CarvaanLoading.create, and -1 is the default gif id. The
     * loader cannot be cancelled. A null dismissListener leaves the loader's own listener in
     * place.
     */
    fun showCarvaanLoading(
        time: Long,
        @RawRes gifId: Int = -1,
        dismissListener: DialogInterface.OnDismissListener?
    ) {
        if (mIsPaused || isFinishing) {
            return
        }
        val carvaanLoading: CarvaanLoading = CarvaanLoading.create(time, gifId)
        carvaanLoading.isCancelable = false
        if (dismissListener != null)
            carvaanLoading.dismissListener = dismissListener
        carvaanLoading.show(supportFragmentManager, "auto cancel loading")
    }


    /**
     * Housie-styled single-button alert. Here isCancelable is only applied through setCancelable.
     */
    fun showHousieSingleButtonAlert(
        title: String,
        message: String,
        positveBtnText: String,
        alertPositiveActionListener: AlertPositiveActionListener,
        isCancelable: Boolean
    ) {
        if (mIsPaused || isFinishing) {
            return
        }
        val singleButtonDialogFragment: SingleButtonDialogFragment = SingleButtonDialogFragment.Companion.create(
            title, message, positveBtnText, alertPositiveActionListener, BaseDialogFragment.HOUSIE_DIALOG_WITH_TITLE
        )
        singleButtonDialogFragment.setCancelable(isCancelable)
        singleButtonDialogFragment.show(supportFragmentManager, "dialog")
    }




    /**
     * Sets isDismissPositiveAction on the fragment. It does not check mIsPaused or isFinishing
     * before showing.
     */
    fun showSingleButtonAlertWithDismiss(
        title: String,
        message: String,
        positveBtnText: String,
        alertPositiveActionListener: AlertPositiveActionListener,
        isCancelable: Boolean
    ) {
        val singleButtonDialogFragment: SingleButtonDialogFragment = SingleButtonDialogFragment.Companion.create(
            title, message, positveBtnText, alertPositiveActionListener
        )
        singleButtonDialogFragment.isDismissPositiveAction = true
        singleButtonDialogFragment.setCancelable(isCancelable)
        singleButtonDialogFragment.show(supportFragmentManager, "dialog")
    }

    /**
     * Housie-styled counterpart of showSingleButtonAlertWithDismiss, with the same flag and no
     * pause check.
     */
    fun showHousieSingleButtonAlertWithDismiss(
        title: String,
        message: String,
        positveBtnText: String,
        alertPositiveActionListener: AlertPositiveActionListener,
        isCancelable: Boolean
    ) {
        val singleButtonDialogFragment: SingleButtonDialogFragment = SingleButtonDialogFragment.Companion.create(
            title, message, positveBtnText, alertPositiveActionListener, BaseDialogFragment.HOUSIE_DIALOG_WITH_TITLE
        )
        singleButtonDialogFragment.isDismissPositiveAction = true
        singleButtonDialogFragment.setCancelable(isCancelable)
        singleButtonDialogFragment.show(supportFragmentManager, "dialog")
    }

    /**
     * Same pause gate as the other alerts. subMessage is passed as the second text block of the
     * multi-text dialog.
     */
    override fun showSingleButtonMultiTextAlert(
        title: String,
        message: String,
        subMessage: String,
        positveBtnText: String,
        alertPositiveActionListener: SingleButtonMultiTextDialogFragment.AlertPositiveActionListener,
        isCancelable: Boolean
    ) {
        if (mIsPaused || isFinishing) {
            return
        }
        val singleButtonMultiTextDialogFragment: SingleButtonMultiTextDialogFragment =
            SingleButtonMultiTextDialogFragment.Companion.create(
                title, message, subMessage, positveBtnText, alertPositiveActionListener
            )
        singleButtonMultiTextDialogFragment.setCancelable(isCancelable)
        singleButtonMultiTextDialogFragment.show(supportFragmentManager, "dialog")
    }

    fun appDisconnectedDialog() {
        // One cached fragment instance is reused for every disconnect, and it is shown only while
        // not paused and not already added (a second show of the same instance would throw).
        if (mIsPaused && (isFinishing || appDisconnectedDialogFragment.isVisible)) {
            return
        }
        // Made non-cancelable on every call before the show check. Trace: paused and visible
        // returns at once. Paused but not visible passes the first check but still fails the
        // second, so the dialog shows only when resumed and not yet added.
        appDisconnectedDialogFragment.setCancelable(false)
        if (!mIsPaused && !appDisconnectedDialogFragment.isAdded) {
            appDisconnectedDialogFragment.show(supportFragmentManager, "dialog")
        }
    }

    /**
     * The positive action opens this app's system details page, built from a "package" URI of
     * packageName. The dialog cannot be cancelled and uses its own "setting_dialog" tag.
     */
    fun showSettingDialog(message: String) {
        if (mIsPaused || isFinishing) {
            return
        }
        val title: String = getString(R.string.dialog_title_permission_required)
        val positiveButtonText: String = getString(R.string.dialog_button_go_to_setting)
        val settingDialog: SingleButtonDialogFragment = SingleButtonDialogFragment.Companion.create(
            title,
            message,
            positiveButtonText,
            object : SingleButtonDialogFragment.AlertPositiveActionListener {
                override fun onPositiveAction() {
                    val intent: Intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null)
                    )
                    startActivity(intent)
                }
            })
        settingDialog.setCancelable(false)
        settingDialog.show(supportFragmentManager, "setting_dialog")
    }

    /**
     * No-op here. As an override it stays open for subclasses.
     */
    override fun hideLoadingDialog() {

    }

    /**
     * No-op title-less variant of showAlert. Subclasses may override it.
     */
    override fun showAlert(
        message: String,
        positveBtnText: String,
        negativeBtnText: String,
        alertPositiveActionListener: AlertDialogFragment.AlertPositiveActionListener,
        alertNegativeActionListener: AlertDialogFragment.AlertNegativeActionListener,
        isCancelable: Boolean
    ) {
    }

    /**
     * No-op, open for subclasses to override.
     */
    override fun showLoadingDialog() {
    }

    /**
     * No-op, open for subclasses to override.
     */
    override fun showNoNetworkDialog() {
    }


    /**
     * Logs a screen visit analytics event.
     */
    abstract fun logScreenVisitAnalyticsEvent()


    /**
     * Removes a [fragment].
     */
    override fun removeFragment(fragment: Fragment) {

        // commitAllowingStateLoss lets the removal go through even after onSaveInstanceState, at
        // the cost of not being kept if state is restored.
        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    /**
     * Loads a [fragment] in [fragmentContainerId] with [tag].
     */
    override fun loadFragment(
        fragmentContainerId: Int,
        fragment: BaseFragment,
        tag: String,
        fragmentTransactionType: FragmentTransactionType?
    ) {

        // Always does a plain add with no back-stack entry, whatever fragmentTransactionType is.
        supportFragmentManager.beginTransaction().add(fragmentContainerId, fragment, tag).commitAllowingStateLoss()

    }

    /**
     * Loads a dialog [fragment] with [tag].
     */
    override fun loadDialogFragment(fragment: DialogFragment, tag: String) {

        // Adds the dialog with no container, so it is shown only through the DialogFragment's own
        // window.
        supportFragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss()
    }

    /**
     * Plain add with no back-stack entry. Back does not undo it.
     */
    fun addFragment(fragmentContainerId: Int, fragment: Fragment, tag: String) {

        supportFragmentManager.beginTransaction().add(fragmentContainerId, fragment, tag).commitAllowingStateLoss()
    }

    /**
     * Skipped once finishing or destroyed. An IllegalStateException leads to one more attempt with
     * the same transaction, and a second failure propagates.
     */
    private fun addToBackStackAndAdd(fragmentContainerId: Int, fragment: Fragment, tag: String?) {
        if (!isFinishing && !isDestroyed) {
            try {
                supportFragmentManager.beginTransaction().add(fragmentContainerId, fragment, tag)
                    .addToBackStack(tag)
                    .commitAllowingStateLoss()
            } catch (stateLossException: IllegalStateException) {


                supportFragmentManager.beginTransaction().add(fragmentContainerId, fragment, tag)
                    .addToBackStack(tag)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Replaces whatever is in the container without recording a back-stack entry.
     */
    private fun replaceFragment(fragmentContainerId: Int, fragment: Fragment, tag: String?) {

        supportFragmentManager.beginTransaction().replace(fragmentContainerId, fragment, tag).commitAllowingStateLoss()
    }

    private fun popBackStackAndReplace(fragmentContainerId: Int, fragment: Fragment, tag: String?) {
        if (!isFinishing) {

            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The pop is queued before
            // the replace, so the replace lands on an emptied stack.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            supportFragmentManager.beginTransaction().replace(fragmentContainerId, fragment, tag)
                .commitAllowingStateLoss()
        }
    }

    private fun addToBackStackAndReplace(fragmentContainerId: Int, fragment: Fragment, tag: String?) {

        // A back entry with no name is recorded, so Back undoes this replace.
        supportFragmentManager.beginTransaction().addToBackStack(null)
            .replace(fragmentContainerId, fragment, tag).commitAllowingStateLoss()
    }

    private fun clearBackStackAndReplace(fragmentContainerId: Int, fragment: Fragment, tag: String?) {
        // Pops the whole stack first, so the new fragment becomes the root of the container.
        clearBackStack(FragmentManager.POP_BACK_STACK_INCLUSIVE)

        supportFragmentManager.beginTransaction().replace(fragmentContainerId, fragment, tag).commitAllowingStateLoss()
    }

    /**
     * Only fragment is used. The container id and tag have no effect.
     */
    private fun removeFragment(fragmentContainerId: Int, fragment: Fragment, tag: String?) {

        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    /**
     * Pops up to the first entry's id. With INCLUSIVE, entries [e0, e1, e2] are all popped. With
     * flag 0, e0 stays. An empty stack is left alone.
     */
    private fun clearBackStack(flag: Int) {
        if (supportFragmentManager.backStackEntryCount > 0) {
            val first: FragmentManager.BackStackEntry = supportFragmentManager.getBackStackEntryAt(0)
            supportFragmentManager.popBackStack(first.id, flag)
        }
    }

    /**
     * Maps each FragmentTransactionType to one helper. ADD goes through the public addFragment,
     * and the rest use the private variants.
     */
    fun performFragmentTranscation(
        fragmentContainerId: Int, fragment: Fragment, tag: String,
        fragmentTransactionType: FragmentTransactionType
    ) {

        when (fragmentTransactionType) {
            FragmentTransactionType.ADD -> {
                addFragment(fragmentContainerId, fragment, tag)
            }

            FragmentTransactionType.REPLACE -> {
                replaceFragment(fragmentContainerId, fragment, tag)
            }

            FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD -> {
                addToBackStackAndAdd(fragmentContainerId, fragment, tag)
            }

            FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE -> {
                addToBackStackAndReplace(fragmentContainerId, fragment, tag)
            }

            FragmentTransactionType.POP_BACK_STACK_AND_REPLACE -> {
                popBackStackAndReplace(fragmentContainerId, fragment, tag)
            }

            FragmentTransactionType.CLEAR_BACK_STACK_AND_REPLACE -> {
                clearBackStackAndReplace(fragmentContainerId, fragment, tag)
            }
        }
    }

    fun showErrorMessage(title: String, message: String) {
        // The isFinishing check is done here, and showSingleButtonAlert also checks mIsPaused. The
        // alert uses an OK button, a no-op action and is not cancelable.
        if (!isFinishing)
            showSingleButtonAlert(
                title,
                message,
                getString(R.string.ok),
                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                    override fun onPositiveAction() {
                    }
                }, false
            )
    }

    override fun onBackPressed() {
        // super.onBackPressed runs only from the lambda, so the progress dialog decides whether
        // Back reaches the activity.
        progressDialog.onBackPressed {

            super.onBackPressed()
        }
    }

    /**
     * An empty search string returns an empty list without querying DataManager.
     */
    fun offlineSearchSong(searchString: String): ArrayList<Song> {
        var arrSong: ArrayList<Song> = ArrayList<Song>()
        if (searchString.length > 0) {
            arrSong = DataManager.searchSong(
                this, searchString, 0, 1,
                Factory.PARENT.SEARCH.text
            )
        }
        return arrSong
    }

    fun offlineSearchArtist(searchString: String): ArrayList<Category> {
        // Unlike offlineSearchSong there is no empty-string guard. The query is passed on as
        // given.
        val arr: ArrayList<Category> =
            DataManager.seachCategory(this, searchString, getString(R.string.title_artist), 0, 1)
        Logger.d("length of artists = " + arr.size)
        return arr
    }

    /**
     * Returns true only when permissions are in place, the user is logged in, the link is up and
     * the queued command was accepted.
     */
    fun doInitSystemAndSendCommand(): Boolean {
        return checkAndGetPermissionForBle()
    }

    /**
     * Three outcomes. Missing fine location triggers a request and returns false. A logged-in user
     * gets a connection check and possibly a send. A user who is not logged in is sent to
     * LoginActivity, with the result delivered under REQUEST_LOGIN_AND_CONNECT.
     */
    private fun checkAndGetPermissionForBle(): Boolean {
        val locationChecker = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        val accessPermission =
            ArrayList<String>()

        if (locationChecker != PackageManager.PERMISSION_GRANTED) {
            accessPermission.add(Manifest.permission.ACCESS_FINE_LOCATION)
            ActivityCompat.requestPermissions(
                this, accessPermission.toTypedArray(),
                Constants.REQUEST_PERMISSION_LOCATION
            )
            return false
        } else {
            if (doCheckLogin()) {
                val bundle = Bundle()
                // When Factory.leastModel is empty, the chooser gets an empty MODEL. Otherwise it
                // gets the model saved in prefs, and the !! throws if CarvaanRemote.instance is
                // null.
                if (Factory.leastModel.length == 0) bundle.putString(
                    ChooseBtDeviceFragment.MODEL,
                    ""
                ) else bundle.putString(
                    ChooseBtDeviceFragment.MODEL,
                    CarvaanRemote.instance!!.prefs.getSelectedModel()
                )
                // sendCommand is reached only when connected. sendCommand calls back here only
                // when disconnected, so the two do not loop.
                if (doCheckForBleConnection(bundle)) {
                    return sendCommand()
                } else
                    return false
            } else {
                LogFileHelper(this).writeLog("User Not Logged in -> Opening LoginActivity")
                // Returns false after launching login. The pending command stays in the Factory
                // queue.
                startActivityForResult(
                    Intent(this, LoginActivity::class.java),
                    Constants.REQUEST_LOGIN_AND_CONNECT
                )
            }
        }
        return false
    }

    fun doCheckLogin(): Boolean {
        // The !! throws if CarvaanRemote.instance has not been set.
        return CarvaanRemote.instance!!.prefs.isUserLoggedIn()
    }

    /**
     * When disconnected, this starts the enable/permission/chooser flow and returns false. It
     * returns true only when already connected.
     */
    fun doCheckForBleConnection(bundle: Bundle): Boolean {
        return if (!isBleConnected()) {
            getBluetoothAdapterAndLeScanner(bundle)
            false
        } else true

    }

    /**
     * Both CONNECTED and SERVICE_DISCOVERED count as connected. A null service or context makes
     * both comparisons unequal, so the result is false.
     */
    fun isBleConnected(): Boolean {
        return if (serviceConnection.getService()?.getBleContext()
                ?.getBleState() !== BleState.CONNECTED &&
            serviceConnection.getService()?.getBleContext()
                ?.getBleState() !== BleState.SERVICE_DISCOVERED
        ) false else true
    }

    // Property-form reads of the two checks above and below.
    val isBleConnected: Boolean
        @JvmName("isBleConnectedValue") get() = isBleConnected()
    val isWifiConnected: Boolean
        @JvmName("isWifiConnectedValue") get() = isWifiConnected()

    /**
     * Case-insensitive match of the stored Wi-Fi status against WIFI_STATUS_CONNECTED.
     */
    fun isWifiConnected(): Boolean {
        return Factory.WIFI_STATUS_CONNECTED.equals(Factory.doGetWifiStatus(), ignoreCase = true)
    }

    /**
     * Only the GPS provider is checked, so network-only location counts as off.
     */
    fun doCheckGpsStatus(): Boolean {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun getBluetoothAdapterAndLeScanner(bundle: Bundle, backListener: BackPressListener? = null) {
        // Without the BLE feature the call just logs and returns.
        if ((packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))) {
            mBluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
            mBluetoothAdapter = mBluetoothManager.adapter
            // Enabled adapter: once permissions and GPS are in place, the chooser fragment is
            // added with a back entry, receiving the adapter and its LE scanner.
            if ((mBluetoothAdapter.isEnabled)) {
                val hasBlePermissions = this.setupPermissionsForBluetooth()
                if (hasBlePermissions && doCheckGpsStatus()) {
                    performFragmentTranscation(
                        R.id.container_layout,
                        ChooseBtDeviceFragment.newInstance(
                            bundle, mBluetoothAdapter,
                            mBluetoothAdapter.bluetoothLeScanner, backListener
                        ),
                        ChooseBtDeviceFragment.NAME, FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                    )
                } else if (hasBlePermissions && !doCheckGpsStatus()) {
                    locationListener = object : LocationSetttingsListener {
                        override fun onLocationSuccessListener(isLocationOn: Boolean) {
                            if (isLocationOn) {
                                getBluetoothAdapterAndLeScanner(bundle)
                            }
                        }

                    }

                    enableLocationSettings()
                }
            } else {
                try {
                    // Bluetooth is off. The requested model is kept in Factory because the enable
                    // request's result callback rebuilds the bundle from it. Any failure falls
                    // back to an empty model.
                    if (bundle.containsKey(ChooseBtDeviceFragment.MODEL)) {
                        Factory.setModelToConnectOnHome("" + bundle.getString(ChooseBtDeviceFragment.MODEL))
                    }
                } catch (e: Exception) {
                    // An empty model is set in finally.
                } finally {
                    // This guarantees modelToConnectOnHome is non-null, even empty, before
                    // getResult reads it.
                    if (Factory.modelToConnectOnHome.isNullOrEmpty()) Factory.setModelToConnectOnHome(
                        ""
                    )
                }
                // On Android 12+, launching the enable request needs BLUETOOTH_CONNECT, so a
                // missing scan or connect grant triggers the permission flow and returns.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.BLUETOOTH_CONNECT
                        ) != PackageManager.PERMISSION_GRANTED) {
                        setupPermissionsForBluetooth(false)
                        return
                    }
                }
                // The outcome arrives in getResult's callback.
                val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                getResult.launch(enableIntent)
            }
        } else {
            Logger.d(getString(R.string.toast_no_ble))
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the result
     * API requires. Cancel shows the settings dialog. OK rebuilds the bundle from
     * modelToConnectOnHome and repeats the flow.
     */
    val getResult: ActivityResultLauncher<Intent> = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback { result: ActivityResult ->
            if (result.resultCode == RESULT_CANCELED) {
                val message = getString(R.string.toast_ble_permission_denied)
                showSettingDialog(message)
            } else if (result.resultCode == RESULT_OK) {
                val bundle = Bundle()
                bundle.putString(ChooseBtDeviceFragment.MODEL, Factory.modelToConnectOnHome)
                getBluetoothAdapterAndLeScanner(bundle)
            }
        })

    fun setupPermissionsForBluetooth(isBluetoothEnabled: Boolean = true): Boolean {


        // Android 12+ checks scan, then connect, then fine location. The first one denied decides
        // the action and makes the method return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            var permissionBleStatus =
                ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN)
            var permissionBleConnectStatus =
                ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
            var permissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)


            // If no rationale is due, the BLE pair is requested. If a rationale is due, meaning
            // the user declined before, a dialog pointing to app settings is shown instead.
            if (PackageManager.PERMISSION_DENIED == permissionBleStatus) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.BLUETOOTH_SCAN
                    )
                ) {
                    makeRequestForBlePermission()
                } else {
                    val path = getString(R.string.permission_text_bluetooth)
                    showSettingDialog(path)
                }
                return false
            } else if (PackageManager.PERMISSION_DENIED == permissionBleConnectStatus) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                ) {
                    makeRequestForBlePermission()
                } else {
                    val path = getString(R.string.permission_text_bluetooth)
                    showSettingDialog(path)
                }
                return false
            } else if (PackageManager.PERMISSION_DENIED == permissionLocation) {

                Logger.d("Permission to Location")
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    makeRequestForLocationPermission()
                } else {
                    val path = getString(R.string.permission_text_location)
                    showSettingDialog(path)
                }
                return false
            } else {
                return true
            }

        } else {
            // Before Android 12, BLUETOOTH_ADMIN is checked first, then fine location, with the
            // same request-or-settings choice.
            val permissionStatus =
                ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN)
            val permissionLocation =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)

            if (PackageManager.PERMISSION_DENIED == permissionStatus) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.BLUETOOTH_ADMIN
                    )
                ) {
                    makeRequestForBlePermission()
                } else {
                    val path = getString(R.string.permission_text_bluetooth)
                    showSettingDialog(path)
                }
                return false
            } else if (PackageManager.PERMISSION_DENIED == permissionLocation) {
                Logger.d("Permission to Location")
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    makeRequestForLocationPermission()
                } else {
                    val path = getString(R.string.permission_text_location)
                    showSettingDialog(path)
                }
                return false
            } else {
                return true
            }
        }


    }

    /**
     * Makes request for the bluetooth permission.
     */
    fun makeRequestForBlePermission() {
        // Both Android 12+ permissions are asked for together under REQUEST_CODE_BLUETOOTH,
        // whichever of them was missing. Older versions ask for BLUETOOTH_ADMIN under the same
        // code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT),
                Constants.REQUEST_CODE_BLUETOOTH
            )
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.BLUETOOTH_ADMIN),
                Constants.REQUEST_CODE_BLUETOOTH
            )
        }
    }

    /**
     * Make request for the fine location permission.
     */
    fun makeRequestForLocationPermission() {
        // Results arrive under REQUEST_CODE_LOCATION, separate from the
        // REQUEST_PERMISSION_LOCATION used by checkAndGetPermissionForBle.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            Constants.REQUEST_CODE_LOCATION
        )
    }


    /**
     * The command is queued before any connection check, so it survives the connect flow and is
     * sent by a later flush.
     */
    fun sendCommand(byteArray: ByteArray): Boolean {
        Factory.addCommandInQueue(CommandToSend(byteArray))
        return sendCommand()
    }

    fun sendCommand(oper: Byte): Boolean {

        // DeviceProfile turns the single operation byte into a full command frame.
        val command = DeviceProfile.createCommand(oper)
        Factory.addCommandInQueue(CommandToSend(command))
        return sendCommand()
    }

    fun sendCommand(): Boolean {
        // The service is read once and reused, so the state checks and the send work on the same
        // instance.
        val service = serviceConnection.getService()
        if (service?.getBleContext()?.getBleState() !== BleState.CONNECTED &&
            service?.getBleContext()?.getBleState() !== BleState.SERVICE_DISCOVERED
        ) {
            // Disconnected: the permission/login/connect flow starts, and the queue keeps its
            // commands.
            return doInitSystemAndSendCommand()
        } else {
            // A failed send is retried every 500 ms on the main looper for as long as the queue is
            // not empty. The loop ends when the service accepts a command, the queue drains or the
            // activity is destroyed.
            if (service.sendCommand() == false && !Factory.commandQueue.isEmpty()) {
                mHandler.postDelayed({ sendCommand() }, Constants.BLE_COMMAND_DELAY)
                // Logs the head of the queue. The isEmpty check above means element() has an entry
                // to return.
                Logger.d(Factory.commandQueue.element())
                Logger.d("Command send failed we will try after 500 ")
                return false
            }
            // Also returned after a failed send that left the queue empty, so no retry is
            // scheduled then.
            return true
        }


    }


    /**
     * Queues the device's Wi-Fi status query and flushes it like any other command.
     */
    open fun getWifiStatus() {
        val cmd = DeviceProfile.getWifiStatus()
        sendCommand(cmd)
    }

    open fun disconnectBle() {
        // Resets the stored Wi-Fi status first, so isWifiConnected reads false from then on, even
        // if no service is bound.
        Factory.doUpdateWifiStatus(Factory.WIFI_STATUS_INIT)
        serviceConnection.getService()?.disconnect()
    }

    open fun reconnectWithNewAddress() {
        // Does nothing when no service is bound.
        serviceConnection.getService()?.reconnect()
    }


    fun enableLocationSettings() {
        // High-accuracy request with a 10 s interval and a 2 s fastest interval, in milliseconds.
        // The safe call makes the result nullable, which is why it is checked next.
        val locationRequest = LocationRequest.create()?.apply {
            interval = 10000
            fastestInterval = 2000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        if (locationRequest != null) {
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
            val client: SettingsClient = LocationServices.getSettingsClient(this)
            val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

            // Nothing happens on success. locationListener is not called from here.
            task.addOnSuccessListener {
                // All location settings are satisfied.
            }

            // A resolvable failure opens the system dialog, and its result comes back with
            // REQUEST_CHECK_SETTINGS. Other failures and send errors are dropped.
            task.addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult().
                        exception.startResolutionForResult(
                            this,
                            Constants.REQUEST_CHECK_SETTINGS
                        )
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }
                }
            }
        }
    }

}

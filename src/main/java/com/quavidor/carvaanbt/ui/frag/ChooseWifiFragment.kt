/*
 * Lists the Wi-Fi networks the phone can see and sends the chosen network's name and password to
 * the connected device over Bluetooth, then waits for the device to report that it has joined.
 * initializeUi sets up the list and starts a scan. myWifiReciever fills the list with one row per
 * SSID, and tapping a row opens a password dialog. The submit button sends the SSID in chunks. The
 * device's WIFI_SSID_REACHED reply triggers the password chunks, and WIFI_PASSWORD_REACHED
 * triggers a status request. updateStatusReceiver then either closes the page or polls again every
 * five seconds until COUNT_MAX polls have run. onResume registers the two local receivers, and
 * onPause unregisters them through stopSearch.
 */
package com.quavidor.carvaanbt.ui.frag

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.adapter.CustomWifiAdapter
import com.quavidor.carvaanbt.bluetooth.DeviceProfile
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

class ChooseWifiFragment : BaseFragment() {
    lateinit var deviceListLayout: LinearLayout
    lateinit var errorText: TextView
    lateinit var selectedModelText: TextView
    lateinit var titleText: TextView
    lateinit var connectedDeviceLayout: RelativeLayout
    lateinit var connectedDeviceText: TextView
    lateinit var btnScanWifi: Button
    lateinit var skip: LinearLayout

    var data: BrowsingEvent.EventData = BrowsingEvent.EventData()
    lateinit var loadingView: View
    lateinit var loadingProgress: ProgressBar
    lateinit var loadingText: TextView
    private lateinit var baseView: View
    lateinit var recyclerView: RecyclerView
    lateinit var adapterWifiScanResult: CustomWifiAdapter
    /**
     * Raw result of the latest scan, read from WifiManager and replaced each time myWifiReciever
     * runs.
     */
    var wifiList: List<ScanResult> = ArrayList()
    /**
     * One ScanResult per SSID, holding the strongest reading seen in the current scan. It is
     * cleared by startScan and by stopSearch.
     */
    var hashmapWifi: HashMap<String, ScanResult> = HashMap()
    /**
     * SSIDs in the order they were first seen in the current scan. showList only checks whether it
     * is empty and how many entries it has.
     */
    var wifinameList: ArrayList<String> = ArrayList()
    /**
     * Last password submitted in the dialog. It is kept here because the chunks are only sent
     * later, when the device broadcasts WIFI_SSID_REACHED.
     */
    var password: String = ""


    /**
     * Binds the views and shows the product and Bluetooth device names. It wires the scan and skip
     * buttons and builds the list adapter, and it ends by starting the first scan, so the adapter
     * must exist before startScan clears it.
     */
    override fun initializeUi() {
        loadingView = baseView.findViewById(R.id.loading_layout)
        loadingProgress = baseView.findViewById(R.id.progress_device)
        loadingText = baseView.findViewById(R.id.loading_text)
        connectedDeviceText = baseView.findViewById(R.id.device_name)
        errorText = baseView.findViewById(R.id.device_error_text)
        titleText = baseView.findViewById(R.id.upper_layout_ble)
        deviceListLayout = baseView.findViewById(R.id.wifi_device_list_layout)
        selectedModelText = baseView.findViewById(R.id.txt_selected_model_title)
        selectedModelText.text = Factory.getProductName(homeContext)
        connectedDeviceLayout = baseView.findViewById(R.id.connecteddeviceLyt)
        connectedDeviceText.text = Factory.getBleDeviceName()
        btnScanWifi = baseView.findViewById(R.id.btn_scan_wifi)
        Log.d("OPEN WIFI", "OPEN WIFIF")
        // A tap during a running scan does not start a second one, but the refresh click is still
        // logged.
        btnScanWifi.setOnClickListener {
            if (!scanning) {
              startScan()
            }
            val data = BrowsingEvent.EventData()
            if (CarvaanRemote.instance != null)
                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                    CarvaanRemote.instance!!.tracker.logClickEvent("SETTINGS_REFRESH_CLICK",data))
        }
        skip = baseView.findViewById(R.id.skip_wifi_layout)
        // Skip unregisters the receivers before leaving, so no status or scan broadcast reaches
        // this page after it closes.
        skip.setOnClickListener {
            stopSearch()
            val data = BrowsingEvent.EventData()
            if (CarvaanRemote.instance != null)
                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                    CarvaanRemote.instance!!.tracker.logClickEvent("WIFI_SETTINGS_SKIP_CLICK",data))
            activity?.onBackPressed()
        }
        recyclerView = baseView.findViewById(R.id.lelist)
        val mLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = mLayoutManager
        // Rows are added as Triple(SSID, "", status), so clicked.first is the SSID passed to the
        // password dialog.
        adapterWifiScanResult = object : CustomWifiAdapter(requireContext(), ArrayList()) {
            override fun onClick(clicked: Triple<String, String, String>) {
                doShowWifiPasswordDialog(clicked.first)
            }

            override fun onMenuIconClick(clicked: Triple<String, String, String>, anchor: View) {
                doShowWifiPasswordDialog(clicked.first)
            }

            // The menu action does nothing here. Only the row tap and the menu icon open the
            // dialog.
            override fun onMenuClick(clicked: Triple<String, String, String>) {

            }
        }
        recyclerView.adapter = adapterWifiScanResult
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
        startScan()
    }

    /**
     * True from startScan until showList runs while visible, or until stopSearch runs.
     */
    private var scanning: Boolean = false



    companion object {
        fun newInstance(): ChooseWifiFragment {
            return ChooseWifiFragment()
        }
       val NAME: String = "ChooseWifiFragment"
    }
    /**
     * Set when a password is submitted. While it is set, every not-connected status reply
     * schedules another poll or, after COUNT_MAX polls, shows the error alert.
     * closeBroadcastReceiver clears it.
     */
    var shouldShowErrorToUser = false
    /**
     * Number of delayed status polls that have run. The posted runnable raises it and not the
     * caller, so it only grows after each 5000 ms delay has passed.
     */
    var count = 0
    /**
     * With a 5000 ms delay per poll, the error is shown no sooner than about 30 seconds after
     * submit: six polls × 5 s, each armed by a not-connected reply.
     */
    val COUNT_MAX = 6
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Portrait is requested here and again in onStart, nowVisibleToUser and onResume, so every
        // path back to this page re-applies it.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        baseView = inflater.inflate(R.layout.activity_wifi_device, container,false)
        return baseView
    }
    override fun onStart() {
        super.onStart()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun nowVisibleToUser() {
        super.nowVisibleToUser()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    /**
     * Stops listening before the page goes to the background. Scan results and device replies that
     * arrive while paused are not handled.
     */
    override fun onPause() {
        stopSearch()
        super.onPause()
    }

    /**
     * Undoes the registrations made in onResume and startScan and resets the scan state. It is
     * called from onPause and from the skip button, so it can run twice in a row.
     */
    private fun stopSearch() {
        CarvaanRemote.instance!!.localBroadcastManager.unregisterReceiver(closeBroadcastReceiver)
        CarvaanRemote.instance!!.localBroadcastManager.unregisterReceiver(updateStatusReceiver)
        // myWifiReciever is registered on the context (startScan) and unregisters itself after the
        // first results; unregistered here too, so a scan that ends after the page closed finds no
        // detached fragment.
        try {
            requireContext().unregisterReceiver(myWifiReciever)
        } catch (e: IllegalArgumentException) {
        }
        scanning = false
        hashmapWifi.clear()

    }
    /**
     * Main-looper handler used only for the status polls, so removeCallbacksAndMessages(null) on
     * it cancels every pending poll and nothing else.
     */
    val wifiHandler = Handler(Looper.getMainLooper())
    /**
     * Handles the three device replies of the connect sequence: SSID received, password received
     * and current Wi-Fi status. It is registered in onResume and unregistered in stopSearch.
     */
    val updateStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            var action: String? = intent.action
            if (action != null && !action.isEmpty()) {
                action = action.toString()
                if (action == BTPlayer.ACTION.WIFI_STATUS_ON_CARVAAN.toString()) {
                    if (intent.hasExtra("wifi_current_Status")) {
                        val data_event = intent.extras
                        // The status string is stored first, so the check just below,
                        // Factory.doGetWifiStatus, reads the value that just arrived.
                        Factory.doUpdateWifiStatus(data_event?.getString("wifi_current_Status").toString())
                        (homeContext as HomeActivity).updateWifiIcon()
                        if (Factory.doGetWifiStatus() == Factory.WIFI_STATUS_CONNECTED) {
                            (homeContext as HomeActivity).hideProgress()
                            showAToast("Wi-Fi connected")
                            // Pending polls are dropped before leaving, so no status request fires
                            // for a page that is gone.
                            wifiHandler.removeCallbacksAndMessages(null)
                            // Back is pressed twice, which pops this page and then one more
                            // screen.
                            activity?.onBackPressed()
                            activity?.onBackPressed()
                            // Both broadcasts are sent only when Wi-Fi and Bluetooth are both
                            // reported connected.
                            if ((homeContext as HomeActivity).isWifiConnected() && (homeContext as HomeActivity).isBleConnected())
                                CarvaanRemote.instance?.localBroadcastManager?.sendBroadcast(
                                    Intent(Constants.INTENT_OPEN_HOUSIE)
                                )
                            if ((homeContext as HomeActivity).isWifiConnected() && (homeContext as HomeActivity).isBleConnected())
                                CarvaanRemote.instance?.localBroadcastManager?.sendBroadcast(
                                    Intent(Constants.INTENT_OPEN_HOUSIE_GAME)
                                )

                            (homeContext as HomeActivity).getOldMessage()?.let { (homeContext as HomeActivity).checkValidationAndDoAction(it) }
                            return
                        } else if (shouldShowErrorToUser) {
                            // Each not-connected reply below the limit re-arms one poll. At count
                            // 6 the chain stops and the alert below is shown instead.
                            if (count >= COUNT_MAX) {
                                (homeContext as HomeActivity).hideProgress()
                                wifiHandler.removeCallbacksAndMessages(null)
                                // The alert cannot be cancelled. Its positive button opens the
                                // contact details, and its negative button only logs the try-again
                                // click.
                                showAlert(
                                    getString(R.string.error),
                                    getString(R.string.no_wifi_check_password,Factory.getProductName(context!!)),
                                    getString(R.string.txt_contact_us),
                                    getString(R.string.str_try_again), object : AlertDialogFragment.AlertPositiveActionListener {
                                        override fun onPositiveAction() {
                                            if (isAdded) {
                                                // Guarded by isAdded because the dialog can outlive
                                                // the fragment, and getString needs an attached
                                                // fragment.
                                                showSingleButtonAlert(getString(R.string.txt_contact_us),
                                                    getString(R.string.str_wifi_contact_us_details,CarvaanRemote.instance!!.prefs.feedback_mobile, CarvaanRemote.instance!!.prefs.feedback_email),
                                                    getString(R.string.ok),object : SingleButtonDialogFragment.AlertPositiveActionListener{
                                                        override fun onPositiveAction() {
                                                            if (CarvaanRemote.instance != null) {
                                                                val data = BrowsingEvent.EventData()
                                                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                                                                    CarvaanRemote.instance!!.tracker.logClickEvent("WIFI_CONTACT_US_CLICK",data))
                                                            }
                                                        }
                                                    },isCancelable = false, isContactUs = true)
                                                // The contact-us click is logged once when the
                                                // contact dialog opens and again when its OK button
                                                // is pressed.
                                                if (CarvaanRemote.instance != null) {
                                                    val data = BrowsingEvent.EventData()
                                                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                                                        CarvaanRemote.instance!!.tracker.logClickEvent("WIFI_CONTACT_US_CLICK",data))
                                                }
                                            }
                                        }
                                    }, object : AlertDialogFragment.AlertNegativeActionListener {
                                        override fun onNegetiveAction() {
                                            if (CarvaanRemote.instance != null) {
                                                val data = BrowsingEvent.EventData()
                                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                                                    CarvaanRemote.instance!!.tracker.logClickEvent("WIFI_TRY_AGAIN_CLICK",data))
                                            }
                                        }
                                    },
                                    isCancelable = false
                                )
                                // Clearing the flag and the counter stops further polling, so
                                // later status replies only update the stored status and the icon.
                                shouldShowErrorToUser = false
                                Logger.d("RESET HANLDER COUNT $count")
                                count = 0
                                return
                            }

                            // Not connected and below the limit: one more poll is scheduled, which
                            // sends the next status request after 5000 ms.
                            setHandlerToGetWifiStatus()

                        }
                    }
                } else if (action == BTPlayer.ACTION.WIFI_SSID_REACHED.toString()) {

                    // An empty password sends nothing, so the device never sends
                    // WIFI_PASSWORD_REACHED and no status request follows from this step.
                    if (password.length > 0) {
                        // Password is sent in chunks of 14 characters, the last one flagged as final
                        val words = password.chunked(14)
                        // Example: a 20-character password is split into 14 and 6 characters. Each
                        // command carries the full length 20, and only index 1 is flagged final.
                        words.forEachIndexed { index, word ->
                            (homeContext as HomeActivity).sendCommand(
                                DeviceProfile.getSsidPasswordCommand(
                                    word,
                                    password.length,
                                    index == words.size - 1
                                )
                            )
                        }

                    } else {
                        return
                    }
                } else if (action == BTPlayer.ACTION.WIFI_PASSWORD_REACHED.toString()) {
                    // The password is complete on the device, so the status is asked for at once,
                    // without waiting for the next timed poll.
                    Logger.d("wifi password reached")
                    (homeContext as HomeActivity).getWifiStatus()
                }
            }
        }
    }

    /**
     * Posts at most one delayed status request. When count has reached COUNT_MAX nothing is
     * posted, and the next not-connected reply shows the error alert.
     */
    fun setHandlerToGetWifiStatus() {
        if (count < COUNT_MAX) {
            wifiHandler.postDelayed({
                Logger.d("HANLDER COUNT $count")
                (homeContext as HomeActivity).getWifiStatus()
                count++
            }, 5000)
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        (activity as DrawerLocker).setDrawerEnabled(false)
        // The local receivers are registered on every resume to pair with stopSearch in onPause.
        val filterIntent = IntentFilter()
        filterIntent.addAction(BTPlayer.ACTION.WIFI_SSID_REACHED.toString())
        filterIntent.addAction(BTPlayer.ACTION.WIFI_PASSWORD_REACHED.toString())
        filterIntent.addAction(BTPlayer.ACTION.WIFI_STATUS_ON_CARVAAN.toString())
        CarvaanRemote.instance!!.localBroadcastManager.registerReceiver(updateStatusReceiver, filterIntent)
        CarvaanRemote.instance!!.localBroadcastManager.registerReceiver(closeBroadcastReceiver, closeIntentFilterForWifi)


    }

    /**
     * Created on first use, which is the first startScan or the first scan result, when the
     * fragment is attached so requireContext succeeds.
     */
    val myWifiManager: WifiManager by lazy {
        (requireContext().getSystemService(Context.WIFI_SERVICE) as WifiManager)
    }

    /**
     * To start wifi scan
     */
    private fun startScan() {
        errorText.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        loadingText.text = getString(R.string.scanning)
        scanning = true
        // The receiver is registered before the scan starts. The map, the name list and the
        // adapter are emptied so that every scan fills them from scratch.
        requireContext().registerReceiver(myWifiReciever, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        hashmapWifi.clear()
        wifinameList.clear()
        adapterWifiScanResult.clear()
        // Results arrive later through the SCAN_RESULTS_AVAILABLE_ACTION broadcast handled by
        // myWifiReciever.
        myWifiManager.startScan()
    }
    val myWifiReciever=object : BroadcastReceiver()
    {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Without fine location permission the results are not read. The receiver still
            // unregisters itself, and showList shows the empty-list error.
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                context!!.unregisterReceiver(this)
                showList()
                return
            }
            // The receiver is removed right after reading, so each startScan yields one batch of
            // results.
            wifiList=myWifiManager.scanResults

            context!!.unregisterReceiver(this)

            for (value in wifiList)
            {
                if (hashmapWifi.containsKey(value.SSID)) {

                    // Keep the stronger signal for an SSID that was already seen
                    val level = hashmapWifi[value.SSID]
                    if (level != null) {
                        // Readings are compared as buckets 0 to 4, not as raw dBm. A stronger
                        // reading that falls in the same bucket does not replace the stored one.
                        val oldLevel = WifiManager.calculateSignalLevel(level.level, 5)
                        val newLevel = WifiManager.calculateSignalLevel(value.level, 5)
                        if (newLevel > oldLevel) {
                            hashmapWifi[value.SSID] = value
                        }
                    }
                }
                else if(isVisible) {
                    // A new SSID is added only while the fragment is visible, which keeps the map,
                    // the name list and the adapter rows in step.
                    hashmapWifi[value.SSID] = value
                    wifinameList.add(value.SSID)
                        adapterWifiScanResult.add(
                            Triple(value.SSID, "", getString(R.string.status_disconnected))
                        )



                }
            }

            // showList is called after every result set, including one with no networks.
            showList()
        }

    }
    /**
     * Builds the password dialog for the chosen SSID. Submit starts the whole connect sequence,
     * and a blank entry only shows a toast.
     */
    fun doShowWifiPasswordDialog(ssid: String) {

        val builder = AlertDialog.Builder(homeContext)
        builder.setTitle(ssid)
        val dialogLayout = layoutInflater.inflate(R.layout.dialog_password, null)
        val editText  = dialogLayout.findViewById<EditText>(R.id.passwordEditText)
        builder.setView(dialogLayout)
        builder.setCancelable(true)
        builder.setPositiveButton(getString(R.string.submit)) { dialog, _ ->
            password = editText.text.toString()
            // Only a non-blank password starts the sequence. Whitespace-only input counts as
            // blank.
            if (password.isNotBlank()) {
                sendWifiCommandsToCarvaan(ssid)
                dialog.dismiss()
                (homeContext as HomeActivity).showProgress()
                // Resetting count and arming the error flag before the first poll gives each
                // attempt a fresh COUNT_MAX polls.
                count = 0
                shouldShowErrorToUser = true
                setHandlerToGetWifiStatus()
            } else {
                showAToast(getString(R.string.wifi_password_blank))
            }
        }
        builder.show()
    }

    /**
     * To send wifi SSID to carvaan
     */
    fun sendWifiCommandsToCarvaan(wifi_ssid: String) {
    // The SSID is sent after a 500 ms delay on mHandler, after the dialog has been dismissed and
    // the progress shown.
    mHandler.postDelayed(Runnable {
        if (wifi_ssid.length > 0) {
            // Example: a 30-character SSID becomes chunks of 14, 14 and 2 characters. Each carries
            // the length 30, and only the third is flagged final.
            val words = wifi_ssid.chunked(14)
            words.forEachIndexed { index, word ->
                val data = BrowsingEvent.EventData()
                val command= DeviceProfile.getSsidCommand(word, wifi_ssid.length,index==words.size-1)
                // The hex form of each command is attached to its analytics event before the
                // command is sent.
                data.commandText= DeviceProfile.ByteArrayToHexString(command)
                if(CarvaanRemote.instance!=null) {
                    if (CarvaanRemote.instance != null)
                        CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                            CarvaanRemote.instance!!.tracker.logClickEvent("WIFI_SEND_COMMAND",data))
                }
                (homeContext as HomeActivity).sendCommand(command)
            }

        }
    }, 500)

}

    /**
     *To handle list of wifi networks on UI
     */

    fun showList() {
        // Does nothing while the page is hidden, and scanning stays true in that case.
        if (isVisible) {
            scanning = false
            loadingView.visibility = View.INVISIBLE
            if (wifinameList.isEmpty()) {
                loadingView.visibility = View.INVISIBLE
                errorText.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else if (wifinameList.isNotEmpty() && wifinameList.size > 1) {
                errorText.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                loadingView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * These callbacks from the base class need no behavior on this page.
     */
    override fun enableMicBtn() {}
    override fun disableMicBtn() {}
    override fun updateDownloadInfo() {}
    override fun logScreenVisitAnalyticsEvent() {}
    override fun onSongChange() {}
    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {}
    override fun updateLeftDrawerSelection(fragment: Fragment) {}


    /**
     * Handles the page-close request. Depending on the extras, it either leaves the page or leaves
     * and opens a category or the favorites.
     */
    val closeBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Cleared on every broadcast this receiver gets, so status polling stops raising the
            // error alert once a close request arrives.
            shouldShowErrorToUser = false
            var action: String? = intent.action
            if (action != null && !action.isEmpty()) {
                action = action.toString()
                if (action == BTPlayer.ACTION.HIDE_WIFI_PAGE.toString()) {
                    // Acts only while the fragment is attached, visible and not being removed, so
                    // back is not pressed on a page that is already leaving.
                    if(!isRemoving&&isVisible&&activity!=null) {
                        if (intent.extras != null && intent.extras!!.containsKey("category") && intent.extras!!.containsKey(
                                "id"
                            )
                        ) {
                            val category = intent.extras!!.getString("category")
                            // If id is not an int, getInt returns 0, and category 0 is the one
                            // looked up.
                            val id = intent.extras!!.getInt("id", 0)
                            if (category != null && category.equals(
                                    BTPlayer.ACTION.OPEN.toString(), ignoreCase = true
                                )
                            ) {
                                // The category is looked up before the back press, while activity
                                // is still set.
                                val cat = DataManager.seachCategoryById(
                                    activity?.applicationContext!!, id
                                )
                                activity?.onBackPressed()
                                val event = Message("Category Clicked")
                                event.action = BTPlayer.ACTION.OPEN
                                event.origin = "voice"
                                event.category = cat
                                EventBus.getDefault().post(event)
                                return
                            }
                            if (category != null && category.equals(
                                    BTPlayer.ACTION.OPEN_FAV.toString(), ignoreCase = true
                                )
                            ) {
                                activity?.onBackPressed()
                                val event = Message("Category Clicked")
                                event.action = BTPlayer.ACTION.OPEN_FAV
                                event.origin = "voice"
                                // The flag is added to the broadcast intent, and its extras
                                // bundle, flag included, is passed on through the event.
                                intent.putExtra("start_playout", true)
                                event.b = intent.extras!!
                                EventBus.getDefault().post(event)
                                return
                            }
                            // A category other than OPEN or OPEN_FAV is ignored, and the page
                            // stays open.
                            return
                        }
                        // With no category and id extras, back is pressed twice, the same as after
                        // a successful connection.
                        activity?.onBackPressed()
                        activity?.onBackPressed()
                    }
                }
            }
        }
    }



}

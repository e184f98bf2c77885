/*
 * Lets the user find and pick a Bluetooth LE device. It scans for advertisers of
 * DeviceProfile.SERVICE_UUID, keeps only names that match the selected model, and lists them so
 * the user can connect or disconnect. initializeUi wires the views, builds the scan filter and
 * starts the first scan. Scan hits flow through mScanCallback into three lists kept in step:
 * listBluetoothDevice, listBluetoothAddressWithNameAndStatus and the adapter. When the scan timer
 * fires, the page shows an error or the list, or it auto-connects to a single find. Receivers
 * registered in onResume and unregistered in onPause react to adapter state, Wi-Fi status and
 * page-close broadcasts, mostly by popping the back stack.
 */
package com.quavidor.carvaanbt.ui.frag

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.BuildConfig
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.adapter.CustomLeAdapter
import com.quavidor.carvaanbt.bluetooth.DeviceProfile
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.BTPlayer.ACTION
import com.quavidor.carvaanbt.utility.BackPressListener
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * mBluetoothAdapter and mBluetoothLeScanner are lateinit and must be set before initializeUi or
 * onResume run. newInstance is the place shown here that sets them.
 */
class ChooseBtDeviceFragment : BaseFragment() {
    /**
     * This is the model key that shouldAdd matches advertised names against, and an empty value
     * means every name passes. Only readArguments sets it.
     */
    private var selectedModel: String = ""
    lateinit var recyclerView: RecyclerView
    private lateinit var baseView: View
    lateinit var mBluetoothAdapter: BluetoothAdapter
    lateinit var adapterLeScanResult: CustomLeAdapter
    /**
     * Holds the single service-UUID filter, so the scanner reports only devices that advertise
     * DeviceProfile.SERVICE_UUID.
     */
    lateinit var filterLe: ArrayList<ScanFilter>
    /**
     * Holds the addresses already listed and is used to drop repeated scan results for the same
     * device. It must stay in step with the triple list and the adapter.
     */
    lateinit var listBluetoothDevice: ArrayList<String>
    /**
     * Each entry is (name, address, status), where status is the localized connected or
     * disconnected string. doConnect and myRunnable compare against those strings, so a status
     * must come from getString with the same resources.
     */
    lateinit var listBluetoothAddressWithNameAndStatus : ArrayList<Triple<String, String, String>>
    lateinit var mBluetoothLeScanner: BluetoothLeScanner
    lateinit var scanFilterLe: ScanFilter
    lateinit var settingLe: ScanSettings
    lateinit var loadingView: View
    lateinit var loadingText: TextView
    lateinit var txtNote: TextView
    lateinit var errorView: LinearLayout
    lateinit var btnRefresh: Button
    lateinit var deviceListLayout: LinearLayout
    lateinit var skip: LinearLayout
    private lateinit var popup : PopupMenu
    var data: BrowsingEvent.EventData = BrowsingEvent.EventData()

    /**
     * Calls the back listener once and then drops it, so a second call does nothing. It fires only
     * while the fragment is shown and not being removed.
     */
    fun onBackListener(){
        mBackListener?.let {
                if (isVisible && !isRemoving && mBackListener != null) {
                    mBackListener?.onBackPressed()
                    mBackListener = null
                }
        }

    }

    /**
     * Sets selectedModel from the build flavor, the arguments and the stored user. Cases outside
     * IS_CHINA: MODEL equal to ALL (any case) gives an empty model, so every name is listed. A
     * non-empty MODEL with a non-empty selected_model on the stored user gives
     * prefs.selectedModel. An empty MODEL gives an empty model. No arguments at all gives
     * prefs.selectedModel.
     */
    fun readArguments(){
        if (BuildConfig.IS_CHINA){
            selectedModel = "${CarvaanRemote.instance!!.prefs.selectedModel}"
        } else {
            arguments?.let {
                val deviceModel = it.getString(MODEL, "")
                val gson = Gson()
                val value = gson.fromJson(CarvaanRemote.instance!!.prefs.userDetail, User::class.java)
                selectedModel = if (!deviceModel.equals(ALLOW_ALL, true) && value.selected_model.isNotEmpty()) {
                    if (deviceModel!!.isNotEmpty()) "${CarvaanRemote.instance!!.prefs.selectedModel}" else ""
                } else ""
            } ?: run {
                selectedModel = "${CarvaanRemote.instance!!.prefs.selectedModel}"
            }
        }
    }

    override fun disableMicBtn(){
    }

    override fun enableMicBtn(){

    }

    override fun logScreenVisitAnalyticsEvent() {
    }

    /**
     * Must run after onCreateView, because every view lookup goes through baseView. It ends by
     * starting a scan, so mBluetoothLeScanner has to be set already.
     */
    override fun initializeUi() {
        readArguments()
        loadingView = baseView.findViewById(R.id.loading_layout)
        loadingText = baseView.findViewById(R.id.loading_text)
        txtNote = baseView.findViewById(R.id.note)
        errorView = baseView.findViewById(R.id.error_view)
        deviceListLayout = baseView.findViewById(R.id.ble_device_list_layout)
        skip = baseView.findViewById(R.id.skip_ble_layout)
        // Skip stops the scan before leaving, which also removes the pending timeout runnable. It
        // prefers the injected back listener over the activity's back handling.
        skip.setOnClickListener { view ->
            val data = BrowsingEvent.EventData()
            CarvaanRemote.instance?.let{
                it.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("SETTINGS_SKIP_CLICK", data))
            }
            scanLeDevice(false)
            if (mBackListener != null) {
                mBackListener?.onBackPressed()
            } else {
                activity?.onBackPressed()
            }
        }
        btnRefresh = baseView.findViewById(R.id.btn_refresh)
        // Refresh does nothing while a scan is running, so repeated taps never start a second
        // scan. The click is logged either way.
        btnRefresh.setOnClickListener { view ->
            if (!scanning) {
                if (homeContext.setupPermissionsForBluetooth() && homeContext.doCheckGpsStatus()) {
                    scanLeDevice(true)
                } else if (homeContext.setupPermissionsForBluetooth() && !homeContext.doCheckGpsStatus()) {
                    homeContext.locationListener = object : BaseActivity.LocationSetttingsListener {
                        override fun onLocationSuccessListener(isLocationOn: Boolean) {
                            if (isLocationOn) {
                                scanLeDevice(true)
                            }
                        }
                    }
                    homeContext.enableLocationSettings()
                }
            }
            val data = BrowsingEvent.EventData()
            CarvaanRemote.instance?.let{
                it.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("SETTINGS_REFRESH_CLICK", data))
            }
        }
        // The filter and the low-latency settings are built once and reused by every startScan
        // call in scanLeDevice.
        val builder: ScanFilter.Builder = ScanFilter.Builder().setServiceUuid(ParcelUuid(DeviceProfile.SERVICE_UUID))
        scanFilterLe = builder.build()
        filterLe = ArrayList()
        filterLe.add(scanFilterLe)
        val settingBuilder: ScanSettings.Builder = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
       settingLe = settingBuilder.build()

        // Called for its side effect; the returned flag is not checked here. scanLeDevice checks
        // BLUETOOTH_SCAN itself on API 31 and up.
        homeContext.setupPermissionsForBluetooth()

        recyclerView = baseView.findViewById(R.id.lelist)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Row actions: a tap connects, the menu callback disconnects, and the icon opens a popup
        // whose item handler turns auto-connect off before disconnecting.
        adapterLeScanResult = object : CustomLeAdapter(requireContext(), ArrayList()) {
            override fun onClick(clicked: Triple<String, String, String>) {
                doConnect(clicked)
                val data = BrowsingEvent.EventData()
                CarvaanRemote.instance?.let{
                    it.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("SETTINGS_CARVAAN_CLICK", data))
                }

            }

            override fun onMenuClick(clicked: Triple<String, String, String>) {
                disconnect(clicked)
                val data = BrowsingEvent.EventData()
                CarvaanRemote.instance?.let{
                    it.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("SETTINGS_CARVAANDISCONNECT_CLICK", data))
                }
            }

            override fun onMenuIconClick(clicked: Triple<String, String, String>, view: View) {
                // A new PopupMenu is built for each tap and kept in popup. Dismissing it resets
                // the row's menu image through doChangeMenuImage(false).
                popup = PopupMenu(homeContext, view)
                val inflater: MenuInflater = popup.menuInflater
                inflater.inflate(R.menu.popup, popup.menu)
                popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        // Clearing autoConnect first keeps myRunnable from reconnecting by itself
                        // when a later scan finds a single device.
                        Factory.autoConnect = false
                        disconnect(clicked)
                        val data = BrowsingEvent.EventData()
                        CarvaanRemote.instance?.let{
                            it.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("SETTINGS_CARVAANDISCONNECT_CLICK", data))
                        }
                        return true
                    }
                })
                popup.setOnDismissListener(object : PopupMenu.OnDismissListener {
                    override fun onDismiss(menu: PopupMenu?) {
                        adapterLeScanResult.doChangeMenuImage(false)
                    }
                })
                popup.show()
            }
        }
        recyclerView.adapter = adapterLeScanResult
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
        // The lists are created only here, so a scan callback or receiver that touches them before
        // initializeUi would hit an uninitialized lateinit.
        listBluetoothDevice = ArrayList()
        listBluetoothAddressWithNameAndStatus = ArrayList()

        scanLeDevice(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so the adapter and scanner set by
        // newInstance, which are not in the arguments bundle, stay set.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Portrait is forced here, in onStart and in nowVisibleToUser, so the page stays portrait
        // however it is reached.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        baseView = inflater.inflate(R.layout.activity_device, container, false)
        return baseView
    }

    override fun onStart() {
        super.onStart()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun nowVisibleToUser() {
        super.nowVisibleToUser()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Clears fullscreen so the system bars show while this page is visible.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private fun doUpdateStatus(text: String) {
        Logger.d(text)
    }

    /**
     * This one callback object is passed to every startScan, stopScan and flush call, because
     * stopScan ends only the scan started with the same callback.
     */
    val mScanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            processResult(result)
        }

        // Batch results take the same path as single ones, so duplicate checks and model filtering
        // happen in one place.
        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            results.forEach { r: ScanResult ->
                processResult(r)
            }
        }

        // Logs a generic failure line, then a specific text for codes 1 to 4; other codes get only
        // the generic line. It then turns the adapter off, and mBluetoothReceiver handles the
        // STATE_OFF broadcast by enabling it and stopping the scan.
        override fun onScanFailed(errorCode: Int) {
            doUpdateStatus(getString(R.string.ble_scan_error, errorCode))
            when (errorCode) {
                1 -> {
                    doUpdateStatus(getString(R.string.ble_scan_error_code_1))
                }
                2 -> {
                    doUpdateStatus(getString(R.string.ble_scan_error_code_2))
                }
                3 -> {
                    doUpdateStatus(getString(R.string.ble_scan_error_code_3))
                }
                4 -> {
                    doUpdateStatus(getString(R.string.ble_scan_error_code_4))
                }

            }
            mBluetoothAdapter?.disable()
        }

        private fun processResult(r: ScanResult) {
            // Ignores results once the fragment is detached, because getString and the adapter
            // need a live host.
            if (activity != null && isAdded) {
                val device: BluetoothDevice = r.device
                // Drops addresses already listed, including the pre-seeded connected device, then
                // results with a null or empty name or address, then names rejected by shouldAdd.
                // A device that passes is appended to all three lists with the disconnected
                // status.
                if (!listBluetoothDevice.contains(device.address)) {
                    if (device.name != null && device.name.isNotEmpty() && device.address != null && device.address.isNotEmpty()) {
                        if (shouldAdd(device.name)){
                            listBluetoothAddressWithNameAndStatus.add(Triple(device.name, device.address,getString(R.string.status_disconnected)))
                            listBluetoothDevice.add(device.address)
                            adapterLeScanResult.add(Triple(device.name, device.address,getString(R.string.status_disconnected)))
                        }
                    }
                }
            }
        }
    };

    /**
     * IS_CHINA builds and an empty selectedModel accept every name. Otherwise the name is
     * lowercased with the default locale and must equal one of the listed keys, each paired with
     * one model key compared ignoring case. Unlisted names return false. Several names pair with
     * the same model key, so one model can accept more than one name.
     */
    private fun shouldAdd(name:String):Boolean{
        if (BuildConfig.IS_CHINA){
            return true
        }
        Logger.d("${name} searched while searching for ${selectedModel}")
        if (selectedModel.isEmpty()){
            Logger.d("All Carvaan will be listed")
            return true
        } else{
            val deviceName = name.toLowerCase(Locale.getDefault())
            return when (deviceName) {
                "carvaan app" -> {
                    selectedModel.equals("c_hindi", true)
                }
                "carvaan wifi app" -> {
                    selectedModel.equals("c_karaoke", true)
                }
                "carvaan go" -> {
                    selectedModel.equals("c_hindi_go", true)
                }
                "carvaan go app" -> {
                    selectedModel.equals("c_hindi_go", true)
                }
                "carvaan 2.0" -> {
                    selectedModel.equals("c_hindi_wifi", true)
                }
                "mini plus" -> {
                    selectedModel.equals("c_mini_plus", true)
                }
                "carvaan malayalam" -> {
                    selectedModel.equals("c_malayalam", true)
                }
                "carvaan gold app" -> {
                    selectedModel.equals("c_hindi_gold", true)
                }
                "carvaan gold 2.0" -> {
                    selectedModel.equals("c_hindi_gold_wifi", true)
                }
                "carvaan go gold" -> {
                    selectedModel.equals("c_go_gold", true)
                }
                "carvaan karaoke" -> {
                    selectedModel.equals("c_karaoke", true)
                }
                "carvaan bengali" -> {
                    selectedModel.equals("c_bengali", true)
                }
                "carvaan tamil" -> {
                    selectedModel.equals("c_tamil", true)
                }
                "carvaan go tamil" -> {
                    selectedModel.equals("c_tamil_go", true)
                }
                "carvaan punjabi" -> {
                    selectedModel.equals("c_punjabi", true)
                }
                "carvaan marathi" -> {
                    selectedModel.equals("c_marathi", true)
                }
                "carvaansignature" -> {
                    selectedModel.equals("c_lata", true)
                }
                "carvaan musicbar" -> {
                    selectedModel.equals("c_music_bar", true)
                }
                "carvaan musicbar malayalam" -> {
                    selectedModel.equals("c_music_bar_malayalam", true)
                }
                "carvaan musicbar telugu" -> {
                    selectedModel.equals("c_music_bar_telugu", true)
                }
                "carvaan musicbar tamil" -> {
                    selectedModel.equals("c_music_bar_tamil", true)
                }
                "carvaan musicbar - tamil" -> {
                    selectedModel.equals("c_music_bar_tamil_v2", true)
                }
                "mini + tamil" -> {
                    selectedModel.equals("c_mini_plus_tamil", true)
                }
                "mini + bengali" -> {
                    selectedModel.equals("c_mini_plus_bengali", true)
                }
                "carvaan telugu" -> {
                    selectedModel.equals("c_telugu", true)
                }
                else -> false
            }
        }
    }

    /**
     * Only entries with the disconnected status start a connection; tapping the connected entry
     * does nothing. It stops the scan and sets isConnectionIsInProcess so the still-pending
     * myRunnable leaves the pairing view alone. It then stores the address, and the name if
     * non-empty, in Factory, turns autoConnect on and asks the host to reconnect.
     */
    fun doConnect(clicked: Triple<String, String, String>) {
        if (clicked.third == getString(R.string.status_disconnected)) {
            mBluetoothLeScanner.stopScan(mScanCallback)
            isConnectionIsInProcess = true
            scanning = false
            loadingView.visibility = View.VISIBLE
            loadingText.text = getString(R.string.pairing)
            Factory.bleDeviceAddress = clicked.second
            if (!TextUtils.isEmpty(clicked.first)) {
                Factory.bleDeviceName = clicked.first
            }
            Factory.autoConnect = true
            homeContext.reconnectWithNewAddress()
        }
    }

    /**
     * Disconnects through the host, empties all lists and stops scanning through closeConnection,
     * then leaves the page.
     */
    fun disconnect(clicked: Triple<String, String, String>) {
        homeContext.disconnectBle()
        closeConnection()
        activity?.onBackPressed()
    }

    /**
     * True from a successful startScan until the timeout, a connect or a stop. Refresh checks it
     * to avoid overlapping scans.
     */
    private var scanning = false
    /**
     * Adapter state changes are system broadcasts, so this receiver is registered on the context
     * rather than locally. A missing EXTRA_STATE counts as STATE_OFF, which enables the adapter
     * and stops the scan; STATE_ON starts a fresh scan. Intermediate states are ignored.
     */
    val mBluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
            when (state) {
                BluetoothAdapter.STATE_OFF -> {
                    mBluetoothAdapter?.enable()
                    scanLeDevice(false)
                }
                BluetoothAdapter.STATE_ON -> {
                    scanLeDevice(true)
                }
            }
        }

    }

    /**
     * Ends the scan, clears all three lists, then runs the stop branch of scanLeDevice, which also
     * cancels the timeout runnable.
     */
    fun closeConnection() {
        // Both throw IllegalStateException while the adapter is off.
        try {
            mBluetoothLeScanner.stopScan(mScanCallback)
            mBluetoothLeScanner.flushPendingScanResults(mScanCallback)
        } catch (e: Exception) {
            Logger.e("error while stoping scan", e)
        }
        adapterLeScanResult.clear()
        listBluetoothDevice.clear()
        listBluetoothAddressWithNameAndStatus.clear()
        scanLeDevice(false)
    }

    /**
     * Set by doConnect and cleared at the start of each scan. While it is true, myRunnable skips
     * its stop-and-show step, so the pairing view stays up.
     */
    var isConnectionIsInProcess: Boolean = false
    /**
     * Closes the row menu through the adapter, unregisters all three receivers that onResume
     * registered, and ends the scan, so a paused page keeps none of them.
     */
    override fun onPause() {
        adapterLeScanResult.doCloseMenu()
        CarvaanRemote.instance!!.localBroadcastManager.unregisterReceiver(closeBroadcastReceiver)
        CarvaanRemote.instance!!.localBroadcastManager.unregisterReceiver(updateStatusReceiver)
        requireContext().unregisterReceiver(mBluetoothReceiver)
        closeConnection()
        super.onPause()
    }

    /**
     * Acts only on Wi-Fi status broadcasts that carry wifi_current_Status. It stores the status in
     * Factory, refreshes the host's Wi-Fi icon, then pops two back-stack levels on the main
     * thread. A stored WIFI_STATUS_CONNECTED sends WIFI_CONNECTED locally; any other status opens
     * the Wi-Fi page with the received intent.
     */
    val updateStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action
            if (action!= null && action.isNotEmpty()) {
                if (action.equals(ACTION.WIFI_STATUS_ON_CARVAAN.toString()) && intent.hasExtra("wifi_current_Status")) {
                    homeContext.hideProgress()
                    Factory.doUpdateWifiStatus("${intent.extras?.getString("wifi_current_Status")}")
                    if (homeContext is HomeActivity) {
                        (homeContext as HomeActivity).updateWifiIcon()
                    }
                    // The status is read back from Factory after the update above, so the branch
                    // sees the value just stored.
                    CoroutineScope(Dispatchers.Main).launch {
                        if (Factory.doGetWifiStatus() == Factory.WIFI_STATUS_CONNECTED) {
                            activity?.onBackPressed()
                            activity?.onBackPressed()
                            val sent = Intent(ACTION.WIFI_CONNECTED.toString())
                            CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(sent)
                        } else {
                            activity?.onBackPressed()
                            activity?.onBackPressed()
                            if (homeContext is HomeActivity) {
                                (homeContext as HomeActivity).openWifiPage(intent)
                            }
                        }
                    }


                }
            }
        }

    }

    /**
     * Acts on HIDE_BLE_PAGE only while this page is visible, attached and not being removed.
     * open_wifi set to true asks the host for Wi-Fi status without leaving. A category with an id
     * posts an EventBus message after one back step. MODEL with SERIAL, any other extras, or no
     * extras all pop two levels.
     */
    val closeBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                if (it.action.equals(ACTION.HIDE_BLE_PAGE.toString(),true) && !isRemoving && isVisible && activity != null) {
                    if (it.extras != null){

                        if (it.hasExtra("open_wifi") && it.extras!!.getBoolean("open_wifi")) {
                            // The flag is removed from the intent object so later readers of that
                            // same object do not take this branch again.
                            it.removeExtra("open_wifi")
                            homeContext.getWifiStatus()
                            return
                        }
                        if (it.extras!!.containsKey("category") && it.extras!!.containsKey("id")) {
                            val category = it.extras!!.getString("category")
                            val id = it.extras!!.getInt("id")
                            if (category != null && category.equals(ACTION.OPEN.toString(),true)) {
                                // Inside let, it is the category returned by the lookup, not the
                                // intent. The message carries that category with origin voice.
                                DataManager.seachCategoryById(activity?.applicationContext!!, id).let {
                                    activity?.onBackPressed()
                                    val msg = Message("Category Clicked")
                                    msg.action = ACTION.OPEN
                                    msg.origin = "voice"
                                    msg.category = it
                                    EventBus.getDefault().post(msg)
                                }
                            } else if(category != null && category.equals(ACTION.OPEN_FAV.toString(),true)) {
                                activity?.onBackPressed()
                                val msg = Message("Category Clicked")
                                msg.action = ACTION.OPEN_FAV
                                msg.origin = "voice"
                                // start_playout is written into the broadcast intent before its
                                // extras are attached to the message, so the message receiver sees
                                // it alongside category and id.
                                it.putExtra("start_playout",true)
                                msg.b = it.extras!!
                                EventBus.getDefault().post(msg)
                            }
                        }else if (it.extras!!.containsKey(MODEL) && it.extras!!.containsKey(SERIAL)) {
                            activity?.onBackPressed()
                            activity?.onBackPressed()
                        }else {
                            activity?.onBackPressed()
                            activity?.onBackPressed()
                        }
                    } else {
                        activity?.onBackPressed()
                        activity?.onBackPressed()
                    }
                }
            }

        }
    }

    /**
     * Locks the drawer, so the host activity must implement DrawerLocker or the cast throws. Two
     * receivers are registered locally and one on the context, and onPause must unregister all
     * three. If the adapter is off, it shows a toast and enables it; the STATE_ON broadcast then
     * starts a scan through mBluetoothReceiver.
     */
    override fun onResume() {
        super.onResume()
        (activity as DrawerLocker).setDrawerEnabled(false)
        var intent = IntentFilter()
        intent.addAction(ACTION.WIFI_STATUS_ON_CARVAAN.toString())
        CarvaanRemote.instance!!.localBroadcastManager.registerReceiver(updateStatusReceiver, intent)
        CarvaanRemote.instance!!.localBroadcastManager.registerReceiver(closeBroadcastReceiver,
                closeIntentFilter)
        intent = IntentFilter()
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        requireContext().registerReceiver(mBluetoothReceiver, intent)
        if (!mBluetoothAdapter.isEnabled) {
            showAToast(getString(R.string.toast_ble_usage_failed))
            mBluetoothAdapter.enable()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.isEnabled
        }
    }
    /**
     * Uses the main looper, so myRunnable updates views on the UI thread.
     */
    private val myHandler = Handler(Looper.getMainLooper())

    /**
     * Scan timeout, posted by scanLeDevice(true) after Constants.SCAN_PERIOD and removed by the
     * stop branch. No entries shows the error view. One entry whose address differs from
     * Factory.bleDeviceAddress and whose status is disconnected connects at once when
     * Factory.autoConnect is set. The pre-seeded connected device on its own fails both tests and
     * is left as is. Two or more entries just show the list.
     */
    val myRunnable : Runnable = Runnable {
        if (isVisible && !isConnectionIsInProcess) {
            try {
                mBluetoothLeScanner.stopScan(mScanCallback)
            } catch (e: Exception) {
                Logger.e("error while stoping scan", e)
            }

            scanning = false
            loadingView.visibility = View.INVISIBLE
            if (listBluetoothAddressWithNameAndStatus.isEmpty()) {
                loadingView.visibility = View.INVISIBLE
                errorView.visibility = View.VISIBLE
                deviceListLayout.visibility = View.GONE
            } else if (listBluetoothAddressWithNameAndStatus.isNotEmpty() && listBluetoothAddressWithNameAndStatus.size == 1) {
                errorView.visibility = View.GONE
                deviceListLayout.visibility = View.VISIBLE
                val data = listBluetoothAddressWithNameAndStatus.get(0)
                if (Factory.bleDeviceAddress != data.second && data.third == getString(R.string.status_disconnected)) {
                    if (Factory.autoConnect) {
                        doConnect(data)
                    }
                } else {
                    Logger.d("Do nothing")
                }
            } else if (listBluetoothAddressWithNameAndStatus.isNotEmpty() && listBluetoothAddressWithNameAndStatus.size > 1) {
                errorView.visibility = View.GONE
                deviceListLayout.visibility = View.VISIBLE
                loadingView.visibility = View.INVISIBLE
            }
        }

    }

    /**
     * enable = true starts from empty lists and pre-seeds the stored device as connected, so scan
     * results for it are dropped as duplicates. It resets the connection flag, arms the timeout,
     * then starts the scan if allowed. Both branches do nothing while the fragment is being
     * removed.
     */
    fun scanLeDevice(enable: Boolean) {

        if (enable) {
            if (!isRemoving) {
                try {
                    adapterLeScanResult.clear()
                    listBluetoothAddressWithNameAndStatus.clear()
                    listBluetoothDevice.clear()
                    if (Factory.bleDeviceAddress.isNotEmpty()) {
                        listBluetoothDevice.add(Factory.bleDeviceAddress)
                        listBluetoothAddressWithNameAndStatus.add(Triple(Factory.bleDeviceName , Factory.bleDeviceAddress,getString(R.string.status_connected)))
                        adapterLeScanResult.add(Triple(Factory.bleDeviceName, Factory.bleDeviceAddress,getString(R.string.status_connected)))
                    }

                    isConnectionIsInProcess = false
                    // The timeout is posted before the permission check, so even without
                    // BLUETOOTH_SCAN the page still reaches myRunnable's result views.
                    myHandler.postDelayed(myRunnable, Constants.SCAN_PERIOD)

                    // BLUETOOTH_SCAN is a runtime permission only from API 31, so older versions
                    // start without checking it.
                    if (Build.VERSION.SDK_INT < 31 ||  ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED){
                        mBluetoothLeScanner.startScan(filterLe, settingLe, mScanCallback)
                        scanning = true
                        errorView.visibility = View.GONE
                        deviceListLayout.visibility = View.VISIBLE
                        loadingView.visibility = View.VISIBLE
                        loadingText.text = getString(R.string.searching_carvaan)
                    }

                } catch (e: Throwable) {
                    // Any failure here, including a scanner that refuses to start while Bluetooth
                    // is off, is sent to Crashlytics with its message and otherwise swallowed.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    if (e.message != null) {
                        FirebaseCrashlytics.getInstance().log("We got this error ${e.message}")
                        if (e.message!!.isNotEmpty()) {
                            e.message!!.contains("BT Adapter is not turned ON")
                        }
                    }
                }
            }
        } else {
            if (!isRemoving) {
                try {
                    mBluetoothLeScanner.stopScan(mScanCallback)
                } catch (e: Exception) {
                    Logger.e("error while stoping scan", e)
                }
                scanning = false
                loadingView.visibility = View.INVISIBLE
                myHandler.removeCallbacks(myRunnable)
            }
        }
    }

    /**
     * MODEL, SERIAL and the other keys name arguments-bundle entries and close-broadcast extras.
     * ALLOW_ALL as the MODEL value turns off model filtering in readArguments.
     */
    companion object {
        val NAME = "ChooseBtDeviceFragment";
        val MODEL = "ModelToConnect";
        val SERIAL = "SERIAL_TO_ADD";
        val CALLER = "CALLER";
        val ALLOW_ALL= "ALL";


        /**
         * Sets the adapter and scanner as fields rather than through the bundle, so the instance
         * depends on retainInstance to keep them. The back listener is set only when one is given.
         */
        fun newInstance(bundle: Bundle, bAdapter: BluetoothAdapter, scanner: BluetoothLeScanner, backPressListener: BackPressListener? = null): ChooseBtDeviceFragment {
            val choose: ChooseBtDeviceFragment = ChooseBtDeviceFragment();
            choose.mBluetoothAdapter = bAdapter
            choose.mBluetoothLeScanner = scanner
            backPressListener?.let {
                choose.mBackListener = it
            }
            choose.arguments = bundle
            return choose
        }
    }
    /**
     * Optional back handler used by skip and onBackListener in place of the activity's own back
     * handling.
     */
    var mBackListener: BackPressListener? = null


    override fun onSongChange() {
    }


    override fun updateLeftDrawerSelection(mFragment: Fragment) {
    }


    override fun updateDownloadInfo() {
    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {
    }

}

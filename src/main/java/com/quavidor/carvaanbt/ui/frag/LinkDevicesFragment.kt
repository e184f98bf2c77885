/*
 * Shows the linked devices for the selected model in a list, fetched from the server when the view
 * is created, and lets the user delink one through the adapter's callback. When the fragment is
 * opened with the "back not allowed" argument set to true, the back button only shows an alert. In
 * that mode a successful delink goes straight on to doLinkDevice, which asks the server to add a
 * device for the subscription serial, clears noBack, pops the screen and refreshes the stored
 * profile. Without that argument, a delink reloads the list and refreshes the profile instead.
 * Each network call runs in a new IO coroutine and moves to the main thread before touching views.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.APIService
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.ErrorJson
import com.quavidor.carvaanbt.model.LinkedDeviceDetail
import com.quavidor.carvaanbt.model.UserResponse
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BasePlayerFragment
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Acts as the adapter's DelinkDevice listener, so tapping delink on a row comes back here through
 * onDelinkDevice.
 */
class LinkDevicesFragment : BasePlayerFragment(), LinkDeviceRecyclerViewAdapter.DelinkDevice {

    /**
     * Root view inflated in onCreateView and returned to the fragment system; the other view
     * fields are looked up from it.
     */
    lateinit var baseView: View
    lateinit var deleteIB: ImageView
    lateinit var mBackButton: ImageView
    lateinit var recyclerView: RecyclerView
    lateinit var noResult: TextView
    /**
     * Created in onCreateView with an empty list, so loadLinkDevice and onSongChange must not run
     * before onCreateView has assigned it.
     */
    lateinit var adapter: LinkDeviceRecyclerViewAdapter
    var currentPage = 0
    /**
     * Read from the arguments in onCreateView and reset to false only after doLinkDevice gets
     * status 1; it decides the back button's behaviour, the hint text, and what follows a delink.
     */
    var noBack: Boolean = false
    lateinit var delinkDevice: TextView
    override fun allowBackPressed() {
        super.allowBackPressed()

    }

    /**
     * Does nothing when CarvaanRemote.getInstance() returns null; otherwise it builds a NAVIGATION
     * event with an empty EventData and passes it to the analytics manager's offline logger.
     */
    override fun logScreenVisitAnalyticsEvent() {
        val carvaanInstance = CarvaanRemote.getInstance()
        carvaanInstance?.let { remote ->
            val eventData = BrowsingEvent.EventData()
            val eventType = "NAVIGATION"
            val itemName = "LINK_DEVICSE_SCREEN"
            val trackEvent = remote.tracker.logEventMannual(eventType, itemName, eventData)
            remote.analyticsManager.logOfflineEvent(trackEvent)
        }
    }

    /**
     * Despite its name, this only reports the current screen to Firebase Analytics; the arguments
     * themselves are read in onCreateView.
     */
    fun readArguments() {
        FirebaseAnalytics.getInstance(homeContext).setCurrentScreen(requireActivity(), "LinkDevicesFragment", "LinkDevicesFragment")
    }

    override fun onResume() {
        super.onResume()
        // Registered here and unregistered in onPause, so song-change broadcasts reach this
        // fragment only while it is resumed; the !! throws if no CarvaanRemote instance exists.
        CarvaanRemote.getInstance()!!.localBroadcastManager.registerReceiver(listenerBroadcastReceiver, songChangeIntentFilter)
    }

    override fun onPause() {
        super.onPause()
        CarvaanRemote.getInstance()!!.localBroadcastManager.unregisterReceiver(listenerBroadcastReceiver)
    }

    override fun onSongChange() {
        // Skips the redraw while the fragment is being removed; otherwise every row is rebound,
        // not only the affected one.
        if (!isRemoving)
            adapter.notifyDataSetChanged()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        baseView = inflater.inflate(R.layout.fragment_linked_device, container, false)
        deleteIB = baseView.findViewById(R.id.iv_delete)
        // The delete icon from the shared layout is always hidden on this screen.
        deleteIB.visibility = View.GONE
        mBackButton = baseView.findViewById(R.id.back_button)

        recyclerView = baseView.findViewById(R.id.list)
        noResult = baseView.findViewById(R.id.no_result)
        delinkDevice = baseView.findViewById(R.id.delink_device_text)
        readArguments()
        // Arguments may be null, in which case noBack stays false; a stored value that is not a
        // Boolean makes the cast throw here.
        arguments?.also {
            if (it.containsKey("back not allowed")) {
                noBack = it.get("back not allowed") as Boolean
            }
        }
        // The delink hint is shown only when back is blocked, so the user knows why leaving is
        // refused.
        if (noBack) {
            delinkDevice.visibility = View.VISIBLE

        } else {
            delinkDevice.visibility = View.GONE
        }
        // While back is blocked, the user is told to delink a device instead of leaving
        mBackButton.setOnClickListener {
            if (noBack) {
                this@LinkDevicesFragment.showSingleButtonAlert(
                    this@LinkDevicesFragment.getString(R.string.str_delink_title),
                    this@LinkDevicesFragment.getString(R.string.str_delink_device_text),
                    this@LinkDevicesFragment.getString(R.string.ok),
                    object :
                        SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {
                        }
                    }, false
                )
            } else {
                activity?.onBackPressed()
            }
        }
        // Starts empty; rows arrive only through addLinkedDevice once loadLinkDevice gets a
        // non-empty reply.
        adapter = LinkDeviceRecyclerViewAdapter(requireContext(), ArrayList(), this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The request is started before the view is returned; its UI changes are posted to the
        // main thread later.
        loadLinkDevice()
        return baseView
    }

    /**
     * Sends the device type, user id and encoded device id as a map, plus the selected model, to
     * getLinkDevice. A successful reply with a device name fills the list. An empty name, an
     * unsuccessful status or any exception shows the same no-result message and hides the list.
     */
    fun loadLinkDevice() {


        // This scope is not tied to the fragment's lifecycle, so the request can finish after the
        // fragment is detached; that is why the main-thread blocks check isAdded before using
        // getString and the views.
        CoroutineScope(Dispatchers.IO).launch {
            launch(Dispatchers.IO) {
                val getprofileMap = HashMap<String, String>()
                getprofileMap["DEVICE_TYPE"] = "ANDROID"
                getprofileMap["USER_ID"] = CarvaanRemote.getInstance()!!.prefs.userId.toString()
                getprofileMap["DEVICE_ID"] = Utils.encode(Factory.getDeviceId())
                val apiService = APIClient.mRetrofit.create(APIService::class.java)
                val call = apiService.getLinkDevice(
                    getprofileMap,
                    CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()
                )
                try {
                    val response = call.await()
                    if (response.isSuccessful) {
                        val jsonResponse = response.body()
                        jsonResponse?.let {

                            // The server time is saved before the device data is looked at, so it
                            // is stored even when no devices come back.
                            CarvaanRemote.getInstance()!!.prefs.setServerTime(it.response.servertime)
                            val linkdeviceDetail = LinkedDeviceDetail()
                            linkdeviceDetail.devicename = it.response.data.devicename
                            linkdeviceDetail.is_primary = it.response.data.is_primary
                            linkdeviceDetail.is_payee = it.response.data.is_payee
                            linkdeviceDetail.serial = it.response.data.serial
                            linkdeviceDetail.device = it.response.data.device
                            linkdeviceDetail.linkedUserId= CarvaanRemote.getInstance()!!.prefs.userId


                            // An empty top-level device name is treated as having no linked
                            // devices, and the nested linkedDeviceDetail list is ignored; for
                            // example, devicename "" shows error_available_linked_device even if
                            // that list has entries.
                            if (linkdeviceDetail.devicename.isEmpty()) {
                                launch(Dispatchers.Main) {
                                    if (!isAdded) return@launch
                                    noResult.visibility = View.VISIBLE
                                    noResult.text =
                                        getString(R.string.error_available_linked_device)
                                    recyclerView.visibility = View.GONE
                                }
                            } else {
                                // The nested entries are copied into a new list off the main
                                // thread and handed to the adapter on the main thread.
                                var addList = java.util.ArrayList<LinkedDeviceDetail>()
                                addList.addAll(it.response.data.linkedDeviceDetail)

                                launch(Dispatchers.Main) {
                                    adapter.addLinkedDevice(addList)
                                    noResult.visibility = View.GONE
                                    recyclerView.visibility = View.VISIBLE
                                }
                            }
                        }
                    } else {
                        launch(Dispatchers.Main) {
                            if (!isAdded) return@launch
                            noResult.visibility = View.VISIBLE
                            noResult.text = getString(R.string.error_available_linked_device)
                            recyclerView.visibility = View.GONE
                        }
                    }

                } catch (exception: Throwable) {
                    launch(Dispatchers.Main) {
                        if (!isAdded) return@launch
                        noResult.visibility = View.VISIBLE
                        noResult.text = getString(R.string.error_available_linked_device)
                        recyclerView.visibility = View.GONE
                    }
                }
            }
        }


    }

    /**
     * Uses the serial from the user's subscription for their selected model, or an empty string if
     * there is no user or no such subscription, and sends it with the selected model to addDevice.
     */
    fun doLinkDevice() {
        var serial = ""
        var user = Factory.getUser()

        if (user != null) {
            var subscription = user.subscriptionDetail(user.selected_model)
            if (subscription != null) {
                serial = subscription.serial
            }
        }
        val apiService = APIClient.mRetrofit.create(APIService::class.java)
        CoroutineScope(Dispatchers.IO).launch {
            val response =
                apiService.addDevice(
                    CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(),
                    serial
                )
            // The call is awaited on the main thread inside try, so any failure during the request
            // reaches the catch below and the dialog.
            withContext(Dispatchers.Main) {
                try {
                    val response = response.await()
                    if (response.isSuccessful) {
                        val jsonResponse = response.body()
                        jsonResponse?.let {
                            // Only status 1 counts as success; any other status shows the server's
                            // message in a dialog, and the fragment stays open.
                            if (it.response.status == 1) {
                                // noBack is cleared before popping, so this fragment no longer
                                // treats back as blocked if anything consults the flag during the
                                // pop.
                                noBack = false
                                Toast.makeText(
                                    requireContext(),
                                    it.response.message,
                                    Toast.LENGTH_SHORT
                                ).show()
                                activity?.onBackPressed()
                                // Runs after the pop; getNewProfile uses only CarvaanRemote and
                                // never touches this fragment's views.
                                getNewProfile()
                            } else {
                                doShowSingleButtonDialog(it.response.message)
                            }
                        }
                    } else {
                        // For a non-2xx reply the error body is parsed as ErrorJson to get the
                        // server message; if there is no error body, nothing is shown.
                        val errorJsonString: String?
                        val jsonResponse: ErrorJson?
                        errorJsonString = response.errorBody()?.string()
                        if (errorJsonString != null) {
                            val gson = Gson()
                            jsonResponse = gson.fromJson(errorJsonString, ErrorJson::class.java)
                            doShowSingleButtonDialog(jsonResponse.response.message)
                        }
                    }
                } catch (exception: Throwable) {
                    // The dialog is shown only while the fragment is still attached; the message
                    // falls back to the exception's toString when it has none.
                    if (isAdded) doShowSingleButtonDialog(exception.message ?: exception.toString())
                }
            }
        }
    }

    /**
     * Shared alert with a fixed title and OK button whose positive action does nothing extra; the
     * trailing false is passed unchanged to showSingleButtonAlert.
     */
    fun doShowSingleButtonDialog(message: String) {

        this@LinkDevicesFragment.showSingleButtonAlert(
            this@LinkDevicesFragment.getString(R.string.alert_title),
            message,
            this@LinkDevicesFragment.getString(R.string.ok),
            object :
                SingleButtonDialogFragment.AlertPositiveActionListener {
                override fun onPositiveAction() {
                }
            }, false
        )
    }

    /**
     * Adapter callback for a row's delink action; it forwards the selected row unchanged.
     */
    override fun onDelinkDevice(delinkDevice: LinkedDeviceDetail) {
        deLinkDevice(delinkDevice)
    }

    /**
     * Builds the body {"do": {user_id, is_linked, device_id, serial}} from the chosen row, with
     * is_linked sent as the string "true", and posts it with device type and user id headers plus
     * the selected model.
     */
    fun deLinkDevice(delinkDevice: LinkedDeviceDetail) {
        val getprofileMap = HashMap<String, String>()

        var root = JsonObject()
        var doJsonObject = JsonObject()
        doJsonObject.addProperty("user_id", delinkDevice.linkedUserId.toString())
        doJsonObject.addProperty("is_linked", "true")
        doJsonObject.addProperty("device_id", delinkDevice.device)
        doJsonObject.addProperty("serial", delinkDevice.serial)
        root.add("do", doJsonObject)

        // Unlike loadLinkDevice, this header map carries no DEVICE_ID.
        getprofileMap["DEVICE_TYPE"] = "ANDROID"
        getprofileMap["USER_ID"] = CarvaanRemote.getInstance()!!.prefs.userId.toString()
        val apiService = APIClient.mRetrofit.create(APIService::class.java)
        CoroutineScope(Dispatchers.IO).launch {

            val response =
                apiService.deLinkDevice(
                    getprofileMap,
                    root,
                    CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()
                )
            withContext(Dispatchers.Main) {
                try {
                    val response = response.await()
                    val errorJsonString: String?
                    val jsonResponse: ErrorJson?
                    if (response.isSuccessful) {
                        val jsonResponse = response.body()
                        // A successful reply with a null body does nothing: no message, no reload.
                        jsonResponse?.let {
                            // When back is blocked, the freed slot is used to link this device
                            if (noBack) {

                                // The freed slot is used at once; the list is not reloaded here,
                                // because a successful link pops this screen.
                                doLinkDevice()

                            } else {
                                (homeContext as HomeActivity).showErrorMessage("DEVICE DELINKED",it.response.data.message)
                                // Reloads the list from the server so the delinked device
                                // disappears, then refreshes the stored profile.
                                this@LinkDevicesFragment.loadLinkDevice()
                                getNewProfile()
                            }


                        }

                    } else {
                        errorJsonString = response.errorBody()?.string()
                        if (errorJsonString != null) {
                            val gson = Gson()
                            jsonResponse = gson.fromJson(errorJsonString, ErrorJson::class.java)
                            this@LinkDevicesFragment.showSingleButtonAlert(
                                this@LinkDevicesFragment.getString(R.string.alert_title),
                                jsonResponse.response.message,
                                this@LinkDevicesFragment.getString(R.string.ok),
                                object :
                                    SingleButtonDialogFragment.AlertPositiveActionListener {
                                    override fun onPositiveAction() {
                                    }
                                }, false
                            )
                        }
                    }
                } catch (exception: Throwable) {
                    if (isAdded) doShowSingleButtonDialog(exception.message ?: exception.toString())
                }
            }
        }
    }

    /**
     * Fetches the profile through APIClient's callback API; on success it stores the response data
     * as JSON in prefs, then broadcasts STOP_PLAY on the main thread. Failures and unsuccessful
     * replies are ignored.
     */
    fun getNewProfile() {
        CoroutineScope(Dispatchers.IO).launch {
            launch(Dispatchers.IO) {
                APIClient.getProfileAPI(object : APIClient.RetrofitCallbackListener {
                    override fun onSuccessResponseListener(res: Response<Any>) {
                        if ((res).isSuccessful()) {
                            // The callback's body is typed Any, so it is cast here; a null body
                            // skips both the save and the broadcast.
                            val jsonResponse = res.body() as UserResponse?
                            jsonResponse?.let {
                                val response =  jsonResponse.response.data
                                CarvaanRemote.getInstance()!!.prefs.setUserDetail(
                                        Gson().toJson(response).toString()
                                    )
                                launch(Dispatchers.Main) {
                                    CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(
                                        Intent(
                                            BTPlayer.ACTION.STOP_PLAY.toString()
                                        )
                                    )
                                }

                            }

                        }


                    }

                    override fun onFailureResponseListener() {
                    }
                });
            }
        }
    }


    /**
     * These hooks come from BasePlayerFragment; this screen has no player UI, download info,
     * drawer selection or mic button to update, so each is left empty.
     */
    override fun initializeUi() {

    }

    override fun onPlaybackStateChanged(state: BTPlayer.STATE) {


    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {
    }

    override fun updateDownloadInfo() {
    }

    override fun updateLeftDrawerSelection(fragment: Fragment) {
    }

    override fun disableMicBtn() {
    }

    override fun enableMicBtn() {
    }

}

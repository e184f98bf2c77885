/*
 * Shows a dialog for picking a Carvaan model, listing only products whose model matches one of the
 * models in the user's saved subscription details. The product list comes from the HomeActivity
 * cache, else the network, else the JSON saved in prefs, else a no-internet alert. A failed or
 * empty network reply falls back to prefs or a bundled asset. Every path that finds products ends
 * in updateList, which filters them and gives the result to the adapter along with the listener
 * from newInstance. While shown, the dialog forces portrait and turns the host's drawer off, and
 * turns the drawer back on at onDetach.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.APIService
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.CarvaanType
import com.quavidor.carvaanbt.model.ProductList
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.utility.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChooseCarvaan : DialogFragment() {
    lateinit var myAdapter: CarvaanItemRecyclerViewAdapter
    lateinit var recyclerView: RecyclerView
    /**
     * Starts empty and only seeds the adapter; updateList replaces the adapter's mValues instead
     * of filling this list.
     */
    var list = ArrayList<CarvaanType>()

    private var mListener: OnProductSelectedListener? = null

    override fun onStart() {
        super.onStart()

        activity?.let { it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }
    }

    /**
     * Turns back on the drawer that onResume turned off; the host activity must implement
     * DrawerLocker or the cast throws.
     */
    override fun onDetach() {
        super.onDetach()
        mListener = null
        (activity as DrawerLocker).setDrawerEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.VoiceDialogTheme)
        val instance = CarvaanRemote.instance
        if (instance != null) {
            // Logs one navigation event for this screen; the log is skipped when no CarvaanRemote
            // instance exists.
            instance.analyticsManager.logOfflineEvent(
                instance.tracker.logEventMannual(
                    "NAVIGATION",
                    "CHOOSE_CARVAAN_SCREEN",
                    BrowsingEvent.EventData()
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.carvaan_item_list, container, false)
        // Rebuilt by Android, the dialog has no listener to take the choice, so it closes.
        if (mListener == null) dismiss()

        with(view.findViewById(R.id.list) as RecyclerView) {
            // Set the adapter
            val context = this.getContext()
            layoutManager = LinearLayoutManager(context)
            myAdapter = CarvaanItemRecyclerViewAdapter(context, list, mListener)
            adapter = myAdapter

            // Sources are tried in order: in-memory cache, then the network, then the JSON stored
            // in prefs, then an alert whose OK closes the dialog.
            if(HomeActivity.productList != null) {
                updateList(HomeActivity.productList!!.products.list)
            } else if (NetworkUtils.isNetworkConnected(context))
                getListOfProduct()
            else if(CarvaanRemote.instance!!.prefs.productList!!.isNotBlank()) {
                val list = ArrayList<CarvaanType>()
                var productList: ProductList = Gson().fromJson(CarvaanRemote.instance!!.prefs.productList, ProductList::class.java)
                updateList(productList.products.list)
                // Caching the parsed list makes later openings take the first branch without
                // parsing again.
                HomeActivity.productList = productList
            } else {
                (activity as BaseActivity).showSingleButtonAlert(getString(R.string.dialog_title_no_internet),
                    getString(R.string.dialog_message_no_internet), getString(R.string.ok), object : SingleButtonDialogFragment.AlertPositiveActionListener{
                        override fun onPositiveAction() {
                            dismiss()
                        }
                    }, false)
            }
        }
        return view
    }

    /**
     * If no user detail is saved, this returns before touching the adapter, so the dialog stays
     * empty.
     */
    fun updateList(list: ArrayList<CarvaanType>) {
        if(CarvaanRemote.instance!!.prefs.userDetail!!.length == 0)
            return
        val filteredList = ArrayList<CarvaanType>()
        val user = Gson().fromJson(CarvaanRemote.instance!!.prefs.userDetail, User::class.java)
        // A product is added once for each subscription entry that matches it. With products
        // A("X") and B("Y") and subscriptions "x" and "x", the result is [A, A], and B is left
        // out.
        for (i in list) {
            for(detail in user.subscriptiondetail) {
                // The comparison ignores case, so "X" matches "x".
                if(i.carvaan_model.equals(detail.modal, true))
                    filteredList.add(i)
            }
        }
        myAdapter.mValues = filteredList
        myAdapter.notifyDataSetChanged()
    }

    /**
     * Uses the prefs JSON when it is non-empty. Otherwise it reads the bundled cbt_list.json,
     * saves it to prefs and caches it in HomeActivity. Only the asset branch sets the cache.
     */
    fun localLoadList() {
        if (CarvaanRemote.instance!!.prefs.productList!!.length > 0) {
            var productList: ProductList = Gson().fromJson(CarvaanRemote.instance!!.prefs.productList, ProductList::class.java)
            updateList(productList.products.list)
        } else {
            val json = (context as BaseActivity).application.assets.open("cbt_list.json").bufferedReader().use{it.readText()}
            if(json.length > 0) {
                CarvaanRemote.instance!!.prefs.productList = json
                var productList: ProductList = Gson().fromJson(json, ProductList::class.java)
                updateList(productList.products.list)
                HomeActivity.productList = productList
            }
        }
    }

    fun getListOfProduct() {

        // The coroutine only builds and enqueues the call. Retrofit on Android delivers the
        // callbacks on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val baseActivity = context as BaseActivity
            baseActivity.showProgress()
            var apiService: APIService = APIClient.mRetrofit.create(APIService::class.java)
            // The stored selected model is sent as a string to pick the product list.
            val call: Call<ProductList> = apiService.getProductList(CarvaanRemote.instance!!.prefs.selectedModel.toString())
            call.enqueue(object : Callback<ProductList> {
                override fun onResponse(call: Call<ProductList>, response: Response<ProductList>) {
                    // Progress is hidden (on the UI thread) for every outcome, success or fallback.
                    // A launch in this@launch's scope would never run: that coroutine has ended.
                    baseActivity.hideProgress()
                    // A reply counts only when it has both a body and products; anything else
                    // falls through to the local load below.
                    if (response.isSuccessful && response.body() != null) {
                        if(response.body()?.products != null) {
                            // Saving the server time and the whole reply as JSON lets a later
                            // offline opening use the stored-prefs branch.
                            CarvaanRemote.instance!!.prefs.serverTime = response.body()!!.products.server_time
                            CarvaanRemote.instance!!.prefs.productList = Gson().toJson(response.body()).toString()
                            updateList(response.body()!!.products.list)
                            HomeActivity.productList = response.body()!!
                            return
                        }
                    }
                    // A null context means the fragment has been detached, so the local fallback
                    // is skipped.
                    if (context != null) localLoadList()
                }

                override fun onFailure(call: Call<ProductList>, t: Throwable) {
                    // On a network failure, the stored or bundled list is used in place of the
                    // server list.
                    if (context != null) localLoadList()
                    baseActivity.hideProgress()
                }
            })
        }
    }

    companion object {
        /**
         * Uses the class's simple name, which suits use as a fragment tag or log tag.
         */
        val TAG = ChooseCarvaan::class.java.simpleName
        fun newInstance(listener: OnProductSelectedListener): ChooseCarvaan {
            val fragment = ChooseCarvaan()
            // The listener is set only here. A fragment built another way closes (onCreateView).
            fragment.mListener = listener
            return fragment
        }
    }


    override fun onResume() {
        super.onResume()
        (activity as DrawerLocker).setDrawerEnabled(false);
    }

    /**
     * Implemented by the caller of newInstance; the adapter is given this listener to report the
     * chosen product.
     */
    interface OnProductSelectedListener {
        fun onProductSelected(item: CarvaanType)
    }
}

/*
 * Runs a subscription checkout screen that lists payment modes fetched from the server, requires
 * the auto-renewal checkbox to be ticked, and then pays either through Google Play Billing or
 * through a server-built web payment page. readArgument fills the plan, currency, amount and
 * product fields that both paths send. On the Play path, onViewCreated builds the BillingClient. A
 * pay tap then connects, queries the subscription product and launches the billing flow.
 * purchasesUpdatedListener then reports each purchase to the server and acknowledges it. On the
 * web path, the payment details are posted and the returned HTML and redirect URLs go to the
 * listener given to newInstance.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.APIService
import com.quavidor.carvaanbt.model.AndroidPaymentResponse
import com.quavidor.carvaanbt.model.PaymentModes
import com.quavidor.carvaanbt.model.PaymentOptionList
import com.quavidor.carvaanbt.model.PaymentResponse
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the adapter's selection callback through SelectedPaymentMode, so a tapped row replaces
 * mPaymentMode, which decides the payment path.
 */
class PaymentOptions : BaseFragment(), PaymentOptionAdapter.SelectedPaymentMode
{
    private var readyToPurchase = false

    // Written by querySkuDetails and read by startPurchase; while it is null, startPurchase does
    // nothing.
    private var mSkuDetails: ProductDetails? = null
    // Sent to the listener with the web payment result; it keeps "c_hindi" unless the MODEL
    // argument is present.
    var model = "c_hindi"

    // Assigned in newInstance and cleared in onDetach, so a web payment response that arrives
    // after detach reaches no one.
    private var mListener: OnPaymentOptionSelectedListener? = null
    var mPlan = ""
    var mCurrency = ""
    var mAmount = 0.0
    // Stays -1 only until readArgument runs; after that, Bundle.getInt gives 0 when PRODUCT_ID is
    // absent.
    var mProductId = -1
    // Must be checked before either payment path runs; the pay handler stops at an alert
    // otherwise.
    lateinit var mCurrentPaymentCheckBox: CheckBox

    lateinit var recyclerView: RecyclerView
    lateinit var autorenewalText: TextView
    // lateinit, so it must be set by the payment list response or by an adapter tap before pay is
    // tapped, or reading payment_mode throws.
    lateinit var mPaymentMode: PaymentModes
    // Given to the adapter as its first, empty data; the server response replaces the adapter's
    // mValues directly and leaves this field empty.
    var list= ArrayList<PaymentModes>()
    lateinit var payNow: TextView
    private var billingClient: BillingClient? = null
    private val LOG_TAG = "iabv3"

    private val LICENSE_KEY =
        "YOUR_LICENSE_KEY"

    lateinit var text: TextView
    lateinit var myAdapter: PaymentOptionAdapter

    // The Play product id string that the pay handler passes to payUsingGoogleWallet and that the
    // server report includes.
    var mProductIdentifier : String = ""

    // The billing library calls this with the outcome of each billing flow. Only an OK result with
    // a non-null list is acted on; a user cancel and every other code do nothing.
    private val purchasesUpdatedListener: PurchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult: BillingResult, purchases: List<Purchase?>? ->
            Log.d("BILLING", "PURCHASE UPDATED");
            if (billingResult.responseCode == BillingResponseCode.OK && purchases != null)
            {
                for (purchase in purchases)
                {
                    // The server report is sent for every purchase in the list, whatever its
                    // state, and it is started before handlePurchase, which does its own state
                    // check.
                    updateServerAboutPurchsae(purchase!!)
                    handlePurchase(purchase) //To Acknowledge a purchase
                }
            } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED)
            {
            } else
            {
            }
        }

    companion object {
        val TAG = "PaymentOption"
        val SERIAL = "Paymentserial"
        val MODEL = "Payment_model"
        /**
         * The bundle is expected to carry the PLAN, CURRENCY, AMOUNT, PRODUCT_ID,
         * PRODUCT_IDENTIFIER, MODEL and SERIAL keys; SERIAL is read later with requireArguments in
         * both payment paths.
         */
        fun newInstance(bundle: Bundle, listener: OnPaymentOptionSelectedListener): PaymentOptions {
            val fragment = PaymentOptions()
            fragment.mListener = listener
            fragment.arguments = bundle
            return fragment
        }
    }




    // Runs once from onCreateView, before any click listener can use these fields; with no
    // arguments at all, the defaults stay.
    private fun readArgument() {
        val args = arguments

        if (args != null) {
            // toString on a missing string gives the text "null", so a bundle without PLAN makes
            // mPlan equal "null", not empty.
            mPlan = args.getString(Constants.PLAN).toString()
            mCurrency = args.getString(Constants.CURRENCY).toString()
            mAmount = args.getDouble(Constants.AMOUNT)
            mProductId = args.getInt(Constants.PRODUCT_ID)
            mProductIdentifier = args.getString(Constants.PRODUCT_IDENTIFIER).toString()
            // The elvis operator keeps the current model when MODEL is missing, unlike the
            // toString reads above.
            model = args.getString(MODEL) ?: model
        }
    }



    // Only records the choice; nothing is charged until pay is tapped.
    override fun paymentMode(mode: PaymentModes) {
        mPaymentMode = mode


    }




    override fun updateDownloadInfo() {
    }
    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {
    }
    override fun onSongChange() {
    }
    override fun logScreenVisitAnalyticsEvent() {
    }
    override fun updateLeftDrawerSelection(fragment: Fragment) {
    }
    override fun initializeUi() {
    }
    override fun disableMicBtn() {
    }
    override fun enableMicBtn() {
    }



    // Dropping the listener here stops a pending web payment callback from reaching the detached
    // host.
    override fun onDetach() {

        super.onDetach()
        mListener = null
    }


    // Asks the store for one subscription product by its id; it is called only after a successful
    // billing connection.
    fun querySkuDetails(productString : String) {
        val params = QueryProductDetailsParams.newBuilder()

        params.setProductList(
            listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productString)
                    .setProductType(ProductType.SUBS)
                    .build()
            )
        )

        // The result arrives in a library callback. An OK result with an empty product list leaves
        // mSkuDetails as it was, so startPurchase either does nothing or reuses the product from
        // an earlier query.
        billingClient!!.queryProductDetailsAsync(
            params.build()
        ) { result: BillingResult, productDetailsList: QueryProductDetailsResult ->
            Log.d("Response Code Billing", "Billing CODE" + result.responseCode.toString())
            if (result.responseCode == BillingResponseCode.OK)
            {
                // The last returned product is the one purchased
                for (i in productDetailsList.productDetailsList)
                {
                    mSkuDetails = i
                }
                // The purchase is launched only after an OK product query.
                startPurchase()
            } else {
                showBillingFailed()
            }
        }
    }

    // No store answered (setup or product query not OK): the purchase does not go ahead, and the
    // user is told so with the payment failure dialog.
    private fun showBillingFailed() {
        // The dialog is posted to the main thread; if the fragment has no activity by then,
        // nothing is shown.
        activity?.runOnUiThread {
            showSingleButtonAlert(getString(R.string.dialog_subscription_fail_title),
                getString(R.string.dialog_subscription_fail_massage), getString(R.string.ok),
                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                    override fun onPositiveAction() {
                    }
                }, false)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.payment_method, container, false)
        val backButton = view.findViewById<ImageView>(R.id.back_button)

        // Must run before the click listener is set, because the payment paths read the fields it
        // fills.
        readArgument()
        backButton.setOnClickListener {
            activity?.onBackPressed()
        }
        payNow = view.findViewById(R.id.pay_now)
        val recyclerView = view.findViewById<RecyclerView>(R.id.payment_type_list)
        autorenewalText = view.findViewById(R.id.know_more_label)
        mCurrentPaymentCheckBox = view.findViewById(R.id.current_payment_checkbox)

        // The fetch's Retrofit callback writes to myAdapter, which is assigned a few lines below.
        // This works because Retrofit delivers Android callbacks on the main thread, and that
        // thread is still busy in this method.
        getListOfPaymentOption()
        with(recyclerView)
        {
            layoutManager = LinearLayoutManager(context)

            myAdapter = PaymentOptionAdapter(context,list,this@PaymentOptions)
            adapter = myAdapter
            myAdapter.mValues = list
            myAdapter.notifyDataSetChanged()
        }

        payNow.setOnClickListener {

            // An unticked auto-renewal checkbox only shows a confirmation alert and ends the tap
            // without paying.
            if(!mCurrentPaymentCheckBox.isChecked){
                showSingleButtonAlert(
                    getString(R.string.payment_confirmation),
                    getString(R.string.payment_autorenewal_message),
                    getString(R.string.ok),
                    object : SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {

                        }

                    }, false
                )
                return@setOnClickListener
            }

            // Only the mode string "android" goes to Play Billing; any other mode returned by the
            // server goes through the web payment request.
            if(mPaymentMode.payment_mode == "android"){
                payUsingGoogleWallet(mProductIdentifier)
            }
            else{
                payUsingCcavenue()
            }

        }

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pending purchases are enabled for one-time products. The client is built once per view,
        // while a connection is started on each pay tap.
        val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .build()
        billingClient = BillingClient.newBuilder(requireContext())
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases(pendingPurchasesParams)
            .build()


    }


    // Acts only on a purchase that is PURCHASED and not yet acknowledged, so pending purchases and
    // ones already acknowledged are skipped.
    fun handlePurchase(purchase: Purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                // acknowledgePurchase here is the billing library's suspend extension, so it runs
                // in a coroutine on the IO dispatcher; its result is not checked.
                CoroutineScope(Dispatchers.IO).launch {
                    billingClient!!.acknowledgePurchase(acknowledgePurchaseParams.build())
                }

            }


        }
    }

    // Uses the first subscription offer of the product. The !! throws if the product has no
    // offers, and the outcome comes back through purchasesUpdatedListener, not from this call.
    fun startPurchase() {
        mSkuDetails?.let { sku ->

            val productDtails = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(sku)
                    .setOfferToken(sku.subscriptionOfferDetails?.get(0)?.offerToken!!)
                    .build()
            )
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    productDtails
                )
                .build()

             billingClient!!.launchBillingFlow(
                requireActivity(),
                billingFlowParams
            )
        }
    }
    protected fun RestoringPurchases(){

        val params = QueryPurchasesParams.newBuilder()
            .setProductType(ProductType.SUBS).build();
        billingClient!!.queryPurchasesAsync(params, object : PurchasesResponseListener {
            override fun onQueryPurchasesResponse(billingResult: BillingResult, list: MutableList<Purchase>
            ) {
            }
        })

    }

    // Each tap on pay starts a new connection. Only an OK setup goes on to query the product, and
    // that query launches the purchase flow; any other setup result shows the failure dialog. A
    // disconnect is ignored.
    fun payUsingGoogleWallet(productString:String) {
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySkuDetails(productString)

                } else {
                    showBillingFailed()
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    // Loads the payment modes for the selected model. A network failure only hides the progress
    // indicator, so the list stays empty and mPaymentMode stays unset.
    fun getListOfPaymentOption(){

        CoroutineScope(Dispatchers.IO).launch {
            var endPoint: APIService?
            homeContext.showProgress()
            endPoint = APIClient.mRetrofit.create(APIService::class.java)
            var response: Call<PaymentOptionList>? = null
            response = endPoint.getPaymentOptionList(CarvaanRemote.instance!!.prefs.selectedModel.toString())
            response?.enqueue(object : Callback<PaymentOptionList> {
                override fun onFailure(call: Call<PaymentOptionList>, t: Throwable) {
                    homeContext.hideProgress()
                }

                override fun onResponse(
                    call: Call<PaymentOptionList>,
                    response: Response<PaymentOptionList>
                ) {

                    homeContext.hideProgress()

                    Logger.d(response.body())
                    if (response.isSuccessful && response.body() != null) {

                        if(response.body()?.paymentOption != null){

                            var acountList = ArrayList<PaymentModes>()
                            // This local list shadows the field; the server's list goes straight
                            // into the adapter.
                            var list  = response.body()!!.paymentOption.list

                            autorenewalText.text = response.body()!!.autorenewal_text
                            myAdapter.mValues = list
                            myAdapter.notifyDataSetChanged()
                            // Preselects the first mode, so pay works without a tap on a row; an
                            // empty list would throw here.
                            mPaymentMode = list[0]
                        }
                    }

                }
            })
        }

    }


    // Posts a body of the form {"pay": {amount, currency, product id, plan, payment mode, state,
    // serial}}, together with the selected model, "ANDROID" and the user id as call arguments.
    fun payUsingCcavenue(){


        CoroutineScope(Dispatchers.IO).launch {
            var endPoint: APIService?
            homeContext.showProgress()
            endPoint = APIClient.mRetrofitData.create(APIService::class.java)

            var pay = JsonObject()
            pay.addProperty(Constants.AMOUNT ,mAmount)
            pay.addProperty(Constants.CURRENCY ,mCurrency)
            pay.addProperty(Constants.PRODUCT_ID ,mProductId)
            pay.addProperty(Constants.PLAN ,mPlan)
            pay.addProperty(Constants.PAYMENT_MODE ,mPaymentMode.payment_mode)
            pay.addProperty(Constants.STATE ,CarvaanRemote.instance!!.prefs.selectedState)
            // requireArguments throws when the fragment has no arguments; a missing SERIAL key is
            // sent as a JSON null.
            pay.addProperty("serial" ,requireArguments().getString(SERIAL))

            var jsonObject = JsonObject()
            jsonObject.add("pay", pay)

            Logger.json(jsonObject.toString())

            var response: Call<PaymentResponse>? = null
            response = endPoint.paymentCcavenue(CarvaanRemote.instance!!.prefs.selectedModel.toString(),"ANDROID",CarvaanRemote.instance!!.prefs.userId.toString(),jsonObject)
            response?.enqueue(object : Callback<PaymentResponse> {
                override fun onFailure(call: Call<PaymentResponse>, t: Throwable) {
                    homeContext.hideProgress()
                }

                override fun onResponse(
                    call: Call<PaymentResponse>,
                    response: Response<PaymentResponse>
                ) {

                    homeContext.hideProgress()

                    Logger.d(response.body())
                    if (response.isSuccessful && response.body() != null) {

                        // Only a response that carries paymentData reaches the listener; any other
                        // outcome just hides the progress indicator.
                        if(response.body()?.paymentData != null){

                            var data = response.body()?.paymentData
                            // The listener receives the returned HTML, both redirect URLs and
                            // the model from the MODEL argument ("c_hindi" without one).
                            mListener?.onPaymentOptionSelected(data!!.HTML,data.failure_url,data.success_url,model)
                        }
                    }

                }
            })
        }


    }





    // Implemented by the host, which receives the web payment page and the URLs that mark failure
    // or success for that page.
    interface OnPaymentOptionSelectedListener {
        fun onPaymentOptionSelected(html: String,failureUrl : String,successUrl : String,model : String)
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Reports a completed Play purchase to the server with the order id, token, purchase time,
    // plan and device details. A success updates the stored server time and notifies other
    // components.
    fun updateServerAboutPurchsae(details: Purchase)
    {

        CoroutineScope(Dispatchers.IO).launch {
            var endPoint: APIService
            homeContext.showProgress()

            val pay = JsonObject()
            pay.addProperty("product_identifier",mProductIdentifier)
            pay.addProperty("transaction_id",details.orderId)
            pay.addProperty("product_id",mProductId)
            pay.addProperty("package_name",details.packageName)
            // Currency is read from the arguments again rather than from mCurrency, so a missing
            // key is sent as a JSON null instead of the text "null".
            pay.addProperty("currency",requireArguments().getString(Constants.CURRENCY))
            pay.addProperty("purchase_date",details.purchaseTime)
            pay.addProperty("purchase_token",details.purchaseToken)
            pay.addProperty("developer_payload",details.developerPayload)
            pay.addProperty("version",Factory.appVersion)
            pay.addProperty("plan",mPlan)
            pay.addProperty("payment_mode",mPaymentMode.payment_mode)
            pay.addProperty("state",CarvaanRemote.instance!!.prefs.selectedState)
            pay.addProperty("serial",requireArguments().getString(SERIAL))

            val json = JsonObject()

            json.add("pay",pay)

            var params = HashMap<String, String>()
            // The auth and user id headers are added only when a session id is stored; the device
            // id and type headers are always sent.
            if (CarvaanRemote.instance!!.prefs.sessionId!!.isNotEmpty())
            {
                CarvaanRemote.instance!!.prefs.sessionId?.let { params["CG_AUTH"] = it }
                params["USER_ID"] = CarvaanRemote.instance!!.prefs.userId.toString()
            }
            params["DEVICE_ID"] = Utils.encode(Factory.deviceId)!!
            params["DEVICE_TYPE"] = "ANDROID"


            endPoint = APIClient.mRetrofit.create(APIService::class.java)
            var response: Call<AndroidPaymentResponse>?= null
            response = endPoint.subscribeOnGoogle(params,CarvaanRemote.instance!!.prefs.selectedModel.toString(),json)
            response.enqueue(object : Callback<AndroidPaymentResponse> {
                override fun onFailure(call: Call<AndroidPaymentResponse>, t: Throwable) {
                    homeContext.hideProgress()
                    // A failed request only shows this toast; the purchase is still acknowledged
                    // separately by handlePurchase.
                    Toast.makeText(homeContext,"unable to update server about your purchase",Toast.LENGTH_LONG).show()

                }

                override fun onResponse(
                    call: Call<AndroidPaymentResponse>,
                    response: Response<AndroidPaymentResponse>
                ) {
                    homeContext.hideProgress()
                    Logger.d(response.body())
                    if (response.isSuccessful && response.body() != null) {

                        if (response.body()?.paymentData != null) {
                            // A response with paymentData stores its serverTime, then broadcasts
                            // PAYMENT_SUCCESSFULL locally so listeners elsewhere in the app can
                            // react to the new subscription.
                            CarvaanRemote.instance!!.prefs.serverTime = response.body()!!.paymentData.serverTime
                            CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.PAYMENT_SUCCESSFULL.toString()))
                        }

                    }

                }


            })
        }
    }


}

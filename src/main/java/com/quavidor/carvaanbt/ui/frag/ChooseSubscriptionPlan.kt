/*
 * Loads subscription plans and a list of states from the server, shows the plans in a
 * RecyclerView, and passes the chosen plan to a host listener once the user confirms a state of
 * residence. onCreateView binds the views and then starts two asynchronous Retrofit requests. The
 * plan response fills the adapter and preselects the first plan. The state response stores the
 * states and writes a location line whose "change" link opens a state picker dialog. The pay
 * button needs the checkbox ticked and a selected plan before it calls the listener, which
 * newInstance supplies and onDetach clears.
 */
package com.quavidor.carvaanbt.ui.frag

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.APIService
import com.quavidor.carvaanbt.model.PlansList
import com.quavidor.carvaanbt.model.StateList
import com.quavidor.carvaanbt.model.SubscriptionPlan
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.ui.custom.StateListFrag
import com.quavidor.carvaanbt.utility.BTPlayer
import retrofit2.Call
import retrofit2.Callback
import java.util.Locale

/**
 * An implementation of [BaseFragment] that shows list of subscription plan
 * in the activities that host this fragment.
 */
class ChooseSubscriptionPlan : BaseFragment(),ChooseSubscriptionPlanAdapter.ShowSelectedSubscriptionPlan {

    /**
     * Defaults to "c_hindi" unless newInstance overrides it, and is passed unchanged to
     * onPlanSelected.
     */
    var model: String = "c_hindi"

    /**
     * Assigned only in newInstance; the pay button dereferences it with !! once the checkbox is
     * ticked and a plan is selected.
     */
    private var mListener: OnPlanSelectedListener? = null
    /**
     * Created in onCreateView; the plan callback later replaces its mValues with the server list.
     */
    lateinit var myAdapter: ChooseSubscriptionPlanAdapter
    lateinit var recyclerView: RecyclerView

    lateinit var mPayNowButton: TextView
    lateinit var subscriptionAmt: TextView
    lateinit var text: TextView
    /**
     * Set to the first plan when plans arrive and replaced by showPlanOnScreen when the adapter
     * reports a tap; while it is null, a ticked pay button does nothing.
     */
    var selectedSubscriptionPlan: SubscriptionPlan? = null

    /**
     * Must be checked before the pay button will hand a plan to the listener.
     */
    lateinit var mCurrentLocationCheckBox: CheckBox

    lateinit var mCurrentLocation: TextView
    lateinit var back: ImageView


 /**
  * Adapter callback that writes plan.text into the amount view as is, without the ₹ or $ prefix
  * that getListOfPlan adds, and records the plan as the current selection.
  */
 override fun showPlanOnScreen(plan: SubscriptionPlan) {
        subscriptionAmt?.setText(plan.text)
        selectedSubscriptionPlan = plan
    }


    /**
     * Implemented by the host, which receives the chosen plan together with this fragment's model
     * string.
     */
    interface OnPlanSelectedListener {
        fun onPlanSelected(plan: SubscriptionPlan, model: String)
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the listener after detach keeps the fragment from calling into a host it no
        // longer belongs to.
        this.mListener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.subscription_off_fragment, container, false)

        val backButton: ImageView = view.findViewById(R.id.back_button)
        mPayNowButton = view.findViewById(R.id.pay_now_btn)
        subscriptionAmt = view.findViewById(R.id.subscription_amt)
        mCurrentLocationCheckBox = view.findViewById(R.id.current_location_checkbox)

        backButton.setOnClickListener {
            activity?.onBackPressed()
        }
        mCurrentLocation = view.findViewById(R.id.current_location)

        // Set the adapter
        val recyclerList = view.findViewById<RecyclerView>(R.id.list)
        val context = recyclerList.context
        // Empties the backing list, so the adapter shows no plans until the plan request returns.
        list.clear()
        // Both requests are enqueued asynchronously. On Android, Retrofit posts callbacks to the
        // main thread, so they cannot run before myAdapter is assigned a few lines below.
        getListOfPlan()
        getListOfState()
        recyclerList.layoutManager = LinearLayoutManager(context)
        myAdapter = ChooseSubscriptionPlanAdapter(context, list, this)
        recyclerList.adapter = myAdapter
        myAdapter.mValues = list
        myAdapter?.notifyDataSetChanged()
        mPayNowButton.setOnClickListener {
            // An unticked checkbox only shows an informational alert whose positive action is
            // empty.
            if(mCurrentLocationCheckBox.isChecked==false) {
                showSingleButtonAlert(getString(R.string.state_of_residence),
                    getString(R.string.confirm_location_message),
                    getString(R.string.ok), object : SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {

                        }

                    }, false)
            }else if (selectedSubscriptionPlan != null) {
                mListener!!.onPlanSelected(selectedSubscriptionPlan!!,model)
            }
        }
        return view
    }

    /**
     * Saves the state to prefs, then formats the current_location string with the state and the
     * "change" word, and makes that word bold and clickable. Called from the state response and
     * from the picker dialog.
     */
    private fun createCurrentLocationSpannableText(selectedState:String) {
        // The state shown is the one the user confirms with the checkbox; PaymentOptions sends it.
        CarvaanRemote.getInstance()!!.prefs.selectedState = selectedState
        mCurrentLocation.let {
            val message = String.format(getString(R.string.current_location), selectedState,getString(R.string.change))
            val spannableText = getString(R.string.change)

            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Reads mStateList at click time, so the dialog shows whatever list the state
                    // request last stored.
                    showStateList(mStateList)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = resources.getColor(R.color.saffron)
                }
            }
            setSpannableText(mCurrentLocation, message, spannableText, clickableSpan)
        }
    }

    /**
     * Finds the first case-insensitive match of spannableText in message. For example, "State: Goa
     * (Change)" with "change" gives start 12 and end 18. When there is no match, indexOf returns
     * -1 and the TextView is left unchanged.
     */
    fun setSpannableText(textView: TextView, message: String, spannableText: String,
                         clickableSpan: ClickableSpan) {
        if (!TextUtils.isEmpty(message)) {
            val start = message.toLowerCase(Locale.getDefault())
                    .indexOf(spannableText.toLowerCase(Locale.getDefault()))
            val end = start + spannableText.length

            if (start >= 0 && end >= 0) {
                val messageSpannableStringBuilder = SpannableStringBuilder(message)
                // The bold span is set on the builder and carried into the SpannableString copy.
                // The clickable span is then added over the same range.
                messageSpannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val spannableString = SpannableString(messageSpannableStringBuilder)

                spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView.text = spannableString
                // Without LinkMovementMethod the ClickableSpan gets no taps; the transparent
                // highlight hides the press colour.
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.setHighlightColor(Color.TRANSPARENT)
            }
        }
    }

    /**
     * Requests plans for platform "ANDROID" and the model stored in prefs. Progress is shown here
     * and hidden in both callbacks, and onResponse hides it only while the fragment is attached.
     */
    fun getListOfPlan() {
        homeContext!!.showProgress()
        val service = APIClient.mRetrofit?.create(APIService::class.java)
        val instance = CarvaanRemote.getInstance()!!
        val locList = service!!.getPlanList("ANDROID", instance.getPrefs().getSelectedModel().toString())
        locList!!.enqueue(object : Callback<PlansList> {
            override fun onResponse(call: Call<PlansList>, response: retrofit2.Response<PlansList>) {
                if (homeContext != null && isAdded) {
                    homeContext!!.hideProgress()
                }
                Logger.d(response.body())
                // Needs a successful response with a non-null plans wrapper; anything else is just
                // logged and leaves the adapter as it was.
                if (response.isSuccessful && response.body() != null && response.body()!!.plans != null) {
                    val list = java.util.ArrayList<SubscriptionPlan>()

                    val plansList = response.body()
                  val tempList = plansList!!.plans.list
                    myAdapter?.mValues = tempList
                    if (tempList.isNotEmpty()) {
                        // The country match ignores case, so country "India" with text "499" shows
                        // "₹ 499". Any other country gets "$ ".
                        if(tempList[0].country.equals("INDIA", true))
                            subscriptionAmt.text = "₹ "+tempList[0].text
                        else subscriptionAmt.text = "$ "+tempList[0].text
                        selectedSubscriptionPlan = tempList[0]
                    }
                    myAdapter?.notifyDataSetChanged()
                } else {
                    Log.d(TAG, "onResponse: No Plans!!")
                }
            }

            override fun onFailure(call: Call<PlansList>, t: Throwable) {
                homeContext!!.hideProgress()
            }
        })
    }

    /**
     * Fetches states for the selected model. The stored list feeds the picker, and the location
     * line shows currentState, or defaultState when currentState is empty. Either way, that value
     * is also written to prefs.
     */
    fun getListOfState() {
        homeContext!!.showProgress()
        val service = APIClient.mRetrofit?.create(APIService::class.java)
        val instance = CarvaanRemote.getInstance()!!
        val locList = service!!.getStateList(instance.getPrefs().getSelectedModel().toString())
        locList!!.enqueue(object : Callback<StateList> {
            override fun onResponse(call: Call<StateList>, response: retrofit2.Response<StateList>) {
                if (homeContext != null && isAdded) {
                    homeContext!!.hideProgress()
                }
                Logger.d(response.body())
                if (response.isSuccessful) {
                    val list = response.body()
                    if (list != null) {
                        mStateList = list.stateList.list
                        if(list.stateList.currentState.length>0)
                            createCurrentLocationSpannableText(list.stateList.currentState);
                        else  createCurrentLocationSpannableText(list.stateList.defaultState)
                    }
                } else {
                    Log.d(TAG, "onResponse: Response Failed")
                }
            }

            override fun onFailure(call: Call<StateList>, t: Throwable) {
                homeContext!!.hideProgress()
            }
        })
    }

    /**
     * Stays empty until the state response arrives; tapping "change" before then opens the dialog
     * with no states.
     */
    var mStateList: ArrayList<String> = arrayListOf()

    /**
     * A state chosen in the dialog rewrites the location line and is stored. Nothing is sent to the server
     * here.
     */
    val locationUpdateListener = object : StateListFrag.OnLocationUpdated {
        override fun onLocationSelected(location: String) {
            createCurrentLocationSpannableText(location)
        }
    }

    fun showStateList(list : ArrayList<String>) {
        // When fragmentManager is null the dialog is simply not shown.
        fragmentManager?.let {
            val dialogFragment = StateListFrag.newInstance(list,locationUpdateListener)
            dialogFragment.show(it, "dialog")
        }
    }

    /**
     * This and the following BaseFragment callbacks, up to updateLeftDrawerSelection, do nothing
     * on this screen.
     */
    override fun initializeUi() {

    }

    override fun onSongChange() {

    }

    override fun updateDownloadInfo() {

    }

    override fun enableMicBtn() {

    }

    override fun disableMicBtn() {

    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {

    }

    override fun logScreenVisitAnalyticsEvent() {

    }

    override fun updateLeftDrawerSelection(fragment: Fragment) {

    }

    /**
     * The list handed to the adapter when it is built; onCreateView clears it each time.
     */
    var list: ArrayList<SubscriptionPlan> = ArrayList()
    companion object {
        val TAG = "ChooseSubscriptionPlan"
        val MODEL = "ChooseSubscriptionPlan_model"
        // Sets the listener and model directly on the new fragment's fields rather than in an
        // arguments Bundle.
        fun newInstance(listener: OnPlanSelectedListener,model : String): ChooseSubscriptionPlan {
            val fragment = ChooseSubscriptionPlan()
            fragment.mListener = listener
            fragment.model = model
            return fragment
        }
    }
}

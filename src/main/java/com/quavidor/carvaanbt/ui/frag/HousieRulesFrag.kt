/*
 * Shows housie rules in a full-screen dialog. onCreateView inflates the layout, sets the title and
 * back button, and starts the rules request, while onStart finds the radio group and rule views
 * and listens for a checked change. A status-1 response adds one radio button per rule and checks
 * the first. That check fires the listener, so the first rule's name and image appear without a
 * tap.
 */
package com.quavidor.carvaanbt.ui.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.model.HousieRulesResponse
import com.quavidor.carvaanbt.model.RulesData
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import retrofit2.Response

class HousieRulesFrag : DialogFragment() {
    lateinit var baseView: View
    lateinit var housieRuleImageView: ImageView
    lateinit var txtSelectedHousieRule: TextView
    lateinit var radioGroup: RadioGroup
    /**
     * Set only from a status-1 response.
     */
    lateinit var rulesList: List<RulesData>
    /**
     * Each rule becomes a radio button tagged with its RulesData, which the checked-change
     * listener reads back. generateViewId gives each button its own id so the group can tell them
     * apart.
     */
    fun addRulesToRadioGroup(list: List<RulesData>) {
        for (rules in list) {
            val radioBtnView =
                LayoutInflater.from(context!!).inflate(R.layout.radio_btn_housie_rule, null)
            val radioButton = radioBtnView.findViewById<RadioButton>(R.id.radio_btn_rule)
            radioButton.id = View.generateViewId()
            radioButton.text = rules.name
            radioButton.tag = rules
            radioGroup.addView(radioBtnView)
        }
        // With no rules there is nothing to check; otherwise the root of radio_btn_housie_rule must
        // be the RadioButton itself for this cast to work.
        val radioButton = radioGroup.getChildAt(0) as RadioButton?
        radioButton?.isChecked = true
    }

    override fun onStart() {
        super.onStart()

        // Looked up here from the view kept in onCreateView.
        radioGroup = baseView.findViewById(R.id.radio_group_rules)
        housieRuleImageView = baseView.findViewById(R.id.img_housie_rule)
        txtSelectedHousieRule = baseView.findViewById(R.id.txt_selected_housie_rule)

        radioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(it: RadioGroup, id: Int) {
                // The tag set in addRulesToRadioGroup brings back the rule for the checked button.
                val rulesData = it.findViewById<RadioButton>(id).tag as RulesData
                setSelectedData(rulesData)
            }

        })
    }

    /**
     * Shows the rule's name and loads its image, with default_ract shown while loading and on
     * error.
     */
    fun setSelectedData(rulesData: RulesData) {
        txtSelectedHousieRule.text = rulesData.name
        val options = RequestOptions()
        options.apply {
            placeholder(R.drawable.default_ract)
            error(R.drawable.default_ract)
        }
        Glide.with(context!!).load(rulesData.img).apply(options).into(housieRuleImageView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the full-screen style applies when the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_housie_rules, container, false).also {
            baseView = it
            val backBtn: ImageView = baseView.findViewById(R.id.back_button)
            val tollBarTitle: TextView = baseView.findViewById(R.id.tool_bar_title)
            tollBarTitle.setText(R.string.housie_rule_title)
            backBtn.setOnClickListener {
                dismiss()
            }

            // The request starts each time the view is created.
            getHousieRulesList()
        }

    }

    fun getHousieRulesList() {
        APIClient.getHousieRulesList(object : APIClient.RetrofitCallbackListener {
            override fun onSuccessResponseListener(res: Response<Any>) {
                val homeActivity = activity as HomeActivity? ?: return
                homeActivity.hideProgress()
                // A non-2xx reply or a status other than 1 leaves the group empty.
                if (res.isSuccessful) {
                    val data = res.body() as HousieRulesResponse?
                    data?.run {
                        if (data.response.status == 1) {
                            rulesList = data.response.data
                            addRulesToRadioGroup(rulesList)
                        }
                    }
                }
            }

            // A failed request only hides the progress.
            override fun onFailureResponseListener() {
                (activity as HomeActivity?)?.hideProgress()
            }

        })
    }

    companion object {
        val TAG = "HousieRulesFragment"
    }
}

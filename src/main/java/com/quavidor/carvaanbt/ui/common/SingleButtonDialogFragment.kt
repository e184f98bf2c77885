/*
 * Shows a one-button alert dialog whose title, message, button text and options come from the
 * fragment arguments written by the create overloads. getLayoutId picks the layout from those
 * arguments. initViews binds the views, fills them through setValues, and then runs
 * setTNCUpdateView, which turns parts of the already-filled message into tappable links when the
 * terms or contact flags are set. The caller's AlertPositiveActionListener is kept only in a field
 * and runs after dismiss, when the button is tapped or, if isDismissPositiveAction is set, when
 * the close icon is tapped. On dismiss the host BaseActivity is told to remove the dialog from its
 * list.
 */
package com.quavidor.carvaanbt.ui.common

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.utility.AnalyticsManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NetworkUtils

/**
 * Build instances through a create overload, which sets both the argument bundle and the listener.
 * A bare constructor leaves the listener null, and setValues then dismisses the dialog.
 */
class SingleButtonDialogFragment : BaseDialogFragment() {
    /**
     * Stays 0 unless a LAYOUT_TYPE argument is present. Only the create overload that takes a type
     * writes that key.
     */
    private var mLayoutType = 0
    lateinit var closeButton: ImageView
    /**
     * Not part of the saved arguments, so it is null after the system recreates the fragment.
     */
    private var mAlertPositiveActionListener: AlertPositiveActionListener? = null
    lateinit var mAlertTitle: TextView
    lateinit var mAlertMessage: TextView
    lateinit var mAlertPositiveAction: TextView
    var data: BrowsingEvent.EventData =
        BrowsingEvent.EventData()
    var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * When true, the close icon also fires the positive action after dismissing. When false, it
     * only dismisses.
     */
    var isDismissPositiveAction = false
    override fun getLayoutId(): Int {
        // Reads the argument here because the layout choice is needed before initViews runs.
        // Without arguments the previous value, initially 0, is compared.
        if (arguments != null) mLayoutType = requireArguments().getInt(LAYOUT_TYPE)
        // An unmatched type falls back to the same layout as DIALOG_WITH_TITLE.
        // DIALOG_WITHOUT_TITLE returns 0 instead of a layout resource.
        return if (mLayoutType == DIALOG_WITH_TITLE) R.layout.single_bt_dialog_layout else if (mLayoutType == HOUSIE_DIALOG_WITH_TITLE) R.layout.housie_single_bt_alert_dialog else if (mLayoutType == DIALOG_WITHOUT_TITLE) 0 else R.layout.single_bt_dialog_layout
    }

    override fun initViews(view: Dialog) {
        mAlertTitle = view.findViewById(R.id.alert_title)
        mAlertMessage = view.findViewById(R.id.alert_message)
        mAlertPositiveAction = view.findViewById(R.id.alert_positive_action)
        // Every view bound here is lateinit. Any code that touches them, such as hideCloseButton,
        // must run after initViews.
        closeButton = view.findViewById(R.id.cancel_button)
        closeButton.setOnClickListener {
            // The isAdded check stops a second tap from dismissing or notifying again once the
            // fragment is already detached.
            if (isAdded) {
               dismiss()
                if (isDismissPositiveAction) {
                    val alertPositiveActionListener = mAlertPositiveActionListener
                    if (alertPositiveActionListener != null)
                        alertPositiveActionListener.onPositiveAction()
                }
            }
        }
        // setValues must run before setTNCUpdateView. makeLinks copies the message's current text,
        // so links applied before the message is set would be overwritten by it.
        setValues()
        setTNCUpdateView(view)
    }

    private fun setValues() {
        val bundle = arguments
        // A dialog that Android recreates has its arguments but not its listener.
        if (bundle != null && mAlertPositiveActionListener != null) {
            // getString may return null. The string template always produces a non-null String for
            // the setters.
            setTitle("${bundle.getString(TITLE)}")
            setMessage("${bundle.getString(MESSAGE)}")
            setActions("${bundle.getString(POSITIVE_ACTION_BTN_TEXT)}")
            // Only applied when the key exists, so overloads that do not write it leave the
            // layout's default close-button visibility in place.
            if (bundle.containsKey(CLOSE_BTN_VISIBILITY)) hideCloseButton(
                bundle.getBoolean(
                    CLOSE_BTN_VISIBILITY, false
                )
            )
        } else {
            // Without arguments there is nothing to show, and without the listener the button
            // could not act, so the dialog closes itself.
            dismiss()
        }
    }

    /**
     * Adds nothing to the saved state, so the listener is not restored after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    private fun setTNCUpdateView(view: Dialog) {
        val bundle = arguments
        if (bundle != null) {
            // The terms block and the contact block are checked separately. Both can run, each
            // adding links to the message.
            if (bundle.containsKey(IS_TNC_UPDATE) && bundle.getBoolean(IS_TNC_UPDATE)) {
                val layoutTncUpdate = view.findViewById<LinearLayout>(R.id.layout_app_tnc)
                val checkboxTermsConditions = view.findViewById<CheckBox>(R.id.checkbox_terms)
                // The register variant shows the checkbox layout with its own link row. The other
                // variant links the terms phrase inside the message instead.
                if (bundle.containsKey(IS_TNC_UPDATE_FROM_REGISTER) && bundle.getBoolean(
                        IS_TNC_UPDATE_FROM_REGISTER
                    )
                ) {
                    layoutTncUpdate.visibility = View.VISIBLE
                    val permission2 =
                        view.findViewById<TextView>(R.id.txt_permission_2)
                    // Makes the row look like a link. The tap itself is handled by the
                    // OnClickListener set below, not by the span.
                    permission2.hyperlinkStyle()
                    permission2.setOnClickListener {
                        // Casting context to HomeActivity assumes the dialog is hosted there; any
                        // other host throws ClassCastException.
                        if (!NetworkUtils.isNetworkConnected(context)) {
                            (context as HomeActivity).showSingleButtonAlert(
                                getString(R.string.dialog_title_no_internet),
                                getString(R.string.dialog_message_no_internet),
                                getString(R.string.ok),
                                object : AlertPositiveActionListener {
                                    override fun onPositiveAction() {
                                    }
                                },
                                isCancelable = false
                            )
                        } else {
                            val tempUrl =
                                Factory.getAppTncUrl()
                            // An empty URL opens nothing, so the tap is silently ignored.
                            if (tempUrl.isNotEmpty()) {
                                (context as HomeActivity).showWebView(
                                    getString(
                                        R.string.txt_terms_conditions_game_profile_2
                                    ), tempUrl
                                )
                            }
                        }
                    }
                    // Ties the positive button's clickability to the checkbox, so the button
                    // responds only while the terms are ticked.
                    checkboxTermsConditions.setOnCheckedChangeListener { _, b ->
                        if (b) mAlertPositiveAction.isClickable = true else mAlertPositiveAction.isClickable =
                            false
                    }
                } else {
                    layoutTncUpdate.visibility = View.GONE
                    val txtTnC = getString(R.string.txt_terms_conditions_game_profile_2)
                    // The terms phrase must appear word for word, with matching case, in the
                    // message. makeLinks links only its first occurrence.
                    mAlertMessage.makeLinks(Pair(txtTnC, View.OnClickListener {
                        if (!NetworkUtils.isNetworkConnected(context)) {
                            (context as HomeActivity).showSingleButtonAlert(
                                getString(R.string.dialog_title_no_internet),
                                getString(R.string.dialog_message_no_internet),
                                getString(R.string.ok),
                                object : AlertPositiveActionListener {
                                    override fun onPositiveAction() {
                                    }
                                },
                                isCancelable = false
                            )
                        } else {
                            val tempUrl =
                                Factory.getAppTncUrl()
                            if (tempUrl.isNotEmpty()) {
                                (context as HomeActivity).showWebView(
                                    getString(
                                        R.string.txt_terms_conditions_game_profile_2
                                    ), tempUrl
                                )
                            }
                        }
                    }))
                }
            }

            if (bundle.containsKey(IS_FROM_CONTACT_US) && bundle.getBoolean(
                    IS_FROM_CONTACT_US,
                )) {
                // The phone number and email are read from prefs once to find the text to link,
                // and read again inside each click listener when tapped.
                val phoneNumber: String = CarvaanRemote.getInstance()!!.prefs.feedback_mobile!!
                val phoneString = phoneNumber
                val phoneClick = View.OnClickListener {
                    // context is null once the fragment is detached. The check skips both the
                    // launch and the analytics event in that case.
                    if (context != null) {
                        val phoneNumber: String = CarvaanRemote.getInstance()!!.prefs.feedback_mobile!!
                        Factory.launchDialer(context!!, phoneNumber)
                        if (CarvaanRemote.getInstance() != null) {
                            val data = BrowsingEvent.EventData()
                            val analyticsManager: AnalyticsManager = CarvaanRemote.getInstance()!!.analyticsManager
                            // The tracker builds the click event, tagged with the same name each
                            // time, and the analytics manager logs it as an offline event.
                            analyticsManager.logOfflineEvent(
                                CarvaanRemote.getInstance()!!.tracker.logClickEvent("WIFI_CALL_NO_CLICK", data))
                        }
                    }
                }

                val emailNumber: String = CarvaanRemote.getInstance()!!.prefs.feedback_email!!
                val emailString = emailNumber
                // Works like the phone link but calls Factory.launchContactUs with the stored
                // email and logs a separate event name.
                val emailClick = View.OnClickListener {
                    if (context != null) {
                        val emailId: String = CarvaanRemote.getInstance()!!.prefs.feedback_email!!
                        Factory.launchContactUs(context!!, emailId)
                        if (CarvaanRemote.getInstance() != null) {
                            val data = BrowsingEvent.EventData()
                            val analyticsManager: AnalyticsManager = CarvaanRemote.getInstance()!!.analyticsManager
                            analyticsManager.logOfflineEvent(
                                CarvaanRemote.getInstance()!!.tracker.logClickEvent("WIFI_FEEDBACK_EMAIL_CLICK", data))
                        }

                    }
                }
                mAlertMessage.makeLinks(Pair(phoneString, phoneClick), Pair(emailString, emailClick))
            }
        }
    }

    /**
     * Must be called before the dialog is shown, because setValues checks this field when the
     * views are set up.
     */
    fun setPositiveActionListener(alertActionListener: AlertPositiveActionListener) {
        mAlertPositiveActionListener = alertActionListener
    }

    /**
     * Casts context to BaseActivity, so the host must extend it. The activity removes its current
     * dialog entry on every dismiss, including the self-dismiss in setValues.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (context as BaseActivity).removeCurrentDialogFromList()
    }

    /**
     * An empty title leaves the title view at its layout visibility rather than showing a blank
     * line.
     */
    private fun setTitle(title: String) {
        if (!TextUtils.isEmpty(title)) {
            mAlertTitle.visibility = View.VISIBLE
            mAlertTitle.text = title
        }
    }

    private fun setMessage(message: String) {
        mAlertMessage.text = message
    }

    /**
     * With empty button text the button is neither shown nor given a click listener.
     */
    private fun setActions(
            positivetext: String
    ) {
        if (!TextUtils.isEmpty(positivetext)) {
            mAlertPositiveAction.visibility = View.VISIBLE
            mAlertPositiveAction.text = positivetext
            mAlertPositiveAction.setOnClickListener(positiveOnclickListener)
        }
    }

    /**
     * The getter builds a new listener on every read. It is read only once, in setActions.
     */
    private val positiveOnclickListener: View.OnClickListener
        private get() = View.OnClickListener {
            if (isAdded) {
               // Dismisses before notifying, so a listener that opens another dialog does so after
               // this one is closing.
               dismiss()
                val alertPositiveActionListener = mAlertPositiveActionListener
                alertPositiveActionListener?.onPositiveAction()
            }
        }

    /**
     * The argument means "hidden". true sets GONE, false sets VISIBLE, even though the key is
     * named CLOSE_BTN_VISIBILITY.
     */
    fun hideCloseButton(isCloseBtnHide:Boolean){
        if(isCloseBtnHide){
            closeButton.visibility= View.GONE
        }else{
            closeButton.visibility= View.VISIBLE
        }

    }
    /**
     * The public interface to cater for the positive action click listener
     */
    fun interface AlertPositiveActionListener {
        /**
         * A fun interface, so callers can pass a lambda; the empty object listeners above just let
         * the no-internet alert close.
         */
        fun onPositiveAction()

    }

     /**
      * Each pair links the first case-sensitive match of its string in the view's current text to
      * its click listener.
      */
     fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
        val spannableString = SpannableString(this.text)
        for (link in links) {
            // Forwards clicks on the linked text to the paired listener
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    link.second.onClick(view)
                }
            }
            // Searches the original text, not the span copy. Index positions are the same because
            // spans do not change the characters.
            val startIndexOfLink = this.text.toString()
                    .indexOf(link.first, 0, false)
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps later inserts at either edge out of the link. For
            // example, with text "Call 123 now", the link "123" starts at 5 and the span covers 5
            // to 8.
            spannableString.setSpan(clickableSpan, startIndexOfLink,
                    startIndexOfLink + link.first.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpan, so the
        // links would not respond.
        this.movementMethod = LinkMovementMethod.getInstance()
        this.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    private fun launchDialer(number: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$number")
        startActivity(intent)
    }

    /**
     * Covers the whole text with a URLSpan for link styling. Because no movement method is set
     * here, taps go to the view's OnClickListener.
     */
    fun TextView.hyperlinkStyle() {
        val text = SpannableString(text)
        text.setSpan(
            URLSpan(""),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setText(text, TextView.BufferType.SPANNABLE)
    }

    /**
     * Argument keys shared between the create overloads and the readers in getLayoutId, setValues
     * and setTNCUpdateView.
     */
    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val POSITIVE_ACTION_BTN_TEXT = "positive"
        private const val CLOSE_BTN_VISIBILITY = "close_btn"
        private const val LAYOUT_TYPE = "layoutType"
        private const val IS_TNC_UPDATE = "is_tnc_update"
        private const val IS_TNC_UPDATE_FROM_REGISTER = "is_tnc_update_from_register"
        private const val IS_FROM_CONTACT_US = "is_from_contact_us"

        /**
         * Use this factory method to create a new instance of
         * this fragment with required fields
         *
         * @return A new instance of fragment SingleButtonDialogFragment.
         */
        fun create(
            title: String,
            message: String,
            positveBtnText: String,
            alertPositiveActionListener: AlertPositiveActionListener,
        ): SingleButtonDialogFragment {
            val args = Bundle()
            args.putString(TITLE, title)
            args.putString(MESSAGE, message)
            args.putString(POSITIVE_ACTION_BTN_TEXT, positveBtnText)
            val fragment = SingleButtonDialogFragment()
            fragment.arguments = args
            // The listener lives only in a field, not in the arguments, so a fragment rebuilt from
            // saved state has no listener and closes itself (setValues).
            fragment.setPositiveActionListener(alertPositiveActionListener)
            return fragment
        }

        /**
         * Calling create with only the four required values resolves to the overload above. Kotlin
         * prefers a candidate that needs no default arguments, so the contact flag is written only
         * when isFromContactUs is given explicitly.
         */
        fun create(
            title: String,
            message: String,
            positveBtnText: String,
            isFromContactUs: Boolean = false,
            alertPositiveActionListener: AlertPositiveActionListener,
        ): SingleButtonDialogFragment {
            val args = Bundle()
            args.putString(TITLE, title)
            args.putString(MESSAGE, message)
            args.putString(POSITIVE_ACTION_BTN_TEXT, positveBtnText)
            args.putBoolean(IS_FROM_CONTACT_US, isFromContactUs)
            val fragment = SingleButtonDialogFragment()
            fragment.arguments = args
            fragment.setPositiveActionListener(alertPositiveActionListener)
            return fragment
        }
        fun create(
            title: String,
            message: String,
            positveBtnText: String,
            alertPositiveActionListener: AlertPositiveActionListener,
            type :Int
        ): SingleButtonDialogFragment {
            val args = Bundle()
            args.putString(TITLE, title)
            args.putString(MESSAGE, message)
            args.putString(POSITIVE_ACTION_BTN_TEXT, positveBtnText)
            // The only overload that writes LAYOUT_TYPE. All others fall back to the default
            // layout choice in getLayoutId.
            args.putInt(LAYOUT_TYPE,type)
            val fragment= SingleButtonDialogFragment()
            fragment.arguments= args
            fragment.setPositiveActionListener(alertPositiveActionListener)
            return fragment
        }
        fun create(
            title: String,
            message: String,
            positveBtnText: String,
            alertPositiveActionListener: AlertPositiveActionListener,
            isCloseBtnHidden: Boolean
        ): SingleButtonDialogFragment {
            val args = Bundle()
            args.putString(TITLE, title)
            args.putString(MESSAGE, message)
            args.putString(POSITIVE_ACTION_BTN_TEXT, positveBtnText)
            // Stores true to hide the close icon, as read by hideCloseButton.
            args.putBoolean(CLOSE_BTN_VISIBILITY,isCloseBtnHidden)
            val fragment = SingleButtonDialogFragment()
            fragment.arguments = args
            fragment.setPositiveActionListener(alertPositiveActionListener)
            return fragment
        }

        /**
         * A call with exactly five arguments resolves to the overload above, so the terms flags
         * are stored only when isTnCUpdate or isFromRegister is passed.
         */
        fun create(
            title: String,
            message: String,
            positveBtnText: String,
            alertPositiveActionListener: AlertPositiveActionListener,
            isCloseBtnHidden: Boolean,
            isTnCUpdate: Boolean = false,
            isFromRegister: Boolean = false
        ): SingleButtonDialogFragment {
            val args = Bundle()
            args.putString(TITLE, title)
            args.putString(MESSAGE, message)
            args.putString(POSITIVE_ACTION_BTN_TEXT, positveBtnText)
            args.putBoolean(CLOSE_BTN_VISIBILITY,isCloseBtnHidden)
            // IS_TNC_UPDATE_FROM_REGISTER is read only when IS_TNC_UPDATE is true. isFromRegister
            // alone has no effect.
            args.putBoolean(IS_TNC_UPDATE, isTnCUpdate)
            args.putBoolean(IS_TNC_UPDATE_FROM_REGISTER, isFromRegister)
            val fragment = SingleButtonDialogFragment()
            fragment.arguments = args
            fragment.setPositiveActionListener(alertPositiveActionListener)
            return fragment
        }
    }
}

/*
 * Shows a dialog with a title, message, sub-message, one action button and a close icon, and
 * reports a press of the action button to a caller-supplied listener. create writes the four texts
 * into the arguments and keeps the listener in memory. When BaseDialogFragment calls initViews,
 * the views are bound and setValues copies the texts into them. An instance without a listener
 * dismisses itself instead of showing a button that could not act.
 */
package com.quavidor.carvaanbt.ui.common

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent

class SingleButtonMultiTextDialogFragment : BaseDialogFragment() {
    lateinit var mAlertTitle: TextView
    lateinit var mAlertMessage: TextView
    lateinit var mAlertSubMessage: TextView
    lateinit var mAlertPositiveAction: TextView
    lateinit var closeButton: ImageView
    var data = BrowsingEvent.EventData()

    /**
     * Held only in memory, not in the arguments, so a fragment the system recreates has no
     * listener and closes itself (setValues).
     */
    private var mAlertPositiveActionListener: AlertPositiveActionListener? = null

    override fun getLayoutId(): Int {
        return R.layout.single_bt_multi_text_dialog_layout
    }

    override fun initViews(view: Dialog) {
        mAlertTitle = view.findViewById(R.id.alert_title)
        mAlertMessage = view.findViewById(R.id.alert_message)
        mAlertSubMessage = view.findViewById(R.id.alert_sub_message)
        mAlertPositiveAction = view.findViewById(R.id.alert_positive_action)
        closeButton = view.findViewById(R.id.cancel_button)

        // The isAdded check makes a tap that arrives after the fragment has left its activity do
        // nothing instead of calling dismiss.
        closeButton.setOnClickListener {
            if (!isAdded)
                return@setOnClickListener

            dismiss()
        }

        setValues()
    }

    private fun setValues() {
        val arguments = arguments

        // A dialog that Android recreates has its arguments but not its listener.
        if (arguments != null && mAlertPositiveActionListener != null) {
            // Each value passes through a string template, so a missing key reaches the setters as
            // the text "null" rather than null, and setTitle and setActions treat that as
            // non-empty.
            setTitle("${arguments.getString(TITLE)}")
            setMessage("${arguments.getString(MESSAGE)}")
            setSubMessage("${arguments.getString(SUB_MESSAGE)}")
            setActions("${arguments.getString(POSITIVE_ACTION_BTN_TEXT)}")
        } else {
            // Without arguments there is nothing to show, and without the listener the button
            // could not act, so the dialog closes itself.
            dismiss()
        }
    }

    fun setPositiveActionListener(alertActionListener: AlertPositiveActionListener) {
        mAlertPositiveActionListener = alertActionListener
    }

    /**
     * Only a non-empty title is written and made visible; an empty one leaves the view with its
     * layout visibility.
     */
    private fun setTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            mAlertTitle.visibility = View.VISIBLE
            mAlertTitle.text = title
        }
    }

    /**
     * Unlike title and button, message and sub-message are set unconditionally, so an empty string
     * just clears the text.
     */
    private fun setMessage(message: String?) {
        mAlertMessage.text = message
    }

    private fun setSubMessage(subMessage: String?) {
        mAlertSubMessage.text = subMessage
    }

    /**
     * Text and click handler are attached only for non-empty text; otherwise the button keeps its
     * layout state and has no handler.
     */
    private fun setActions(positivetext: String?) {
        if (!TextUtils.isEmpty(positivetext)) {
            mAlertPositiveAction.visibility = View.VISIBLE
            mAlertPositiveAction.text = positivetext
            mAlertPositiveAction.setOnClickListener(positiveOnclickListener)
        }
    }

    /**
     * The getter builds a new listener on each read. It dismisses before notifying, so the
     * callback runs after the dialog has been asked to close.
     */
    private val positiveOnclickListener: View.OnClickListener
        get() = View.OnClickListener {
            if (isAdded) {
                dismiss()
                if (mAlertPositiveActionListener != null) {
                    mAlertPositiveActionListener!!.onPositiveAction()
                }
            }
        }

    interface AlertPositiveActionListener {
        fun onPositiveAction()
    }

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val SUB_MESSAGE = "sub_message"
        private const val POSITIVE_ACTION_BTN_TEXT = "positive"

        /**
         * Every text goes into the arguments so the texts survive recreation; the listener does
         * not, so a recreated dialog closes itself.
         */
        fun create(
            title: String, message: String, subMessage: String,
            positveBtnText: String,
            alertPositiveActionListener: AlertPositiveActionListener
        ): SingleButtonMultiTextDialogFragment {
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putString(MESSAGE, message)
            bundle.putString(SUB_MESSAGE, subMessage)
            bundle.putString(POSITIVE_ACTION_BTN_TEXT, positveBtnText)

            val dialogFragment = SingleButtonMultiTextDialogFragment()
            dialogFragment.arguments = bundle
            dialogFragment.setPositiveActionListener(alertPositiveActionListener)
            return dialogFragment
        }
    }
}

/*
 * A confirm-style dialog on top of BaseDialogFragment. create stores the title, message, button
 * texts and layout type in the arguments, and attaches the listener callbacks. getLayoutId chooses
 * the layout from that type, and initViews binds the views and fills them through setValues. Every
 * button and the close icon dismiss the dialog first and then call the matching listener.
 * onDismiss tells the hosting BaseActivity to remove this dialog from its list. Listeners must be
 * set before the views are bound, or setValues dismisses the dialog.
 */
package com.quavidor.carvaanbt.ui.common

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent

class AlertDialogFragment : BaseDialogFragment() {

    fun interface AlertPositiveActionListener {
        fun onPositiveAction()
    }

    fun interface AlertNegativeActionListener {
        fun onNegetiveAction()
    }

    companion object {

        /**
         * These are the argument-bundle keys that create writes and that getLayoutId and setValues
         * read.
         */
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val POSITIVE_ACTION_BTN_TEXT = "positive"
        private const val NEGATIVE_ACTION_BTN_TEXR = "negative"
        private const val LAYOUT_TYPE = "layoutType"

        /**
         * Texts and type go into the arguments bundle. The listeners and the close flag are held
         * only as fields on this instance, so a recreated dialog closes itself (setValues).
         */
        fun create(title: String, message: String, positveBtnText: String, negativeBtnText: String, alertPositiveActionListener: AlertPositiveActionListener, alertNegativeActionListener: AlertNegativeActionListener, type: Int, shouldCallNegitiveWithClose : Boolean = true): AlertDialogFragment {
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putString(MESSAGE, message)
            bundle.putString(POSITIVE_ACTION_BTN_TEXT, positveBtnText)
            bundle.putString(NEGATIVE_ACTION_BTN_TEXR, negativeBtnText)
            bundle.putInt(LAYOUT_TYPE, type)
            val alertDialogFragment = AlertDialogFragment()
            alertDialogFragment.arguments = bundle
            alertDialogFragment.setPositiveActionListener(alertPositiveActionListener)
            alertDialogFragment.setNegativeActionListener(alertNegativeActionListener)
            // When this is false, the close icon only dismisses the dialog, and the negative
            // listener fires only from the negative button.
            alertDialogFragment.shouldCallNegativeWithClose = shouldCallNegitiveWithClose
            return alertDialogFragment
        }
    }

    private lateinit var mAlertTitle: TextView
    private lateinit var mAlertMessage: TextView
    private lateinit var mAlertNegativeAction: TextView
    private lateinit var mAlertPositiveAction: TextView
    private lateinit var closeButton: ImageView

    private var mAlertPositiveActionListener: AlertPositiveActionListener? = null
    private var mAlertNegativeActionListener: AlertNegativeActionListener? = null

    /**
     * With the default of true, closing through the close icon counts as a negative answer.
     */
    var shouldCallNegativeWithClose = true

    var data : BrowsingEvent.EventData = BrowsingEvent.EventData()

    /**
     * This field is set only in getLayoutId, which has to run before setTitle so that the title
     * check sees the real type.
     */
    private var mLayoutType: Int = 0

    override fun getLayoutId(): Int {
            val bundle = arguments
            if (bundle != null) {
                // A missing key reads as 0.
                mLayoutType = bundle.getInt(LAYOUT_TYPE)
            }

            // An unrecognised type falls back to the standard alert layout. DIALOG_WITHOUT_TITLE
            // returns 0 instead of a layout id.
            return if (mLayoutType == DIALOG_WITH_TITLE) {
                R.layout.alert_dialog_fragment
            } else if (mLayoutType == HOUSIE_DIALOG_WITH_TITLE) {
                R.layout.housie_alert_dialog
            } else if (mLayoutType == DIALOG_WITHOUT_TITLE) {
                0
            } else {
                R.layout.alert_dialog_fragment
            }
        }



    override fun onDismiss(dialog: DialogInterface) {
        // After the platform dismiss, the host is told to drop this dialog from its list. The
        // context must be a BaseActivity, or the cast throws a ClassCastException.
        super.onDismiss(dialog)
        (context as BaseActivity).removeCurrentDialogFromList()
    }

    override fun initViews(view: Dialog) {
        // Views are looked up on the Dialog, so the chosen layout has to contain all five ids.
        mAlertTitle = view.findViewById(R.id.alert_title)
        mAlertMessage = view.findViewById(R.id.alert_message)
        mAlertNegativeAction = view.findViewById(R.id.alert_negative_action)
        mAlertPositiveAction = view.findViewById(R.id.alert_positive_action)
        closeButton = view.findViewById(R.id.cancel_button)
        closeButton.setOnClickListener{
            // isAdded skips taps that arrive after the fragment was removed. dismiss runs before
            // the callback, so the listener finds the dialog already closed.
            if (isAdded) {
                dismiss()
                if(shouldCallNegativeWithClose)
                mAlertNegativeActionListener?.onNegetiveAction()
            }
        }
        setValues()
    }


    private fun setValues() {
        val bundle = arguments
        // A dialog that Android recreates (a configuration change) has its arguments but not its
        // listeners.
        if (bundle != null && mAlertPositiveActionListener != null) {
            setTitle(bundle.getString(TITLE).toString())
            setMessage(bundle.getString(MESSAGE).toString())
            setActions(bundle.getString(POSITIVE_ACTION_BTN_TEXT).toString(), bundle.getString(NEGATIVE_ACTION_BTN_TEXR).toString())
        } else {
            // With no arguments there is nothing to show, and without listeners no button could
            // act, so the dialog dismisses itself.
            dismiss()
        }
    }

    fun setPositiveActionListener(alertActionListener: AlertPositiveActionListener) {
        mAlertPositiveActionListener = alertActionListener
    }

    fun setNegativeActionListener(alertActionListener: AlertNegativeActionListener) {
        mAlertNegativeActionListener = alertActionListener
    }

    private fun setTitle(title: String?) {
        // With no-title layouts or an empty title, the title view keeps the visibility its layout
        // gives it.
        if (mLayoutType != DIALOG_WITHOUT_TITLE && !TextUtils.isEmpty(title)) {
            mAlertTitle.visibility = View.VISIBLE
            mAlertTitle.text = title
        }
    }

    private fun setMessage(message: String?) {
        mAlertMessage.text = message
    }

    private fun setActions(positivetext: String?, negetiveText: String?) {
        // There are three cases. With both texts, both buttons show. With only a positive text,
        // only the positive button shows; for example, ("OK", "") shows just OK. Otherwise the
        // negative button shows, even when its text is empty too.
        if (!TextUtils.isEmpty(positivetext) && !TextUtils.isEmpty(negetiveText)) {
            mAlertPositiveAction.visibility = View.VISIBLE
            mAlertPositiveAction.text = positivetext
            mAlertPositiveAction.setOnClickListener(positiveOnclickListener)

            mAlertNegativeAction.visibility = View.VISIBLE
            mAlertNegativeAction.text = negetiveText
            mAlertNegativeAction.setOnClickListener(negativeOnClickListener)
        } else if (!TextUtils.isEmpty(positivetext)) {
            mAlertPositiveAction.visibility = View.VISIBLE
            mAlertPositiveAction.text = positivetext
            mAlertPositiveAction.setOnClickListener(positiveOnclickListener)
        } else {
            mAlertNegativeAction.visibility = View.VISIBLE
            mAlertNegativeAction.text = negetiveText
            mAlertNegativeAction.setOnClickListener(negativeOnClickListener)
        }
    }

    /**
     * The getter builds a new listener on every access, and setActions reads it once per button.
     */
    private val negativeOnClickListener: View.OnClickListener
        get() = View.OnClickListener {
            // Unlike the close icon, this button always calls the negative listener, whatever
            // shouldCallNegativeWithClose is set to.
            if (isAdded) {
                dismiss()
                mAlertNegativeActionListener?.onNegetiveAction()
            }
        }

    private val positiveOnclickListener: View.OnClickListener
        get() = View.OnClickListener {
            // This mirrors the negative button: dismiss first, then the positive callback, and
            // only while the fragment is still added.
            if (isAdded) {
                dismiss()
                mAlertPositiveActionListener?.onPositiveAction()
            }
        }

}

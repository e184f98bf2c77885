/*
 * Fills an already inflated alert view with a title, a message and one action button, and wires
 * both that button and the close icon to the same callback. The constructor runs initViews at
 * once, so the view must contain all four ids. Each click blanks the texts and then calls
 * onPositiveAction; nothing here hides the view.
 */
package com.quavidor.carvaanbt.housie.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent

class SingleButtonDialogView (context: Context,
                              view: View,
                              private val title: String,
                              private val message:String,
                              private val buttonText: String,
                              private val alertListener: SingleButtonClickListener
) {
    lateinit var mAlertTitle: TextView
    lateinit var mAlertMessage: TextView
    lateinit var mAlertPositiveAction: TextView
    var baseView: View = view
    lateinit var closeButton:ImageView
    /**
     * Its null initializer sits above the init block, so it runs first and does not overwrite the
     * listener that initViews assigns. Clicks read this field when they happen, so a later
     * setPositiveActionListener call changes what both buttons do.
     */
    private var mAlertPositiveActionListener: SingleButtonClickListener? = null
    private var mLayoutType: Int = 0
    var isDismissPositiveAction: Boolean = false
    var data = BrowsingEvent.EventData()
    var dismissListener: DialogInterface.OnDismissListener? = null

    init {
        initViews(view)
    }

    interface SingleButtonClickListener {
        fun onPositiveAction()
    }

    fun clearText()
    {
        mAlertTitle.text = ""
        mAlertMessage.text = ""
        mAlertPositiveAction.text = ""
    }

    fun initViews(view: View) {

        mAlertTitle = view.findViewById<View>(R.id.alert_title) as TextView
        mAlertMessage = view.findViewById<View>(R.id.alert_message) as TextView
        mAlertPositiveAction = view.findViewById<View>(R.id.alert_positive_action) as TextView
        closeButton = view.findViewById<View>(R.id.cancel_button) as ImageView


        setTitle(title)
        setMessage(message)
        setActions(buttonText)

        setPositiveActionListener(alertListener)

        // The close icon triggers the same callback as the action button, so the listener cannot
        // tell the two apart.
        closeButton.setOnClickListener {
            clearText()
            mAlertPositiveActionListener?.onPositiveAction()
        }
    }


    fun setPositiveActionListener(alertActionListener: SingleButtonClickListener) {
        mAlertPositiveActionListener = alertActionListener
    }

    private fun setTitle(title: String) {
        // An empty title leaves the title view at whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            mAlertTitle.visibility = View.VISIBLE
            mAlertTitle.text = title
        }
    }

    private fun setMessage(message: String) {
        mAlertMessage.text = message
    }

    private fun setActions(positivetext: String) {

        // With empty button text no click listener is attached, so only the close icon reaches the
        // callback.
        if (!TextUtils.isEmpty(positivetext)) {
            mAlertPositiveAction.visibility = View.VISIBLE
            mAlertPositiveAction.text = positivetext
            mAlertPositiveAction.setOnClickListener(positiveOnclickListener)
        }

    }



    /**
     * A getter with no backing field, so initViews can use it even though it is declared after the
     * init block; each access builds a new listener.
     */
    private val positiveOnclickListener: View.OnClickListener
        get() = View.OnClickListener {
            clearText()
            mAlertPositiveActionListener?.onPositiveAction()
        }



}

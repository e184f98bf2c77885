/*
 * Shows a notification dialog with a title, an image, an optional message, up to two action
 * buttons and a close button. A create factory stores the texts in the fragment's arguments and
 * sets the listeners directly on the new instance. The base class passes the built dialog to
 * initViews, which binds the views and then calls setValues to read those arguments back and fill
 * in the views. Each action button dismisses the dialog before calling its listener, and the
 * message appears only for the "WIFI_DIALOG" variant, which also swaps in a bundled image.
 */
package com.quavidor.carvaanbt.ui.common

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent

class NotificationDialogFragment : BaseDialogFragment() {
    lateinit var mAlertTitle: TextView
    lateinit var mNotificationImage: ImageView
    var data: BrowsingEvent.EventData = BrowsingEvent.EventData()
    lateinit var mNotificationMessage: TextView
    lateinit var mAlertPositiveAction: TextView
    lateinit var mAlertNegativeAction: TextView
    lateinit var closeButton: ImageView
    /**
     * Bundle keys that the factories write and setValues reads back; DIALOG_VIEW picks the dialog
     * variant.
     */
    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val IMAGE = "image"
        private const val POSITIVE_ACTION_BTN_TEXT = "positive"
        private const val NEGATIVE_ACTION_BTN_TEXT = "negative"
        private const val DIALOG_VIEW = "DIALOG_VIEW"

        /**
         * One-button form: no negative text or DIALOG_VIEW is stored, so setValues sets up no
         * negative action and shows no message.
         */
        fun create(title: String, message: String, image: String, positveBtnText: String, alertPositiveActionListener: AlertPositiveActionListener):
                NotificationDialogFragment {
            val args = Bundle()
            args.putString(TITLE, title)
            args.putString(MESSAGE, message)
            args.putString(IMAGE, image)
            args.putString(POSITIVE_ACTION_BTN_TEXT, positveBtnText)
            val fragment = NotificationDialogFragment()
            fragment.arguments = args
            fragment.setPositiveActionListener(alertPositiveActionListener)
            return fragment
        }

        /**
         * Passing "WIFI_DIALOG" as dialogValue makes setValues show the message and load the
         * bundled drawable over the image.
         */
        fun create(title: String, message: String, image: String, positveBtnText: String, negativeBtnText: String,
                   alertPositiveActionListener: AlertPositiveActionListener, alertNegativeActionListener: AlertNegativeActionListener,
                   dialogValue: String):
                NotificationDialogFragment {
            val args = Bundle()
            args.putString(TITLE, title)
            args.putString(MESSAGE, message)
            args.putString(IMAGE, image)
            args.putString(POSITIVE_ACTION_BTN_TEXT, positveBtnText)
            args.putString(NEGATIVE_ACTION_BTN_TEXT, negativeBtnText)
            args.putString(DIALOG_VIEW, dialogValue)
            val fragment = NotificationDialogFragment()
            fragment.arguments = args
            fragment.setPositiveActionListener(alertPositiveActionListener)
            fragment.setNegativeActionListener(alertNegativeActionListener)
            return fragment
        }
    }
    interface AlertPositiveActionListener {
        fun onPositiveAction()
    }
    interface AlertNegativeActionListener {
        fun onNegetiveAction()
    }

    private var mAlertPositiveActionListener: AlertPositiveActionListener? = null
    private var mAlertNegativeActionListener: AlertNegativeActionListener? = null

    private fun setValues() {

        val args = arguments
        // A dialog that Android recreates has its arguments but not its listeners.
        if (args != null && mAlertPositiveActionListener != null) {
            // Both factories always store TITLE and POSITIVE_ACTION_BTN_TEXT; calling toString on
            // a missing entry would yield the text "null", which the isEmpty checks downstream
            // would not reject.
            setTitle(args.getString(TITLE).toString())
            setActions(args.getString(POSITIVE_ACTION_BTN_TEXT).toString())
            // An absent or empty negative text leaves that button as the layout defines it, with
            // no click listener attached.
            if (args.getString(NEGATIVE_ACTION_BTN_TEXT) != null && !TextUtils.isEmpty(args.getString(NEGATIVE_ACTION_BTN_TEXT)))
                setNegativections(args.getString(NEGATIVE_ACTION_BTN_TEXT).toString())
            setImage(args.getString(IMAGE).toString())
            // The null check keeps dialogs from the one-button factory, which have no DIALOG_VIEW
            // entry, out of this branch.
            if (args.getString(DIALOG_VIEW) != null && args.getString(DIALOG_VIEW).equals("WIFI_DIALOG")) {
                setMessage(args.getString(MESSAGE).toString())
                // This runs after setImage and loads into the same ImageView, so Glide's new
                // request replaces the one started from the argument string.
                setWifiImage()
            }
        } else {
            // The dialog has nothing to show without arguments, and no button could act without
            // its listeners.
            dismiss()
        }
    }

    fun setPositiveActionListener(alertActionListener: AlertPositiveActionListener) {

        mAlertPositiveActionListener = alertActionListener
    }

    /**
     * An empty title leaves the view as the layout has it; only non-empty text makes it visible.
     */
    private fun setTitle(title: String) {
        if (!TextUtils.isEmpty(title)) {
            mAlertTitle.visibility = View.VISIBLE
            mAlertTitle.text = title
        }
    }

    private fun setMessage(message: String) {
        if (!TextUtils.isEmpty(message)) {
            mNotificationMessage.text = message
            mNotificationMessage.visibility = View.VISIBLE
        }
    }

    fun setNegativeActionListener(alertActionListener: AlertNegativeActionListener) {

        mAlertNegativeActionListener = alertActionListener
    }

    /**
     * The getter builds a fresh listener on each access; the isAdded check ignores clicks once the
     * fragment is detached, and the dialog is dismissed before the callback runs.
     */
    private val negativeOnClickListener: View.OnClickListener
        get() = View.OnClickListener {
            if (!isAdded) return@OnClickListener
            dismiss()
            if (mAlertNegativeActionListener != null) {
                mAlertNegativeActionListener!!.onNegetiveAction()
            }
        }

    /**
     * Loads the image string into the notification view, using the same drawable as placeholder
     * and error image and allowing a timeout of 1000 ms.
     */
    private fun setImage(image: String) {
        val options = RequestOptions()
        options.placeholder(R.drawable.default_ract)
        options.error(R.drawable.default_ract)
        options.timeout(1000)
        Glide.with(this).load(image).apply(options).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?, target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning true tells Glide the failure is handled, so the fallback is set here
                // by hand using the application instance, which must be non-null at this point.
                mNotificationImage.setImageDrawable(ContextCompat.getDrawable(CarvaanRemote.getInstance()!!, R.drawable.default_ract))
                return true
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // Returning false lets Glide put the loaded drawable into the view as usual.
                return false
            }

        }).into(mNotificationImage)
        // The view is made visible immediately, so the placeholder shows while the load is in
        // progress.
        mNotificationImage.visibility = View.VISIBLE
    }

    /**
     * Works the same way as setImage but always loads the bundled R.drawable.carvaan resource
     * instead of an argument string.
     */
    private fun setWifiImage() {
        val options = RequestOptions()
        options.placeholder(R.drawable.default_ract)
        options.error(R.drawable.default_ract)
        options.timeout(1000)
        Glide.with(this).load(R.drawable.carvaan).apply(options).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?, target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                mNotificationImage.setImageDrawable(ContextCompat.getDrawable(CarvaanRemote.getInstance()!!, R.drawable.default_ract))
                return true
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                return false
            }

        }).into(mNotificationImage)
        mNotificationImage.visibility = View.VISIBLE
    }

    /**
     * The positive button appears and gets its listener only for non-empty text.
     */
    private fun setActions(positivetext: String) {
        if (!TextUtils.isEmpty(positivetext)) {
            mAlertPositiveAction.visibility = View.VISIBLE
            mAlertPositiveAction.text = positivetext
            mAlertPositiveAction.setOnClickListener(positiveOnclickListener)
        }
    }

    private fun setNegativections(negativeText: String) {
        if (!TextUtils.isEmpty(negativeText)) {
            mAlertNegativeAction.visibility = View.VISIBLE
            mAlertNegativeAction.text = negativeText
            mAlertNegativeAction.setOnClickListener(negativeOnClickListener)
        }
    }

    /**
     * Mirrors negativeOnClickListener: it ignores clicks after detach, dismisses first, then
     * notifies the positive listener if one was set.
     */
    private val positiveOnclickListener: View.OnClickListener
        get() = View.OnClickListener {
            if (!isAdded) return@OnClickListener
            dismiss()
            if (mAlertPositiveActionListener != null) {
                mAlertPositiveActionListener!!.onPositiveAction()

            }
        }

    /**
     * The base class inflates this layout, so it must contain every id looked up in initViews.
     */
    override fun getLayoutId(): Int {
        return R.layout.notification_dialog_layout
    }

    /**
     * Every lateinit view must be assigned before setValues runs, because the setters it calls
     * write to them directly.
     */
    override fun initViews(view: Dialog) {
        mAlertTitle = view.findViewById(R.id.alert_title)
        mNotificationImage = view.findViewById(R.id.notification_image)
        mNotificationMessage = view.findViewById(R.id.notification_message)
        mAlertPositiveAction = view.findViewById(R.id.alert_positive_action)
        mAlertNegativeAction = view.findViewById(R.id.alert_negative_action)
        closeButton = view.findViewById(R.id.cancel_button)
        // Closing only dismisses; neither action listener is called.
        closeButton.setOnClickListener {
            if (!isAdded) return@setOnClickListener
            dismiss()
        }
        // setValues may dismiss the dialog straight away when the arguments or the positive
        // listener are missing.
        setValues()
    }

}

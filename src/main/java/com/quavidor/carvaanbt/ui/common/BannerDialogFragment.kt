/*
 * Shows a full-screen banner image in a dialog, using a BannerData passed in its arguments.
 * Tapping the image closes the dialog and hands the banner to the listener given at creation,
 * while the close button only closes it. create() puts the banner in the arguments bundle and
 * keeps the context and listener in fields. BaseDialogFragment.onCreateDialog then calls
 * getLayoutId and initViews, which load the image with Glide and wire the clicks. show() counts
 * the banner once through a preferences flag, and onDismiss removes the dialog from the host
 * activity's list.
 */
package com.quavidor.carvaanbt.ui.common

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BannerData
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.ui.activity.HomeActivity

class BannerDialogFragment : BaseDialogFragment() {
    lateinit var closeButton: ImageView
    lateinit var mBannerImgView: ImageView
    lateinit var mAlertPositiveAction: TextView
    private var mAlertPositiveActionListener: AlertPositiveActionListener? = null
    private var mLayoutType = 0
    var dismissListener: DialogInterface.OnDismissListener? = null
    var bannerDetails: BannerData? = null
    var isDismissPositiveAction = false
    var data = BrowsingEvent.EventData()
    var mContext: Context? = null

    /**
     * super.show commits the fragment first. The prefs flag then makes the count run at most once:
     * the first call sets isBigBannerShown, and later calls skip the block. mContext must be the
     * HomeActivity given to create(), because the banner id is sent to updateBigBannerCount on it.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        if (!CarvaanRemote.getInstance()!!.prefs.isBigBannerShown) {
            bannerDetails = arguments?.getSerializable(IMAGE_URL) as BannerData
            if (bannerDetails != null) {
                showAToast("Visible")
                CarvaanRemote.getInstance()!!.prefs.isBigBannerShown = true
                (mContext as HomeActivity).updateBigBannerCount(bannerDetails!!.id.toString())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Gives the window a semi-transparent black backdrop.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.black_50_tr)))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Called by initDialog before initViews. It stores LAYOUT_TYPE in mLayoutType, defaulting to 0
     * when the key is absent, but it returns banner_dialog in every case.
     */
    override fun getLayoutId(): Int {
        if (arguments != null) {
            mLayoutType = arguments?.getInt(LAYOUT_TYPE) ?: 0
        }
        return R.layout.banner_dialog
    }

    override fun initViews(view: Dialog) {
        closeButton = view.findViewById(R.id.cancel_button)
        mBannerImgView = view.findViewById(R.id.banner_image)
        val mRequestOptions = RequestOptions()
        mRequestOptions.placeholder(R.drawable.default_ract)
        mRequestOptions.error(R.drawable.default_ract)

        // This runs from onCreateDialog, before onCreateView; the attached context serves Glide,
        // also when the dialog is recreated from its arguments.
        bannerDetails = arguments?.getSerializable(IMAGE_URL) as BannerData
        bannerDetails?.let {
            // Shows default_square while the image at it.image loads.
            Glide.with(requireContext()).load(it.image).placeholder(R.drawable.default_square).into(mBannerImgView)
        }
        // Rebuilt by Android, the banner has no listener to open its target, so it closes.
        if (mAlertPositiveActionListener == null) dismiss()

        // The isAdded check ignores taps that arrive after the fragment has left its activity.
        closeButton.setOnClickListener {
            if (!isAdded) return@setOnClickListener
            dismiss()
        }
        // The dialog closes before the listener runs. With no listener, a tap only closes the
        // dialog, and with no banner the listener is not called.
        mBannerImgView.setOnClickListener {
            if (isAdded) {
                dismiss()
                bannerDetails?.let {
                    mAlertPositiveActionListener?.onPositiveAction(it)
                }
            }
        }
    }

    private fun setValues() {
        if (arguments != null) {
            if (arguments?.containsKey(CLOSE_BTN_VISIBILITY) == true) {
                hideCloseButton(arguments?.getBoolean(CLOSE_BTN_VISIBILITY, false) == true)
            }
        } else dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    fun setPositiveActionListener(alertActionListener: AlertPositiveActionListener) {
        mAlertPositiveActionListener = alertActionListener
    }

    interface AlertPositiveActionListener {
        fun onPositiveAction(bannerData: BannerData)
    }

    /**
     * The host is cast to BaseActivity, so that its list of open dialogs drops this one on every
     * dismissal, including the one in initViews.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (context as BaseActivity).removeCurrentDialogFromList()
    }

    /**
     * true sets GONE, so the button takes no layout space, and false sets VISIBLE. initViews must
     * have run first, because closeButton is lateinit.
     */
    fun hideCloseButton(isCloseBtnHide: Boolean) {
        if (isCloseBtnHide) {
            closeButton.visibility = View.GONE
        } else {
            closeButton.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val CLOSE_BTN_VISIBILITY = "close_btn"
        private const val IMAGE_URL = "image_url"
        private const val LAYOUT_TYPE = "layoutType"
        /**
         * The context and listener live only in fields, not in the bundle. An instance the system
         * recreates from arguments has neither, and closes (initViews).
         */
        fun create(context: Context, bannerData: BannerData, alertPositiveActionListener: AlertPositiveActionListener): BannerDialogFragment {
            val bundle = Bundle()
            // The banner is kept in the arguments, so both show() and initViews can read it back
            // under IMAGE_URL.
            bundle.putSerializable(IMAGE_URL, bannerData)
            val alertDialogFragment = BannerDialogFragment()
            alertDialogFragment.arguments = bundle
            alertDialogFragment.mContext = context
            alertDialogFragment.setPositiveActionListener(alertPositiveActionListener)
            return alertDialogFragment
        }
    }
}

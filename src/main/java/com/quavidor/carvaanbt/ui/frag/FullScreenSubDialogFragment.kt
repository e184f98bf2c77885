/*
 * A full-screen dialog that offers two choices, subscribe or skip, above a product image picked
 * from the model saved in the app preferences. newInstance stores the arguments bundle and the
 * callback on a new fragment. getLayoutId supplies the layout, and initViews binds the buttons and
 * image from the Dialog and picks the drawable. Skip clears HomeActivity.currentSong and dismisses
 * the dialog. Subscribe dismisses the dialog and then notifies the listener.
 */
package com.quavidor.carvaanbt.ui.frag

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BaseDialogFragment
import java.util.Locale

class FullScreenSubDialogFragment : BaseDialogFragment() {

    lateinit var baseView: View
    lateinit var skipTxtView: Button
    lateinit var subscribeTxtView: Button
    lateinit var productImage: ImageView
    /**
     * Nullable, and set only through setPositiveActionListener. With no listener the safe call
     * does nothing, so subscribe only dismisses the dialog. The listener is not kept in the
     * arguments bundle, so an instance that newInstance did not create has none.
     */
    private var mAlertPositiveActionListener: AlertPositiveActionListener? = null

    fun setPositiveActionListener(alertActionListener: AlertPositiveActionListener){
        mAlertPositiveActionListener = alertActionListener
    }

    /**
     * Layout resource for the dialog content. initViews expects it to contain the
     * subscribe_button, skip_button and dialog_image ids.
     */
    override fun getLayoutId(): Int {
        return R.layout.full_screen_dialog
    }

    companion object {
        /**
         * Sets the arguments and the listener before returning, so both are in place before the
         * fragment is shown.
         */
        fun newInstance(
            args: Bundle,
            alertPositiveActionListener: AlertPositiveActionListener
        ): FullScreenSubDialogFragment {
            val fragment = FullScreenSubDialogFragment()
            fragment.arguments = args
            fragment.setPositiveActionListener(alertPositiveActionListener)
            return fragment
        }
    }


    /**
     * Callback for the subscribe button. It runs after dismiss() has been requested, never on
     * skip.
     */
    interface AlertPositiveActionListener {
        fun onPositiveAction()
    }

    /**
     * Calls readArguments first, then looks up the views on the passed Dialog. Each result is cast
     * with a non-null `as`, so a missing id throws here instead of leaving a lateinit field unset.
     */
    override fun initViews(view:Dialog) {
        readArguments()
        subscribeTxtView = view.findViewById<View>(R.id.subscribe_button) as Button
        skipTxtView = view.findViewById<View>(R.id.skip_button) as Button
        productImage = view.findViewById<View>(R.id.dialog_image) as ImageView
        // requireContext throws IllegalStateException if the fragment is not attached. The context
        // is used only to resolve the drawables below.
        val context:Context = requireContext()

        // Pick the product image matching the selected model, defaulting to pre_1
        val productModel =
            CarvaanRemote.getInstance()!!.prefs.selectedModel!!
        // The `!!` on both getInstance() and selectedModel throws a NullPointerException if either
        // is null. Each branch lowercases both sides with the default locale, so the match ignores
        // case. For example, "C_Hindi_Gold" matches the c_hindi_gold branch and shows gold_1. The
        // first branch, c_hindi, sets the same pre_1 drawable as the final else.
        if (productModel.lowercase(Locale.getDefault()) == "c_hindi".lowercase(Locale.getDefault())) {
            productImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources, R.drawable.pre_1, null
                )
            )
        } else if (productModel.lowercase(Locale.getDefault()) == "c_hindi_gold".lowercase(
                Locale.getDefault()
            )
        ) {
            productImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources, R.drawable.gold_1, null
                )
            )
        } else if (productModel.lowercase(Locale.getDefault()) == "c_hindi_go".lowercase(
                Locale.getDefault()
            )
        ) {
            productImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources, R.drawable.go_1, null
                )
            )
        } else if (productModel.lowercase(Locale.getDefault()) == "c_go_gold".lowercase(
                Locale.getDefault()
            )
        ) {
            productImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources, R.drawable.go_gold, null
                )
            )
        } else if (productModel.lowercase(Locale.getDefault()) == "c_hindi_wifi".lowercase(
                Locale.getDefault()
            )
        ) {
            productImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources, R.drawable.wifi_1, null
                )
            )
        } else if (productModel.lowercase(Locale.getDefault()) == "c_hindi_gold_wifi".lowercase(
                Locale.getDefault()
            )
        ) {
            productImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources, R.drawable.gold_wifi_1, null
                )
            )
        } else if (productModel.lowercase(Locale.getDefault()) == "c_punjabi".lowercase(
                Locale.getDefault()
            )
        ) {
            productImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources, R.drawable.c_punjabi, null
                )
            )
        } else if (productModel.lowercase(Locale.getDefault()) == "c_marathi".lowercase(
                Locale.getDefault()
            )
        ) {
            productImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources, R.drawable.c_marathi, null
                )
            )
        } else if (productModel.lowercase(Locale.getDefault()) == "c_bengali".lowercase(
                Locale.getDefault()
            )
        ) {
            productImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources, R.drawable.c_bengali,
                    null
                )
            )
        } else if (productModel.lowercase(Locale.getDefault()) == "c_tamil".lowercase(Locale.getDefault())) {
            productImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources, R.drawable.c_tamil, null
                )
            )
        } else if (productModel.lowercase(Locale.getDefault()) == "c_telugu".lowercase(Locale.getDefault())) {
            productImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources, R.drawable.c_telugu, null
                )
            )
        } else if (productModel.lowercase(Locale.getDefault()) == "c_malayalam".lowercase(
                Locale.getDefault()
            )
        ) {
            productImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources, R.drawable.c_malayalam, null
                )
            )
        } else if (productModel.lowercase(Locale.getDefault()) == "c_tamil_go".lowercase(
                Locale.getDefault()
            )
        ) {
            productImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources, R.drawable.c_tamil_go,
                    null
                )
            )
        } else if (productModel.lowercase(Locale.getDefault()) == "c_lata".lowercase(Locale.getDefault())) {
            productImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.lata,
                    null
                )
            )
        } else if (productModel.lowercase(Locale.getDefault()) == "c_karaoke".lowercase(Locale.getDefault())) {
            productImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.karaoke_1,
                    null
                )
            )
        } else {
            // Reached by any model that matches none of the names above. The image is therefore
            // always set to some drawable.
            productImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources, R.drawable.pre_1, null
                )
            )
        }

        // Skip hides the soft keyboard and sets the shared HomeActivity.currentSong to null before
        // dismissing. The listener is not called on this path.
        skipTxtView.setOnClickListener {
            hideSoftKeyBord()
            HomeActivity.currentSong = null
            dismiss()
        }

        // Subscribe dismisses first and then calls the listener. Unlike skip, it leaves
        // HomeActivity.currentSong unchanged.
        subscribeTxtView.setOnClickListener {
            dismiss()
            mAlertPositiveActionListener?.onPositiveAction()
        }
    }

    /**
     * Has an empty body, so the call at the start of initViews reads nothing from the arguments
     * bundle.
     */
    fun readArguments() {}

}

/*
 * Shows a dialog of step-by-step instructions for a product, built from the model and serial
 * passed in its arguments bundle. create attaches the bundle. onCreateView inflates the layout and
 * calls initViews, which reads the arguments, binds the views and click listeners, and then fills
 * in the texts. If there are no arguments, the dialog dismisses itself instead. The close button
 * only dismisses the dialog. The positive action dismisses it and posts a Message on the default
 * EventBus that asks to open Bluetooth settings and carries the same bundle.
 */
package com.quavidor.carvaanbt.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.ui.frag.ChooseBtDeviceFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class InterimPageDialogFragment : DialogFragment() {

    var data: BrowsingEvent.EventData = BrowsingEvent.EventData()

    /**
     * Serial text copied from the arguments by readArguments; it stays empty until then.
     */
    var serial: String = ""

    /**
     * Model key copied from the arguments and used to look up the product name through Factory.
     */
    var model: String = ""

    val layoutId: Int
        get() = R.layout.interim_dialog

    private lateinit var mAlertPositiveAction: TextView
    private lateinit var closeButton: ImageView
    private lateinit var stepText1: TextView
    private lateinit var nextStepText: TextView
    private lateinit var stepText2: TextView

    companion object {
        /**
         * Builds the dialog with the bundle as its arguments; readArguments looks for the
         * ChooseBtDeviceFragment MODEL and SERIAL keys in it.
         */
        fun create(bundle: Bundle): InterimPageDialogFragment {
            val fragment = InterimPageDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    fun readArguments() {
        val args = arguments
        if (args != null) {
            // A missing key gives a null string, and the string template turns it into the text
            // "null" rather than an empty field.
            model = "${args.getString(ChooseBtDeviceFragment.MODEL)}"
            serial = "${args.getString(ChooseBtDeviceFragment.SERIAL)}"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutId, container, false)
        initViews(view)
        return view
    }

    fun initViews(view: View) {
        // This must run before setValues, because setValues formats its texts from model and
        // serial.
        readArguments()
        stepText1 = view.findViewById(R.id.interim_step1)
        nextStepText = view.findViewById(R.id.next_step)
        stepText2 = view.findViewById(R.id.interim_step2)
        mAlertPositiveAction = view.findViewById(R.id.alert_positive_action)
        closeButton = view.findViewById(R.id.cancel_button)
        closeButton.setOnClickListener(getNegativeOnClickListener())
        mAlertPositiveAction.setOnClickListener(getPositiveOnclickListener())
        setValues()
    }

    private fun setValues() {
        // Without arguments there is nothing to show, so the dialog closes itself.
        if (arguments != null) {
            setMessage(getString(R.string.interim_step_1,
                serial,
                Factory.getRequestedProductName(requireContext(), model)))
        } else {
            dismiss()
        }
    }


    private fun getNegativeOnClickListener(): View.OnClickListener {
        return View.OnClickListener {
            // The isAdded check ignores a click that arrives after the fragment is no longer
            // attached.
            if (isAdded) {
                dismiss()
            }
        }
    }

    private fun getPositiveOnclickListener(): View.OnClickListener {
        return View.OnClickListener {
            if (isAdded) {
                dismiss()
                var messageData = Message("must_close_ble_refresh_home")
                messageData.setAction(BTPlayer.ACTION.OPEN_BLE_SETTING)

                val args = arguments
                // The original arguments travel with the message, so whoever handles it receives
                // the same model and serial.
                if (args != null) {
                    messageData.b = args
                }
                EventBus.getDefault().post(messageData)
            }
        }
    }

    private fun setMessage(message: String) {
        // The passed message fills the first step; the heading and second step are built from the
        // product name, with the heading upper-cased in the default locale.
        stepText1.text = message
        nextStepText.text = getString(R.string.next_step,
            Factory.getRequestedProductName(requireContext(), model).uppercase(Locale.getDefault()))
        stepText2.text = getString(R.string.interim_step_2,
            Factory.getRequestedProductName(requireContext(), model),
            Factory.getRequestedButtonName())
    }

    interface AlertPositiveActionListener {
        fun onPositiveAction()
    }

    interface AlertNegativeActionListener {
        fun onNegetiveAction()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the dialog theme before any view is created.
        setStyle(STYLE_NORMAL, R.style.VoiceDialogTheme)
    }
}

package com.quavidor.carvaanbt.ui.frag

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.utility.Factory

class ChoosePlayout : DialogFragment() {
    lateinit var applaoutcardView: CardView
    lateinit var carvaanplaoutcardView: CardView

    //listener for dialog to communicate with its parent activity
    private var mListener: OnPlayoutSelectedListener? = null


    /**
     * Callback where host activity will handle all events triggerred by this fragment
     */
    interface OnPlayoutSelectedListener {
        /**
         * @param type denotes playout option that was selected by user
         */
        fun onPlayoutSelected(type: String, gameType: String = "")

    }

    /**
     * The host activity must implement DrawerLocker, or the cast throws here; the drawer is
     * re-enabled each time the dialog detaches.
     */
    override fun onDetach() {
        super.onDetach()
        if (mListener != null)
            mListener = null

        (activity as DrawerLocker).setDrawerEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.VoiceDialogTheme);

        // The screen view is logged once per creation and is skipped when no CarvaanRemote
        // instance exists.
        CarvaanRemote.instance?.let {
            it.analyticsManager.logOfflineEvent(it.tracker.logEventMannual("NAVIGATION", "CHOOSE_PLAYOUT_SCREEN", BrowsingEvent.EventData()))
        }
    }


    companion object {
        val TAG = "ChoosePlayout"

        /**
         * The listener is set on the instance, not stored in arguments, so a fragment the system
         * recreates after a configuration change has a null listener and closes (onCreateView).
         */
        fun newInstance(listener: OnPlayoutSelectedListener): ChoosePlayout {
            val playout = ChoosePlayout()
            playout.mListener = listener
            return playout
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val decorView = inflater.inflate(R.layout.choose_playout_device, container, false)
        // Rebuilt by Android, the dialog has no listener to take the choice, so it closes.
        if (mListener == null) dismiss()
        // This locks the host activity to portrait, and nothing here restores its orientation
        // afterwards.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        carvaanplaoutcardView = decorView.findViewById(R.id.play_on_carvaan_item_id) as CardView
        applaoutcardView = decorView.findViewById(R.id.play_on_app_item_id) as CardView

        carvaanplaoutcardView.setOnClickListener {
            // Clicks only reach the listener while the fragment is added, not hidden and attached,
            // and they pass no gameType, so it defaults to empty.
            if (isVisible) {
                mListener?.onPlayoutSelected(Factory.PlayType.carvaan)
            }
        }
        applaoutcardView.setOnClickListener {
            if (isVisible) {
                mListener?.onPlayoutSelected(Factory.PlayType.app)
            }
        }
        return decorView
    }
}

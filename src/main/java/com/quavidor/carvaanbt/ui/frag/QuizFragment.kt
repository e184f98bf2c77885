/*
 * Full-screen dialog that lets the user choose where to play the quiz: on the device or in the
 * app. Each card's click posts Message events on the default EventBus for other components to act
 * on, then dismisses the dialog. While the dialog is shown the screen is forced to portrait, and
 * detaching turns the host's navigation drawer back on. Opening the dialog logs a navigation
 * analytics event.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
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
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

class QuizFragment : DialogFragment() {
    lateinit var carvaanplaoutcardView : CardView
    lateinit var applaoutcardView : CardView
    /**
     * Set only through newInstance and cleared on detach.
     */
    private var mListener : OnQuizSelectedListener? = null

    interface OnQuizSelectedListener{
        fun onQuizSelected(type : String)
    }
    /**
     * The host activity must implement DrawerLocker, or the cast throws.
     */
    override fun onDetach() {
        super.onDetach()
        mListener?.let {
            mListener = null
        }
        (activity as DrawerLocker).setDrawerEnabled(true)
    }

    companion object {
        val TAG = QuizFragment::class.java.simpleName
        /**
         * The listener is kept only in this field, not in the fragment's arguments bundle.
         */
        fun newInstance(listener:OnQuizSelectedListener): QuizFragment {
            val quizFrag = QuizFragment()
            quizFrag.mListener = listener
            return quizFrag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is built for the custom theme to apply.
        setStyle(STYLE_NORMAL, R.style.VoiceDialogTheme);
        // Skips the analytics event when there is no app instance.
        CarvaanRemote.getInstance()?.let { carvaanRemote ->
            carvaanRemote.analyticsManager.logOfflineEvent(
                carvaanRemote.tracker
                    .logEventMannual(
                        "NAVIGATION",
                        "CHOOSE_PLAYOUT_SCREEN",
                        BrowsingEvent.EventData()
                    )
            )

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = inflater.inflate(R.layout.quiz_play_and_win_layout, container, false)
        // Changes the orientation of the host activity itself, not only this dialog.
        activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        carvaanplaoutcardView = rootView.findViewById(R.id.play_on_carvaan_item_id)
        applaoutcardView = rootView.findViewById(R.id.play_on_app_item_id)

        carvaanplaoutcardView.setOnClickListener{
            // The message carries the selected model under ChooseBtDeviceFragment.MODEL so the
            // handler knows which device should open the game.
            val msg = Message(BTPlayer.ACTION.OPEN_QUIZ_GAME.toString())
            msg.action = BTPlayer.ACTION.OPEN_QUIZ_GAME
            msg.b.putString(ChooseBtDeviceFragment.MODEL, CarvaanRemote.getInstance()!!.prefs.selectedModel)
            EventBus.getDefault().post(msg)
            // The chooser can't be cancelled: it closes once a choice is made.
            dismiss()

        }
        applaoutcardView.setOnClickListener{

            val msg = Message(BTPlayer.ACTION.OPEN_QUIZ_GAME.toString())
            msg.action = BTPlayer.ACTION.OPEN_HOUSIE_GAME
            msg.b.putString(ChooseBtDeviceFragment.MODEL, CarvaanRemote.getInstance()!!.prefs.selectedModel)
            EventBus.getDefault().post(msg)

            val msgN = Message("HOUSIE")
            msgN.action = BTPlayer.ACTION.OPEN_SEARCH
            EventBus.getDefault().post(msgN)

        }

        // Replaces the listener set just above on the same card
        applaoutcardView.setOnClickListener{
            // This is the handler that runs for the app card: it posts a plain "QUIZ"
            // OPEN_QUIZ_GAME message with no model attached, then closes the chooser.
            val msg = Message("QUIZ")

            msg.action = BTPlayer.ACTION.OPEN_QUIZ_GAME

            EventBus.getDefault().post(msg)
            dismiss()

        }
        return rootView
    }




}

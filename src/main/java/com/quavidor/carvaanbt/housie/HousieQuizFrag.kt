/*
 * Shows a full-screen dialog that loads one quiz question for a game, offers four radio options
 * and posts the chosen answer. onCreateView inflates the layout and calls initializeUi, which
 * binds the views and then reads the "game_id" argument to start the question request.
 * setHousieQuizdetails fills the views and stores the response data on the submit button's tag,
 * and onClick reads that tag back to drive submitDetails. A status of 1 marks the quiz as played
 * and closes; any other status loads a new question. Both requests cast the context to
 * HomeActivity for progress and alerts, so the dialog expects that activity as host.
 */
package com.quavidor.carvaanbt.housie

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.HousieQuizResponse
import com.quavidor.carvaanbt.model.QuizData
import com.quavidor.carvaanbt.model.QuizSubmitResponse
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment

import retrofit2.Response

class HousieQuizFrag : DialogFragment(), View.OnClickListener {
    /**
     * Invoked only from the status-1 submit path, not when the dialog closes through the back
     * arrow or an error alert.
     */
    var dismissListener: DialogInterface.OnDismissListener? = null
    lateinit var baseView: View
    lateinit var txtQuestion: TextView
    lateinit var radioAnswer1: RadioButton
    lateinit var radioAnswer2: RadioButton
    lateinit var radioAnswer3: RadioButton
    lateinit var radioAnswer4: RadioButton
    lateinit var txtSubmit: TextView
    lateinit var radioGroup: RadioGroup

    /**
     * Stays 0 when the arguments lack "game_id", and in that case no question is requested.
     */
    var gameId = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        baseView = inflater.inflate(R.layout.fragment_housie_question, container, false)

        initializeUi()
        return baseView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here because the dialog and its window are built after onCreate.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    companion object {
        val TAG = "HousieQuizFrag"
        fun newInstance(args: Bundle): HousieQuizFrag {
            val frag = HousieQuizFrag()
            frag.arguments = args
            return frag
        }
    }

    override fun onStart() {
        super.onStart()

        // Lock to portrait and let the dialog fill the screen
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Done in onStart because the dialog window only exists by then, and a full-size layout
        // set earlier would not apply.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)


    }

    fun readArguments() {

        if (requireArguments().containsKey("game_id")) {
            // The stored value is cast to Int, so a value of another type throws here.
            gameId = requireArguments().getSerializable("game_id") as Int
            getQuizDetails()
        }

    }


    /**
     * The views are bound before readArguments so that they are ready when the question response
     * writes into them.
     */
    fun initializeUi() {

        txtQuestion = baseView.findViewById(R.id.txt_question)
        radioAnswer1 = baseView.findViewById(R.id.radio_answer_1)
        radioAnswer2 = baseView.findViewById(R.id.radio_answer_2)
        radioAnswer3 = baseView.findViewById(R.id.radio_answer_3)
        radioAnswer4 = baseView.findViewById(R.id.radio_answer_4)
        txtSubmit = baseView.findViewById(R.id.submit_action)
        radioGroup = baseView.findViewById(R.id.answer_radio_group)
        val imgBackArrow: ImageView = baseView.findViewById(R.id.back_button)
        val txtToolbarTitle: TextView = baseView.findViewById(R.id.tool_bar_title)
        txtToolbarTitle.setText(R.string.txt_question)

        imgBackArrow.setOnClickListener {
            dismiss()
        }
        readArguments()
        txtSubmit.setOnClickListener(this)
    }


    fun getQuizDetails() {
        (context as HomeActivity).showProgress()
        APIClient.getQuizQuestion(object : APIClient.RetrofitCallbackListener {
            override fun onSuccessResponseListener(res: Response<Any>) {
                // Returns early, skipping all UI work, once the fragment is no longer attached to
                // a HomeActivity.
                val host = context as? HomeActivity ?: return
                host.hideProgress()
                if (res.isSuccessful) {
                    val quizResponse: HousieQuizResponse? = res.body() as HousieQuizResponse?
                    if (quizResponse != null) {
                        setHousieQuizdetails(quizResponse)
                    }
                } else {
                    val body = res.errorBody()
                    if (body != null) {
                        // The error body can be read only once. When it is present its message is
                        // shown, and OK closes this dialog. A failed response with no body shows
                        // nothing.
                        val errorResponse: ErrorResponse =
                            Gson().fromJson(body.string(), ErrorResponse::class.java)
                        // Every error code shows the error and closes
                        (context as HomeActivity).showHousieSingleButtonAlertWithDismiss(
                            getString(R.string.error),
                            errorResponse.meta.message,
                            getString(R.string.ok),
                            object : SingleButtonDialogFragment.AlertPositiveActionListener {
                                override fun onPositiveAction() {
                                    this@HousieQuizFrag.dismiss()
                                }
                            },
                            false
                        )
                    }

                }
            }

            override fun onFailureResponseListener() {
                // Only hides the progress indicator, with no message shown to the user.
                context?.let { (context as HomeActivity).hideProgress() }
            }

        }, gameId)

    }

    fun setHousieQuizdetails(quizResponse: HousieQuizResponse) {
        // Clears the previous choice so that it does not carry over when a new question is loaded
        // after a wrong answer.
        radioGroup.clearCheck()
        txtQuestion.text = quizResponse.response.data.quiz_list.quiz_question
        radioAnswer1.text = quizResponse.response.data.quiz_list.quiz_option1
        radioAnswer2.text = quizResponse.response.data.quiz_list.quiz_option2
        radioAnswer3.text = quizResponse.response.data.quiz_list.quiz_option3
        radioAnswer4.text = quizResponse.response.data.quiz_list.quiz_option4
        // Holds the whole QuizData, which gives submitDetails the user_quiz_id and quiz_id. Until
        // a response arrives the tag is empty and onClick ignores submit.
        txtSubmit.tag=quizResponse.response.data
    }

    fun submitDetails(quizList: QuizData) {
        (context as HomeActivity).showProgress()
        // Uses the position of the checked button among the group's children. For example,
        // checking the third option gives 2, which is sent as 3 because the request adds 1.
        val selectedAns = radioGroup.indexOfChild(radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId))
        // The click event is logged only when the CarvaanRemote instance exists.
        if (null != CarvaanRemote.getInstance()) {
            val event = BrowsingEvent.EventData()
            CarvaanRemote.getInstance()!!.getAnalyticsManager().logOfflineEvent(CarvaanRemote.getInstance()!!.getTracker().logClickEvent("HOUSIE_PRIZE_BUTTON_CLICK", event))
        }

        // The request sends the game id, the quiz ids taken from the tag and the 1-based answer
        // number.
        APIClient.submitQuiz(object : APIClient.RetrofitCallbackListener {
            override fun onSuccessResponseListener(res: Response<Any>) {
                val host = context as? HomeActivity ?: return
                host.hideProgress()
                if (res.isSuccessful) {
                    val quizResponse: QuizSubmitResponse? = res.body() as QuizSubmitResponse?
                    if (quizResponse != null) {
                        // Status 1 closes the quiz for good. Any other status shows the server's
                        // message and then offers a new question.
                        if (quizResponse.response.status == 1) {
                            (context as HomeActivity).showHousieSingleButtonAlertWithDismiss(
                                quizResponse.response.header_txt,
                                quizResponse.response.message,
                                getString(R.string.ok),
                                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                                    override fun onPositiveAction() {

                                        // The played flag is saved before the listener is told, so
                                        // the listener already sees the quiz as played.
                                        CarvaanRemote.getInstance()!!.getPrefs().isHousie_quiz_played = true
                                        dismissListener?.onDismiss(dialog)
                                        this@HousieQuizFrag.dismiss()

                                    }
                                },
                                false
                            )
                        } else {
                            (context as HomeActivity).showHousieSingleButtonAlertWithDismiss(
                                quizResponse.response.header_txt,
                                quizResponse.response.message,
                                getString(R.string.ok),
                                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                                    override fun onPositiveAction() {

                                        // Requests a fresh question for the same gameId, which
                                        // clears the old selection and replaces the tag.
                                        getQuizDetails()
                                    }
                                },
                                false
                            )
                        }
                    }
                } else {
                    val body = res.errorBody()
                    if (body != null) {
                        val errorResponse: ErrorResponse =
                            Gson().fromJson(body.string(), ErrorResponse::class.java)
                        // This path only logs the error, so the user sees no alert and the dialog
                        // stays open.
                        Logger.d(errorResponse)
                    }
                }
            }

            override fun onFailureResponseListener() {
                context?.let { (context as HomeActivity).hideProgress() }
            }

        }, gameId, quizList.user_quiz_id,quizList.quiz_list.quiz_id,selectedAns + 1)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.submit_action -> {
                // -1 means no option is selected, so nothing is sent.
                if (radioGroup.checkedRadioButtonId == -1) {
                    Toast.makeText(requireContext(), R.string.select_answer, Toast.LENGTH_SHORT).show()
                    return
                }
                // Returns quietly when the tag holds no QuizData, which happens before the
                // question has loaded.
                submitDetails(v.tag as? QuizData ?: return)
            }
        }
    }
}

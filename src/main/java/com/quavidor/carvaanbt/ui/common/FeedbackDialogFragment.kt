/*
 * Shows a feedback dialog with a star rating and a text field, and sends either the user's rating
 * and text or empty values through APIClient.submitFeedBackReview. The dialog closes only after
 * the server replies with status 1. Whether the submit or the ask-later listener is then notified
 * depends on the isSubmitClicked flag passed along the request. The companion factories attach
 * both listeners directly to the instance, and initViews binds the views, fills in the title and
 * message from the arguments, and wires the buttons.
 */
package com.quavidor.carvaanbt.ui.common

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.UserResponse
import retrofit2.Response

class FeedbackDialogFragment : BaseDialogFragment() {

    var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * These live only in fields, not in the arguments Bundle, so a fragment recreated by the
     * system starts with both null.
     */
    private var mSubmitActionListener: SubmitActionListener? = null
    private var mAskLaterActionListener: AskLaterActionListener? = null

    lateinit var mAlertTitle: TextView
    lateinit var mAlertMessage: TextView
    lateinit var btnSubmit: TextView
    lateinit var btnAskLater: TextView
    lateinit var closeButton: ImageView
    lateinit var feedbackEditText: EditText
    lateinit var ratingBar: RatingBar
    var data = BrowsingEvent.EventData()

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val POSITIVE_ACTION_BTN_TEXT = "positive"

        // Title and message go into the arguments Bundle so they outlive recreation, unlike the
        // listeners set below.
        fun create(title: String, message: String, positveBtnText: String, submitActionListener: SubmitActionListener, askLaterActionListener: AskLaterActionListener): FeedbackDialogFragment {
            val arguments = Bundle().apply {
                putString(TITLE, title)
                putString(MESSAGE, message)
                putString(POSITIVE_ACTION_BTN_TEXT, positveBtnText)
            }

            return FeedbackDialogFragment().apply {
                this.arguments = arguments
                setSubmitActionListener(submitActionListener)
                setAskLaterActionListener(askLaterActionListener)
            }
        }


        // With no arguments, setValues is skipped and the title and message keep whatever the
        // layout defines.
        fun create(submitActionListener: SubmitActionListener, askLaterActionListener: AskLaterActionListener): FeedbackDialogFragment {
            return FeedbackDialogFragment().apply {
                setSubmitActionListener(submitActionListener)
                setAskLaterActionListener(askLaterActionListener)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.feedback_dialog
    }

    override fun initViews(view: Dialog) {
        mAlertTitle = view.findViewById(R.id.alert_title)
        mAlertMessage = view.findViewById(R.id.alert_message)
        btnSubmit = view.findViewById(R.id.submit_action)
        btnAskLater = view.findViewById(R.id.ask_later_action)
        closeButton = view.findViewById(R.id.cancel_button)
        feedbackEditText = view.findViewById(R.id.edt_feedback)
        ratingBar = view.findViewById(R.id.feedback_rating)
        // Must come after the findViewById calls, because setValues writes into mAlertTitle and
        // mAlertMessage.
        if (arguments != null) setValues()
        // Rebuilt by Android, the dialog has lost its listeners, so it closes.
        if (mSubmitActionListener == null) dismiss()

        // Back presses and outside touches can't close it, so it normally closes through a
        // successful submitFeedbackReview.
        this.isCancelable = false
        // The close button sends the same empty review as ask later, so on success
        // AskLaterActionListener is the one notified.
        closeButton.setOnClickListener {
            if(!isAdded)return@setOnClickListener
             submitFeedbackReview()
        }
        btnSubmit.setOnClickListener {
            // No request is made when the rating truncates to 0 or the trimmed text is blank; for
            // example, a rating of 3.5 with only spaces typed still shows the toast.
            if(ratingBar.rating.toInt() ==0 || feedbackEditText.text.toString().trim().isEmpty()){
                showAToast("Please enter feedback details")
          }else {
              // The rating is sent as its Float text, so 4 stars becomes "4.0", and the feedback
              // text is sent untrimmed.
              submitFeedbackReview(
                  ratingBar.rating.toString(),
                  feedbackEditText.text.toString(),
                  true
              )
          }
        }
        btnAskLater.setOnClickListener {
            submitFeedbackReview()
        }

        // The rating can't be lowered below one star
        ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { bar, rating, fromUser ->
            if (rating < 1.0f)
                bar.rating = 1.0f
        }
        // Logs a RATING_DIALOG_SHOW click event with an empty EventData each time the views are
        // set up, and nothing when CarvaanRemote has no instance.
        var eventTracker = BrowsingEvent.EventData()
        if(CarvaanRemote.getInstance() != null) {
            CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                CarvaanRemote.getInstance()!!.tracker.logClickEvent("RATING_DIALOG_SHOW",eventTracker)
            )
        }
    }


    /**
     * With no arguments, the empty-string and false defaults make this the ask-later request.
     */
    fun submitFeedbackReview(rating :String = "",feedback:String = "",isSubmitClicked:Boolean = false){
        APIClient.submitFeedBackReview(object :APIClient.RetrofitCallbackListener{
            override fun onSuccessResponseListener(res: Response<Any>) {
                if (res.isSuccessful) {
                    // A null body skips every branch, so the dialog stays open with no message.
                    var userResponse = res.body() as UserResponse?
                    userResponse?.let {
                        // Status 1 means accepted. dismiss runs before the listener so the
                        // callback sees the dialog already closing.
                        if(it.response.status==1) {
                            if(isSubmitClicked)
                            {
                                dismiss()
                                mSubmitActionListener?.onSubmitAction()
                            }else {
                                dismiss()
                                mAskLaterActionListener?.onAskLaterAction()
                            }

                        } else {
                            this@FeedbackDialogFragment.showAToast("Could not submit feedback, please try again")
                        }
                    }



                } else {
                    // The error body is read once as text and parsed as ErrorResponse JSON. A
                    // toast appears only when meta.message is present.
                    res.errorBody()?.let {
                        val errRes =
                            Gson().fromJson(it.string(), ErrorResponse::class.java)
                        errRes?.meta?.message?.let { message ->
                            this@FeedbackDialogFragment.showAToast(message)
                        }
                    }
                }
            }

            // On a network failure only a log line is written, and the dialog stays open for
            // another try.
            override fun onFailureResponseListener() {
                Log.i("FeedbackDialogFragment","onFailureResponseListener: Handle")

            }

        },rating,feedback)
    }

    private fun setValues() {
        arguments?.let {

            val title = it.getString(TITLE).toString()
            val message = it.getString(MESSAGE).toString()

            setTitle(title)
            setMessage(message)

        } ?: run {
            // If no input was obtained then simply close the
            // dialog box
            dismiss()
        }


    }


    fun setSubmitActionListener(alertActionListener: SubmitActionListener) {
        this.mSubmitActionListener = alertActionListener

    }

    fun setAskLaterActionListener(alertActionListener: AskLaterActionListener) {
        this.mAskLaterActionListener = alertActionListener

    }

    /**
     * An empty title leaves the title view at its layout visibility.
     */
    private fun setTitle(title: String) {
        if (!TextUtils.isEmpty(title)) {
            mAlertTitle.visibility = View.VISIBLE
            mAlertTitle.text = title
        }
    }

    /**
     * The message is set even when empty, clearing any text from the layout.
     */
    private fun setMessage(message: String) {
        mAlertMessage.text = message
    }

    private fun setActions() {

        btnSubmit.setOnClickListener(getSubmitOnclickListener())
        btnAskLater.setOnClickListener(getAskLaterOnclickListener())
    }

    private fun getSubmitOnclickListener(): View.OnClickListener {
        return View.OnClickListener {
            if (!isAdded) return@OnClickListener
            dismiss()
            if (mSubmitActionListener != null) mSubmitActionListener!!.onSubmitAction()
        }
    }

    private fun getAskLaterOnclickListener(): View.OnClickListener {
        return View.OnClickListener {
            if (!isAdded) return@OnClickListener
            dismiss()
            if (mAskLaterActionListener != null) mAskLaterActionListener!!.onAskLaterAction()
        }

    }



    /**
     * Notified only after a rated, non-empty review is accepted by the server.
     */
    interface SubmitActionListener {
        fun onSubmitAction()
    }

    /**
     * Notified after an empty review from ask later or the close button is accepted.
     */
    interface AskLaterActionListener {
        fun onAskLaterAction()

    }
}

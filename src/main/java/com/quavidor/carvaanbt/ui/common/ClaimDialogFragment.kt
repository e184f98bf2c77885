/*
 * Shows a claim result dialog with a title, a message, and continue, share, claim and close
 * controls. Each control dismisses the dialog and then calls at most one of four optional
 * listeners. create stores the title and message as arguments, and initViews binds the views of
 * the dialog built from getLayoutId's layout, wires the clicks and fills in the text through
 * setValues. Setting isOkWithDismiss switches to an exit mode, where only an OK button shows and
 * both it and the close button report through the exit-game listener.
 */
package com.quavidor.carvaanbt.ui.common

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent

class ClaimDialogFragment : BaseDialogFragment(), View.OnClickListener {

    private var boogieExitGameListener: BoogieExitGameListener? = null
    private var gameContinueListener: GameContinueListener? = null
    private var shareClaimPrizeListener: ShareClaimPrizeListener? = null
    private var claimPrizeListener: ClaimPrizeListener? = null

    /**
     * This flag is read in initViews and in the click handlers, so it must be set before initViews
     * runs for the hidden buttons and the OK label to take effect.
     */
    var isOkWithDismiss: Boolean = false
    var data = BrowsingEvent.EventData()

    lateinit var mAlertTitle: TextView
    lateinit var mAlertMessage: TextView
    lateinit var mContinueText: TextView
    lateinit var mShareText: TextView
    lateinit var mClaimText: TextView
    lateinit var closeButton: ImageView

    companion object {

        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val PRIZE_ID = "prize_id"

        /**
         * The title and message go into the arguments bundle, so they are restored with the
         * fragment if it is recreated.
         */
        fun create(title: String, message: String): ClaimDialogFragment {
            val args = Bundle()
            args.putString(TITLE, title)
            args.putString(MESSAGE, message)

            val fragment = ClaimDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The same button is Continue normally and OK in exit mode, so the flag decides which
            // listener hears the click.
            R.id.btn_continue -> {
                dismiss()
                if (isOkWithDismiss) {
                    boogieExitGameListener?.onBoogieExitGameListener()
                } else gameContinueListener?.onGameContinueListener()
            }
            R.id.btn_share -> {
                dismiss()
                shareClaimPrizeListener?.onShareClaimPrizeListener()
            }
            R.id.btn_claim -> {
                dismiss()
                claimPrizeListener?.onClaimPrizeListener()
            }
        }
    }

    override fun initViews(view: Dialog) {
        mAlertTitle = view.findViewById(R.id.alert_title)
        mAlertMessage = view.findViewById(R.id.alert_message)
        mContinueText = view.findViewById(R.id.btn_continue)
        // The fields and ids are crossed here: mShareText holds btn_claim and mClaimText holds
        // btn_share. onClick dispatches by view id, so a tap on btn_claim still reaches
        // claimPrizeListener.
        mShareText = view.findViewById(R.id.btn_claim)
        mClaimText = view.findViewById(R.id.btn_share)
        closeButton = view.findViewById(R.id.cancel_button)
        closeButton.setOnClickListener {
            if (!isAdded) return@setOnClickListener
            // Outside exit mode the close button only dismisses; in exit mode it acts like OK and
            // also reports the exit.
            if (!isOkWithDismiss) dismiss()
            else {
                dismiss()
                boogieExitGameListener?.onBoogieExitGameListener()
            }
        }
        if (isOkWithDismiss) {
            mClaimText.visibility = View.GONE
            mShareText.visibility = View.GONE
            mContinueText.text = "OK"
        }
        mContinueText.setOnClickListener(this)
        mShareText.setOnClickListener(this)
        mClaimText.setOnClickListener(this)
        setValues()
    }

    override fun getLayoutId(): Int {
        return R.layout.housie_claim_success_dialog
    }

    private fun setValues() {
        val args = arguments
        if (args != null) {
            setTitle(args.getString(TITLE).toString())
            setMessage(args.getString(MESSAGE).toString())
        } else {
            // With no arguments there is no text to show, so the dialog closes itself.
            dismiss()
        }
    }

    private fun setTitle(title: String) {
        // An empty title leaves mAlertTitle at whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            mAlertTitle.visibility = View.VISIBLE
            mAlertTitle.text = title
        }
    }

    private fun setMessage(message: String) {
        mAlertMessage.text = message
    }

    fun setGameContinueListener(listener: GameContinueListener) {
        gameContinueListener = listener
    }

    fun setShareClaimPrizeListener(listener: ShareClaimPrizeListener) {
        shareClaimPrizeListener = listener
    }

    fun setClaimPrizeListener(listener: ClaimPrizeListener) {
        claimPrizeListener = listener
    }

    fun setBoogieExitGameListener(listener: BoogieExitGameListener) {
        boogieExitGameListener = listener
    }

    private fun getPositiveOnclickListener(): View.OnClickListener {
        return View.OnClickListener {
            if (!isAdded) return@OnClickListener
            dismiss()
        }
    }

    /**
     * This touches views bound in initViews, so calling it earlier throws for the uninitialised
     * lateinit fields.
     */
    fun setViewsForBoogie() {
        mShareText.visibility = View.GONE
        mClaimText.visibility = View.GONE
    }


    interface GameContinueListener {
        fun onGameContinueListener()
    }

    interface BoogieExitGameListener {
        fun onBoogieExitGameListener()
    }

    interface ShareClaimPrizeListener {
        fun onShareClaimPrizeListener()
    }

    interface ClaimPrizeListener {
        fun onClaimPrizeListener()
    }
}

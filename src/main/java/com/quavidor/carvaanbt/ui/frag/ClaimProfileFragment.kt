/*
 * Drives the housie account screen from two sources: the User JSON stored in prefs for the profile
 * block, and the claim-prize API for the prize list and credited total. initializeUi wires the
 * buttons and loads both. nowVisibleToUser, any dismissal of the dialogs this fragment listens to,
 * and a profile submit refresh them again. The fragment is also the listener for the adapter's
 * claim and share callbacks. It passes a prize id to ClaimPrizeDialog_2, or rebuilds a ticket for
 * ShareDialog.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.databinding.FragmentClaimProfileBinding
import com.quavidor.carvaanbt.housie.ClaimPrizeAdapter
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.model.ClaimData
import com.quavidor.carvaanbt.model.ClaimPrizeResponse
import com.quavidor.carvaanbt.model.HousieTicketData
import com.quavidor.carvaanbt.model.TicketNumberDetails
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.common.BaseGameFragment
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.ui.custom.ClaimPrizeDialog_2
import com.quavidor.carvaanbt.ui.custom.GameProfileDialog
import com.quavidor.carvaanbt.utility.BTPlayer
import retrofit2.Response

/**
 * The housie account: the game profile (name, mobile, picture; edited in GameProfileDialog) and
 * the prizes won (?type=claim_gratification), each claimed through ClaimPrizeDialog_2 or shared
 * as a ticket image through ShareDialog. The list is read again whenever the screen shows again.
 */
class ClaimProfileFragment : BaseGameFragment(), ClaimPrizeAdapter.OnClaimPrizeListener,
    ClaimPrizeAdapter.OnClaimShareListener, DialogInterface.OnDismissListener, GameProfileDialog.GameProfileListener {
    lateinit var binding: FragmentClaimProfileBinding
    /**
     * One dialog instance is kept for the fragment's life. openGameProfileDialog checks isAdded,
     * so tapping both the edit row and the change-picture text does not show it twice.
     */
    val gameProfileDialog = GameProfileDialog()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentClaimProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initializeUi() {
        binding.toolBarTitle.setText(R.string.text_housie_account)
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
        binding.layoutEdit.setOnClickListener { openGameProfileDialog() }
        binding.txtChangePic.setOnClickListener { openGameProfileDialog() }
        binding.imgNameHelp.setOnClickListener { showHelp(R.string.header_why_name, R.string.why_name_text) }
        binding.imgMobileHelp.setOnClickListener { showHelp(R.string.header_why_number, R.string.why_number_text) }
        binding.claimPrizeRecyclerview.layoutManager = LinearLayoutManager(context)
        showProfile()
        getClaimPrizeList()
    }

    override fun nowVisibleToUser() {
        super.nowVisibleToUser()
        getClaimPrizeList()
    }

    /**
     * Parses the stored user JSON on every call instead of keeping a copy, so each showProfile
     * reads whatever prefs hold at that moment.
     */
    private fun user(): User? =
        Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.userDetail, User::class.java)

    fun showProfile() {
        // With no user or no game profile, the name, number and picture keep their layout
        // defaults.
        val profile = user()?.gameProfile ?: return
        binding.txtGameName.text = profile.user_name
        binding.txtMobileNumber.text = profile.phone
        val options = RequestOptions().placeholder(R.drawable.profile_default).error(R.drawable.profile_default)
        Glide.with(this).load(profile.image).apply(options).into(binding.profileImage)
    }

    private fun showHelp(title: Int, message: Int) {
        showHousieSingleButtonAlert(getString(title), getString(message), getString(R.string.ok),
            object : SingleButtonDialogFragment.AlertPositiveActionListener {
                override fun onPositiveAction() {
                }
            }, false)
    }

    fun openGameProfileDialog() {
        gameProfileDialog.dismissListener = this
        if (!gameProfileDialog.isAdded) gameProfileDialog.show(parentFragmentManager, GameProfileDialog.NAME)
    }

    fun getClaimPrizeList() {
        // Both callbacks hide the progress first, so the early return on a bad response never
        // leaves it spinning.
        homeContext.showProgress()
        APIClient.getClaimPrizeList(object : APIClient.RetrofitCallbackListener {
            override fun onSuccessResponseListener(response: Response<Any>) {
                homeContext.hideProgress()
                val claim = (response.body() as ClaimPrizeResponse?)?.response
                // The list is replaced only when the fragment is attached, the HTTP call succeeded
                // and the body's status is 1. Any other case leaves the previous adapter and total
                // in place.
                if (!isAdded || !response.isSuccessful || claim == null || claim.status != 1) return
                // For example, a symbol "$" and an amount "120" show as "$ 120".
                binding.txtCreditedAmt.text = claim.total_amount_symbol + " " + claim.total_claimed_amount
                // A new adapter is built on every refresh, so both listeners are set again each
                // time.
                val adapter = ClaimPrizeAdapter(homeContext, claim.data)
                adapter.onClaimPrizeListener = this@ClaimProfileFragment
                adapter.onClaimShareListener = this@ClaimProfileFragment
                binding.claimPrizeRecyclerview.adapter = adapter
                binding.txtNotGratificationList.visibility = if (claim.data.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onFailureResponseListener() {
                homeContext.hideProgress()
            }
        })
    }

    override fun onClaimPrizeAmountSelected(prizeId: Int) {
        val dialog = ClaimPrizeDialog_2()
        val bundle = Bundle()
        bundle.putInt("p_id", prizeId)
        dialog.arguments = bundle
        dialog.dismissListener = this
        dialog.show(parentFragmentManager, ClaimPrizeDialog_2.TAG)
    }

    override fun onClaimShareListener(toShare: ClaimData) {
        val ticket = HousieTicketData()
        // Ticket rows are flattened row by row into one list. A cell is marked only when it is
        // non-zero and among the called numbers. For example, row [0, 12, 45] with numbers [45]
        // marks only 45.
        for (row in toShare.ticket) for (number in row) ticket.ticketNumberList.add(TicketNumberDetails().apply {
            ticketNumber = number
            isSelected = number != 0 && toShare.numbers.contains(number)
        })
        // A missing profile sends an empty name and an empty image to ShareDialog.
        val profile = user()?.gameProfile
        mFragmentInteractionListener?.loadFragment(R.id.container_layout,
            ShareDialog.newInstance(ticket, profile?.user_name ?: "", ShareDialog.FROM.CLAIM, profile?.image ?: "",
                toShare.share_message, toShare.category),
            ShareDialog.TAG, FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD)
    }

    /**
     * A claim was sent: the list is read again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // This fragment is the dismissListener for both GameProfileDialog and ClaimPrizeDialog_2,
        // so closing either one reloads the prize list.
        getClaimPrizeList()
    }

    override fun onGameProfileSubmitListener() {
        // A profile submit redraws only the profile block from prefs; the prize list is left as it
        // is.
        showProfile()
    }

    override fun onSongChange() {
    }

    override fun updateDownloadInfo() {
    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {
    }

    override fun updateLeftDrawerSelection(mFragment: Fragment) {
    }

    override fun logScreenVisitAnalyticsEvent() {
    }

    override fun disableMicBtn() {
    }

    override fun enableMicBtn() {
    }

    companion object {
        const val TAG = "ClaimProfileFragment"
    }
}

/*
 * Runs one live housie game on screen. initializeUi registers a receiver for device disconnects
 * and reads the stored game detail. It then asks the backend to assign a ticket and fills a
 * 9-column grid from it, and only after that does joinGame send the channel command to the device
 * and open a socket.io connection. Socket events for called numbers, player counts, winners and
 * prizes are parsed with Gson and applied on the UI thread through onUi. Tapping an unclaimed
 * prize checks the marked numbers, posts the claim and, if the backend accepts it, emits it on the
 * socket. The exit path and onDestroy both end in disconnect.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.bluetooth.DeviceProfile
import com.quavidor.carvaanbt.databinding.FragmentHousieGameBinding
import com.quavidor.carvaanbt.housie.NumberAdapter
import com.quavidor.carvaanbt.housie.dialog.SingleButtonDialogView
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.Selected_keyitem
import com.quavidor.carvaanbt.model.ClaimedPrize
import com.quavidor.carvaanbt.model.GameDetail
import com.quavidor.carvaanbt.model.HousieActiveUsersResponse
import com.quavidor.carvaanbt.model.HousieFlashNumberResponse
import com.quavidor.carvaanbt.model.HousiePrizeResponse
import com.quavidor.carvaanbt.model.HousieSocketModel
import com.quavidor.carvaanbt.model.HousieTicketData
import com.quavidor.carvaanbt.model.TicketClaimPrizeResponse
import com.quavidor.carvaanbt.model.TicketNumberDetails
import com.quavidor.carvaanbt.model.TicketResponse
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.BaseGameFragment
import com.quavidor.carvaanbt.ui.common.ClaimDialogFragment
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Factory
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/**
 * The live housie screen: the ticket, the numbers called, the players, the winners and the prizes
 * of the game, over a socket.io connection to Game.socket. Claims and exit go to the backend
 * (?type=claim, ?type=exit_user_game); an accepted claim is passed on to the game.
 */
class HousieGameFrag : BaseGameFragment() {
        /**
         * Declared as BroadcastReceiver but built as CommandChangeReceiver; initializeUi casts it
         * back to hand it the fragment, and onDestroy unregisters this same instance.
         */
        private var commandChangeReceiver: BroadcastReceiver = CommandChangeReceiver()
        /**
         * The ticket as one row-major list of cells, shown 9 per row by the grid; it is null until
         * the ticket callback runs, so before then claim does nothing and exit sends an empty
         * list.
         */
        var housieTicketData: HousieTicketData? = null
        var socket: Socket? = null
        /**
         * Bound in onCreateView; NumberGifListener hides it when its GIF fails to load or finishes
         * playing.
         */
        lateinit var numberThemeBg: ImageView
        lateinit var showResultLayout: RelativeLayout
        lateinit var binding: FragmentHousieGameBinding
        /**
         * Taken from the stored GameDetail in initializeUi and sent with join, claim and exit; it
         * stays 0 until then.
         */
        var gameId = 0
        /**
         * The assigned ticket's id, 0 until the assign response arrives with status 1.
         */
        var ticketId = 0

        /**
         * Closes a socket that exists, whether connected or still connecting; otherwise does nothing.
         */
        fun disconnect() {
            // off() with no arguments removes every listener first, so no event handler reaches
            // the fragment while the socket closes.
            if (socket != null) {
                socket!!.off()
                socket!!.close()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentHousieGameBinding.inflate(inflater, container, false)
        numberThemeBg = binding.numberThemeImg
        return binding.root
    }

    override fun initializeUi() {
        // With 9 columns, each run of 9 cells in the ticket list is one row on screen, and claim
        // treats the first 9 cells as the top line.
        binding.recyclerView.numColumns = 9
        binding.btnBack.setOnClickListener { onBackListener() }
        val filter = IntentFilter(BTPlayer.ACTION.BLE_DISCONNECTED.toString())
        filter.addAction(BaseFragment.APP_DISCONNECT)
        // Registered on the app-wide local broadcast manager, so it holds this fragment until
        // onDestroy unregisters it.
        CarvaanRemote.getInstance()!!.localBroadcastManager.registerReceiver(commandChangeReceiver, filter)
        (commandChangeReceiver as CommandChangeReceiver).frag = this
        // If the stored game detail parses to null, the method returns here: no ticket request, no
        // grid and no socket.
        val detail = Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.gameDetail, GameDetail::class.java) ?: return
        gameId = detail.game_id
        // The ticket saved on a network loss, else the one the backend assigned (assign returns
        // the user's ticket for the game).
        val saved = CarvaanRemote.getInstance()!!.prefs.housieTicketData
        // A null or empty stored value skips parsing, and the text "null" parses to a null ticket;
        // in both cases the backend ticket is built below.
        val savedTicket = if (saved.isNullOrEmpty()) null else Gson().fromJson(saved, HousieTicketData::class.java)
        // Asks for the ticket of gameId with the stored free_game and free_ticket flags; a failed
        // call is ignored, which leaves the grid empty and the socket unopened.
        APIClient.generateTicket(object : APIClient.RetrofitCallbackListener {
            override fun onSuccessResponseListener(response: Response<Any>) {
                val ticket = (response.body() as TicketResponse?)?.response ?: return
                // A status other than 1 stops here, as does a fragment detached while the request
                // was in flight, because requireActivity below throws on a detached fragment.
                if (ticket.status != 1 || !isAdded) return
                ticketId = ticket.data.ticket_id
                // A saved ticket is reused only for the same game, so its marks survive leaving
                // and rejoining that game; a saved ticket from another game is ignored.
                housieTicketData = if (savedTicket != null && savedTicket.game_id == gameId) savedTicket else
                    HousieTicketData().apply {
                        game_id = gameId
                        // Rows are flattened in order, so rows [[0, 12, ...], [5, 0, ...]] become
                        // cells 0, 12, ..., 5, 0, .... A 0 is a blank cell and never starts
                        // selected, and a number starts selected if it is in selected_number.
                        for (row in ticket.data.ticket) for (n in row) ticketNumberList.add(TicketNumberDetails().apply {
                            ticketNumber = n
                            isSelected = n != 0 && ticket.data.selected_number.contains(n)
                        })
                    }
                // The adapter gets housieTicketData's cell list, and claim and exit read
                // isSelected from that list.
                binding.recyclerView.adapter = NumberAdapter(requireActivity(), housieTicketData!!.ticketNumberList)
                // Runs only after ticketId is set, so the join message carries the assigned
                // ticket.
                joinGame()
            }

            override fun onFailureResponseListener() {}
        }, gameId, detail.free_game, detail.free_ticket, "assign")
    }

    /** Starts the game's channel on the device and joins the game on the socket. */
    fun joinGame() {
        // Without stored game details there is no channel command and no socket.
        val game = Factory.getGameDetails() ?: return
        (activity as HomeActivity).sendCommand(DeviceProfile.getWifiCommandForSong(game.channel_code.toString(), "0", "0", "0", "0"))
        // IO.socket only builds the client, and nothing connects until connect() at the end, so
        // every handler is attached before any event can arrive.
        socket = IO.socket(game.socket)
        // Join is emitted each time the connect event fires, and user_id falls back to 0 without a
        // logged-in user.
        socket!!.on(Socket.EVENT_CONNECT) {
            socket!!.emit(JOIN, JSONObject().put("game_id", gameId).put("ticket_id", ticketId)
                .put("user_id", Factory.getUser()?.user_id ?: 0))
        }
        // socket.io calls these handlers off the main thread, so each one goes through onUi before
        // touching views.
        socket!!.on(NUMBER) { onUi(it) { json ->
            val number = Gson().fromJson(json, HousieFlashNumberResponse::class.java).response
            binding.txtHousieNumber.text = number.data.current_number.toString()
        } }
        socket!!.on(ACTIVE_USERS) { onUi(it) { json ->
            val users = Gson().fromJson(json, HousieActiveUsersResponse::class.java).response.data
            binding.txtActiveUsers.text = users.active_users.toString()
            binding.txtLive.text = users.header_text
        } }
        socket!!.on(WINNERS) { onUi(it) { json ->
            val winners = Gson().fromJson(json, HousieSocketModel::class.java).response
            // One line per winner; for example, user_name "A", category "Top Line", symbol "$" and
            // amount 100 give "A  Top Line  $100".
            binding.txtWinnerList.text = winners.data.winners.joinToString("\n") { w -> "${w.user_name}  ${w.category}  ${w.symbol}${w.amount}" }
        } }
        socket!!.on(PRIZES) { onUi(it) { json -> showPrizes(Gson().fromJson(json, HousiePrizeResponse::class.java).response.data.claimed_prizes) } }
        socket!!.connect()
    }

    private fun onUi(args: Array<Any>, body: (String) -> Unit) {
        // The first event argument is turned into JSON text for Gson, and an event with no
        // arguments is ignored.
        val json = args.firstOrNull()?.toString() ?: return
        // A null activity drops the event; isAdded is checked again on the UI thread because the
        // fragment can detach between posting and running.
        activity?.runOnUiThread { if (isAdded) body(json) }
    }

    /** One row per prize; a free prize is claimed with a tap. */
    fun showPrizes(prizes: List<ClaimedPrize>) {
        // Clearing first keeps repeated prize events from stacking duplicate rows.
        binding.layout1.removeAllViews()
        for (prize in prizes) {
            val row = layoutInflater.inflate(R.layout.housie_prize_detail_layout, binding.layout1, false)
            row.findViewById<TextView>(R.id.btn_prize_1).text = prize.category
            row.findViewById<TextView>(R.id.txt_prize_1).text =
                if (prize.is_claimed == 1) getString(R.string.boogie) else "${prize.symbol}${prize.amount}"
            // Only is_claimed 0 gets a click listener; any other value leaves the row without one.
            if (prize.is_claimed == 0) row.setOnClickListener { claim(prize) }
            binding.layout1.addView(row)
        }
    }

    /** Checks the marked numbers for the prize, then claims it at the backend. */
    fun claim(prize: ClaimedPrize) {
        val cells = housieTicketData?.ticketNumberList ?: return
        // Blank cells (number 0) never count as marks, even if flagged selected.
        val marked = cells.filter { it.isSelected && it.ticketNumber != 0 }
        // The first matching case wins: Early Five with 3 marks gives error_first_x_no_numbers,
        // and Top Line with marks only below the first row gives the top-row error. Corners and
        // every other category need at least one mark.
        val error = when {
            prize.category == "Top Line" && cells.take(9).none { it.isSelected && it.ticketNumber != 0 } -> R.string.error_top_row_no_number_selected
            prize.category == "Corners" && marked.isEmpty() -> R.string.error_corners_no_number_selected
            prize.category == "Early Five" && marked.size < 5 -> R.string.error_first_x_no_numbers
            marked.isEmpty() -> R.string.error_first_x_no_numbers
            else -> 0
        }
        // An error of 0 means every check passed.
        if (error != 0) {
            binding.txtValidationMessage.text = getString(error)
            binding.txtValidationMessage.visibility = View.VISIBLE
            return
        }
        binding.txtValidationMessage.visibility = View.GONE
        // Each mark is paired with its cell's index in the flat list; 45 in the second row and
        // third column gives index 9 + 2 = 11.
        val selected = Gson().toJson(marked.map { Selected_keyitem(it.ticketNumber, cells.indexOf(it)) })
        APIClient.claimPrizeTicket(object : APIClient.RetrofitCallbackListener {
            override fun onSuccessResponseListener(response: Response<Any>) {
                // A missing body ends the callback with no emit and no dialog.
                val result = (response.body() as TicketClaimPrizeResponse?)?.response ?: return
                // Only a status-1 claim is announced on the socket, while the dialog below shows
                // the backend's header and message in either case.
                if (result.status == 1) {
                    val user = Factory.getUser()
                    socket?.emit(CLAIM, JSONObject().put("game_id", gameId).put("game_prize_id", prize.game_prize_id)
                        .put("numbers", JSONArray(marked.map { it.ticketNumber }))
                        .put("user_name", user?.user_name ?: "").put("user_id", user?.user_id ?: 0))
                }
                // parentFragmentManager throws on a detached fragment, hence the isAdded check.
                if (isAdded) ClaimDialogFragment.create(result.header_txt, result.message).show(parentFragmentManager, "claim")
            }

            override fun onFailureResponseListener() {}
        }, selected, gameId, ticketId, prize.game_prize_id, prize.category)
    }

    /** Back asks first; leaving tells the backend and the game, and closes the socket. */
    fun onBackListener() {
        showAlert(getString(R.string.header_playing_housie), getString(R.string.message_playing_housie),
            getString(R.string.yes), getString(R.string.no),
            object : AlertDialogFragment.AlertPositiveActionListener {
                override fun onPositiveAction() {
                    // The marked numbers go with the exit, and without a ticket the JSON text "[]"
                    // is sent.
                    val marked = housieTicketData?.ticketNumberList?.filter { it.isSelected && it.ticketNumber != 0 }?.map { it.ticketNumber }
                    // The exit result is ignored, and leaving goes on without waiting for it.
                    APIClient.exitGame(object : APIClient.RetrofitCallbackListener {
                        override fun onSuccessResponseListener(response: Response<Any>) {}
                        override fun onFailureResponseListener() {}
                    }, Gson().toJson(marked ?: emptyList<Int>()), gameId, ticketId)
                    // Emitted before disconnect(), which closes the socket.
                    socket?.emit(EXIT, JSONObject().put("game_id", gameId).put("ticket_id", ticketId))
                    disconnect()
                    // Flags 0 pop back to the UpcomingEventsFrag.TAG entry but keep that entry on
                    // the stack.
                    activity?.supportFragmentManager?.popBackStackImmediate(UpcomingEventsFrag.TAG, 0)
                }
            }, BackNegativeAction(), false)
    }

    override fun onDestroy() {
        CarvaanRemote.getInstance()?.localBroadcastManager?.unregisterReceiver(commandChangeReceiver)
        // Closes the socket on teardown even when the exit confirmation was never used.
        disconnect()
        super.onDestroy()
    }

    /**
     * These base-class hooks have no work on this screen and stay empty.
     */
    override fun logScreenVisitAnalyticsEvent() {}
    override fun updateLeftDrawerSelection(mFragment: Fragment) {}
    override fun onSongChange() {}
    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {}
    override fun updateDownloadInfo() {}
    override fun enableMicBtn() {}
    override fun disableMicBtn() {}

    companion object {
        const val NAME = "HousieGameFrag"
        /** socket.io events of the game (the game server stand-in in stubs/game uses the same). */
        const val JOIN = "join_game"
        /**
         * EXIT and CLAIM, like JOIN, are emitted by this fragment; the four events below are only
         * listened for.
         */
        const val EXIT = "exit_game"
        const val CLAIM = "claim_prize"
        const val NUMBER = "flash_number"
        const val ACTIVE_USERS = "active_users"
        const val WINNERS = "winners"
        const val PRIZES = "claimed_prizes"
    }

    /**
     * Glide listener for the number background GIF; with isRepeat false the GIF is limited to one
     * loop, after which the end callback hides numberThemeBg.
     */
    class NumberGifListener(private val isRepeat: Boolean, val frag: HousieGameFrag):
            RequestListener<GifDrawable> {
            override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>,
                    isFirstResource: Boolean
            ): Boolean {
                frag.numberThemeBg.visibility = View.GONE
                return false
            }

            override fun onResourceReady(
                    resource: GifDrawable,
                    model: Any,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
            ): Boolean {
                if (!isRepeat) {
                    resource.setLoopCount(1)
                }
                resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable) {
                        frag.numberThemeBg.visibility = View.GONE
                        super.onAnimationEnd(drawable)
                    }
                })
                // Returning false, here and in onLoadFailed, lets Glide update the target itself.
                return false
            }
        }
    class TimerDelayPositiveAction(val frag: HousieGameFrag): SingleButtonDialogView.SingleButtonClickListener {
            override fun onPositiveAction() {
                frag.showResultLayout.visibility = View.GONE
            }
        }
        /**
         * OK on the disconnect alert only closes the socket, and the screen stays open.
         */
        class DisconnectPositiveAction(val frag: HousieGameFrag): SingleButtonDialogFragment.AlertPositiveActionListener {
            override fun onPositiveAction() {
                frag.disconnect()
            }
        }

        class ExitGamePositiveAction : SingleButtonDialogFragment.AlertPositiveActionListener {
            override fun onPositiveAction() {
            }
        }

        class ClaimTicketPositiveAction : SingleButtonDialogFragment.AlertPositiveActionListener {
            override fun onPositiveAction() {
            }
        }
        /**
         * On OK, stores the ticket so initializeUi can restore its marks when the same game is
         * rejoined. It then closes a connected socket and pops back to the "UpcomingEventFragment"
         * entry, keeping that entry.
         */
        class NetworkChangePositiveAction(val frag: HousieGameFrag): SingleButtonDialogFragment.AlertPositiveActionListener {
            override fun onPositiveAction() {
                val mPref = CarvaanRemote.getInstance()!!.prefs
                // With no ticket, Gson writes the text "null", which initializeUi parses back to
                // null.
                mPref.housieTicketData = Gson().toJson(frag.housieTicketData).toString()
                if (frag.socket != null && frag.socket!!.connected()) {
                    frag.socket!!.close()
                }
                frag.activity?.supportFragmentManager?.popBackStackImmediate(
                        "UpcomingEventFragment",
                        0
                )
            }
        }
        /**
         * Choosing No runs nothing here, so the game continues.
         */
        class BackNegativeAction : AlertDialogFragment.AlertNegativeActionListener {
            override fun onNegetiveAction() {
            }
        }
        /**
         * Chained after a view's entry animation: the view stays fully visible for 4000 ms and
         * fades over 2000 ms. It is then set INVISIBLE, 6 s after the entry animation ended, and
         * keeps its layout space.
         */
        class ToastAnimationListener (private val view : View): Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {

                // Fade-out animation
                val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
                alphaAnimation.interpolator = AccelerateInterpolator()
                alphaAnimation.startOffset = 4000
                alphaAnimation.duration = 2000
                alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        view.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                view.startAnimation(alphaAnimation)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        }
        class CommandChangeReceiver: BroadcastReceiver() {
            var frag: HousieGameFrag? = null
            override fun onReceive(context: Context?, intent: Intent) {
                val action = intent.action
                if (action == null || action.isEmpty()) {
                    return
                }
                // The device is gone: the game can't go on; OK closes the socket.
                if (action.toString() == BTPlayer.ACTION.BLE_DISCONNECTED.toString() || action == BaseFragment.APP_DISCONNECT) {
                    // The alert's OK runs DisconnectPositiveAction; with no fragment set, the
                    // broadcast is dropped.
                    frag?.run {
                        showHousieSingleButtonAlert(getString(R.string.header_playing_housie),
                            getString(R.string.dialog_message_app_disconnected_housie), getString(R.string.ok),
                            DisconnectPositiveAction(this), false)
                    }
                }
            }
        }

        /**
         * Gson type token for reading a JSON array of numbers as Array<Int>.
         */
        class IntArrayTypeToken : TypeToken<Array<Int>>() {
        }
}

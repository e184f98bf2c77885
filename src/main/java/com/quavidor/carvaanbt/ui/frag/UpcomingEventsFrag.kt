/*
 * Shows the upcoming Housie games screen. On each resume it checks the network, fetches the game
 * events, fills the prize and ticket lists, then fetches the banner slider and caches the first
 * game's images in prefs. A tap on a game passes through a gate: the profile must be complete with
 * current terms, then the quiz runs if not yet played. Only then does callToAssignTicket ask the
 * server for an assigned ticket through generateTicket. gameClickable carries the tapped game
 * across the profile dialog, the dismiss callback and the payment-done broadcast, and each of
 * these leads to callToAssignTicket. Results leave this screen as EventBus messages, and
 * saveTicket keeps an assigned ticket in prefs.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.quavidor.carvaanbt.BuildConfig
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.adapter.BannerSliderAdapter
import com.quavidor.carvaanbt.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import com.quavidor.carvaanbt.autoimageslider.SliderAnimations
import com.quavidor.carvaanbt.autoimageslider.SliderView
import com.quavidor.carvaanbt.housie.GameEventAdapter
import com.quavidor.carvaanbt.housie.GamePrizeAdapter
import com.quavidor.carvaanbt.housie.HousieQuizFrag
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.model.BannerResp
import com.quavidor.carvaanbt.model.BannerResponse
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Game
import com.quavidor.carvaanbt.model.GameDetail
import com.quavidor.carvaanbt.model.GameEventData
import com.quavidor.carvaanbt.model.GameEventResponse
import com.quavidor.carvaanbt.model.HousieTicketData
import com.quavidor.carvaanbt.model.PrizeDetail
import com.quavidor.carvaanbt.model.TicketData
import com.quavidor.carvaanbt.model.TicketNumberDetails
import com.quavidor.carvaanbt.model.TicketResponse
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BaseGameFragment
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.ui.custom.GameProfileDialog
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils
import java.io.File
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

/**
 * Besides its own buttons, it listens for dialog dismissals and game profile submits, so the
 * dialogs it opens report back here and resume the ticket flow.
 */
class UpcomingEventsFrag : BaseGameFragment(), View.OnClickListener,
        DialogInterface.OnDismissListener, GameProfileDialog.GameProfileListener {
    lateinit var baseView: View
    lateinit var housieRulesBtn: Button
    lateinit var winnerDashboardView: View
    lateinit var testimonialsView: View
    lateinit var knowMoreBtn: Button
    lateinit var prizeRecyclerView: RecyclerView
    lateinit var ticketsRecyclerView: RecyclerView
    lateinit var txtHeader: TextView
    lateinit var sliderView: SliderView

    /**
     * Set only from an events response whose status is not 0; onClick checks isInitialized before
     * reading know_more, since a tap can come before that response.
     */
    lateinit var gameEventData: GameEventData
    /**
     * Holds the last parsed events response; it is assigned before the status check, so it is kept
     * even when the server reports status 0.
     */
    var eventResponse: GameEventResponse? = null
    var saveSelectedNumberListener: SaveSelectedNumbersListener? = null
    /**
     * The game last tapped in the ticket list. The profile submit, the dismiss callback and the
     * payment receiver all act on it, so it must be set before any of them fire; it stays null
     * until the first tap.
     */
    var gameClickable: GameDetail? = null

    /**
     * One rules dialog instance is reused for every show and is dismissed in nowVisibleToUser if
     * still visible.
     */
    val housieRulesFrag: HousieRulesFrag = HousieRulesFrag()
    /**
     * lazy calls Factory.getGameDetails once, on first read, and keeps that value, null included,
     * for the lifetime of this fragment instance.
     */
    val gameConfig: Game? by lazy {
        Factory.getGameDetails()
    }
    /**
     * Replaced by a new instance on each callToQuizSection call that has a tapped game.
     */
    var housieQuizFrag: HousieQuizFrag? = null


    /**
     * Binds views from baseView, so onCreateView must have run first. It wires the toolbar and
     * click handlers, and sets the testimonial card's visibility.
     */
    override fun initializeUi() {
        val toolbarBackButton = baseView.findViewById<ImageView>(R.id.back_button)
        val tvTitle = baseView.findViewById<TextView>(R.id.tool_bar_title)
        val btnAccount = baseView.findViewById<LinearLayout>(R.id.btn_account)

        housieRulesBtn = baseView.findViewById(R.id.btn_housie_rules)
        winnerDashboardView = baseView.findViewById(R.id.winner_dashboard_layout)
        testimonialsView = baseView.findViewById(R.id.testimonials_layout)
        knowMoreBtn = baseView.findViewById(R.id.btn_know_more)

        prizeRecyclerView = baseView.findViewById(R.id.prizes_list)
        ticketsRecyclerView = baseView.findViewById(R.id.ticket_list)

        txtHeader = baseView.findViewById(R.id.txt_upcoming_game)

        // The divider is added here; setTicketList later swaps the layout manager, but the
        // decoration stays on the RecyclerView.
        ticketsRecyclerView.layoutManager = LinearLayoutManager(context)
        ticketsRecyclerView.addItemDecoration(
                DividerItemDecoration(
                        context,
                        DividerItemDecoration.VERTICAL
                )
        )

        sliderView = baseView.findViewById(R.id.banner_slider)

        tvTitle.setText(R.string.ticket)

        // Back goes through the activity's own back handling; with no activity attached the tap
        // does nothing.
        toolbarBackButton.setOnClickListener {
            if (activity != null) {
                activity!!.onBackPressed()
            }
        }

        // Opens the claim profile screen on the activity, then logs the click as an offline
        // analytics event when the app instance exists.
        btnAccount.setOnClickListener {
            (context as HomeActivity).doOpenClaimProfile()

            if (CarvaanRemote.getInstance() != null) {
                CarvaanRemote.getInstance()!!
                        .analyticsManager.logOfflineEvent(
                                CarvaanRemote.getInstance()!!
                                        .tracker.logClickEvent(
                                        "HOUSIE_YOUR_ACCOUNT_CLICK",
                                        BrowsingEvent.EventData()
                                )
                        )
            }
        }

        // The testimonial card shows only when the build flag is on and the game config carries a
        // non-empty testimonial link. A null config, a null link or an empty link hides it; for
        // example, flag on with testimonial "" gives GONE.
        if (BuildConfig.ENABLE_TESTIMONIALS) {
            val testimonialLink = gameConfig?.testimonial

            if (testimonialLink != null) {
                if (testimonialLink.isNotEmpty()) {
                    testimonialsView.visibility = View.VISIBLE
                } else {
                    testimonialsView.visibility = View.GONE
                }
            } else {
                testimonialsView.visibility = View.GONE
            }
        } else {
            testimonialsView.visibility = View.GONE
        }

        // All four views share this fragment's onClick, which dispatches on the view id.
        housieRulesBtn.setOnClickListener(this)
        knowMoreBtn.setOnClickListener(this)
        testimonialsView.setOnClickListener(this)
        winnerDashboardView.setOnClickListener(this)
    }

    /**
     * Fills the slider from the banner response, or hides it when the data list is empty. The
     * interval comes from the server's scroll_time and is passed on as seconds.
     */
    fun setBannerSlider(bannerData: BannerResp) {
        if (bannerData.data.isNotEmpty()) {
            val sliderAdapter = BannerSliderAdapter(homeContext, bannerData.data)
            sliderAdapter.setBannerEvent("UPCOMING_BANNER_CLICK")
            sliderView.sliderAdapter = sliderAdapter
            sliderView.visibility = View.VISIBLE
            sliderView.indicatorAnimation = IndicatorAnimationType.FILL
            sliderView.sliderTransformAnimation = SliderAnimations.SIMPLETRANSFORMATION
            sliderView.autoCycleDirection = 0
            sliderView.indicatorSelectedColor = Color.WHITE
            sliderView.indicatorUnselectedColor = Color.GRAY
            sliderView.scrollTimeInSec = bannerData.scroll_time
            sliderView.offscreenPageLimit = 1
            // Two or more banners cycle on their own; exactly one banner is fixed in place.
            if (bannerData.data.size != 1) {
                sliderView.startAutoCycle()
            } else {
                // A single banner stays still and ignores swipes
                sliderView.setAutoCycle(false)
                sliderView.sliderPager.setOnTouchListener { _, _ -> true }
            }
        } else {
            sliderView.visibility = View.GONE
        }
    }

    override fun logScreenVisitAnalyticsEvent() {

    }

    /**
     * Every resume locks the drawer, re-arms the payment receiver and reloads the events, so the
     * lists are refreshed whenever the user returns to this screen.
     */
    override fun onResume() {
        super.onResume()

        (activity as DrawerLocker).setDrawerEnabled(false)

        // Unregistering before registering keeps a single registration, so repeated resumes do not
        // make one PAYMENT_DONE broadcast reach this receiver twice.
        CarvaanRemote.getInstance()!!
                .getLocalBroadcastManager().unregisterReceiver(paymentBroadcastReceiver)
        CarvaanRemote.getInstance()!!
                .getLocalBroadcastManager().registerReceiver(
                        paymentBroadcastReceiver,
                        Factory.getPaymentDoneIntentFilter()
                )

        // Offline, no request is made and the method returns before showing progress; the alert's
        // OK pops the back stack at once.
        if (!NetworkUtils.isNetworkConnected(context)) {
            (
                    context as HomeActivity).showHousieSingleButtonAlertWithDismiss(
                    getString(R.string.dialog_title_no_internet),
                    getString(R.string.dialog_message_no_internet),
                    getString(R.string.ok),
                    object : SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {
                            if (activity != null) {
                                val fragmentManager: FragmentManager? =
                                        activity!!.supportFragmentManager
                                fragmentManager?.popBackStackImmediate()
                            }
                        }
                    },
                    false
            )

            return
        }

        (activity as HomeActivity).showProgress()

        // The success path hides progress and then fills the screen. It stops silently if the
        // fragment has no activity or the body is null.
        APIClient.getUpcomingGameEvents(object : APIClient.RetrofitCallbackListener {
            override fun onSuccessResponseListener(res: Response<Any>) {
                (activity as HomeActivity? ?: return).hideProgress()

                if (res.isSuccessful) {
                    // A null body ends here with no message shown; progress was already hidden on
                    // the line above.
                    val response: GameEventResponse = res.body() as GameEventResponse? ?: return

                    eventResponse = response

                    // Status 0 only shows the server message as a toast and leaves the lists as
                    // they were; any other status falls through and fills the screen.
                    if (response.response.status == 0) {
                        showAToast(response.response.message)
                        return
                    }

                    gameEventData = response.response.data

                    txtHeader.text = response.response.header_text

                    setPrizeList(response.response.data.prize_list)

                    setTicketList(response.response.data.game_list)

                    // The banner request starts only after the events have loaded, and it shows
                    // the progress indicator again until its own reply arrives.
                    getBannerDetails()

                    // Only the first game's images are cached; a response with no games skips this
                    // step.
                    if (response.response.data.game_list.size > 0) {
                        downloadHousieImages(response.response.data.game_list.get(0))
                    }
                } else {
                    // The error body is parsed as ErrorResponse and its meta.message is shown; OK
                    // then leaves through back. With no error body nothing is shown.
                    if (res.errorBody() != null) {
                        val responseError = Gson().fromJson(
                                res.errorBody()!!.string(),
                                ErrorResponse::class.java
                        )


                        (context as HomeActivity).showHousieSingleButtonAlertWithDismiss(
                                getString(R.string.error),
                                responseError.meta.message,
                                getString(R.string.ok),
                                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                                    override fun onPositiveAction() {
                                        (context as HomeActivity).onBackPressed()
                                    }
                                },
                                false
                        )
                    }
                }
            }

            // On a transport failure, progress is hidden through a HIDE_PROGRESS local broadcast
            // rather than directly, and no message is shown.
            override fun onFailureResponseListener() {
                if (CarvaanRemote.getInstance() != null) {
                    CarvaanRemote.getInstance()!!
                            .getLocalBroadcastManager().sendBroadcast(
                                    Intent(BTPlayer.ACTION.HIDE_PROGRESS.toString())
                            )
                }
            }
        })
    }

    /**
     * Pairs with the registration in onResume; within this class the receiver is removed only here
     * and just before each re-registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        CarvaanRemote.getInstance()!!
                .getLocalBroadcastManager().unregisterReceiver(paymentBroadcastReceiver)
    }

    /**
     * Inflates the layout and resets two prefs. The quiz-played flag goes to false, so
     * onGameClicked may offer the quiz again. The stored item height goes to 0, so the delayed
     * sizing in setTicketList acts only on a height written after this point.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        baseView = inflater.inflate(R.layout.fragment_upcoming_tickets, container, false)

        CarvaanRemote.getInstance()!!.getPrefs().setHousie_quiz_played(false)
        CarvaanRemote.getInstance()!!.getPrefs().setList_item_height(0)

        return baseView
    }

    /**
     * Builds a new vertical prize list with a fresh adapter on each events reply; the local val
     * only shadows the field.
     */
    fun setPrizeList(prizeList: List<PrizeDetail>) {
        val prizeRecyclerView = prizeRecyclerView
        val layoutManager = LinearLayoutManager(context)
        val adapter = GamePrizeAdapter(requireContext(), prizeList)

        prizeRecyclerView.layoutManager = layoutManager
        prizeRecyclerView.adapter = adapter
    }

    /**
     * Builds the ticket adapter, whose onGameClicked runs the entry gate, then sizes the list
     * after a one second delay.
     */
    fun setTicketList(gameList: List<GameDetail>) {
        val instance = this
        val adapter = object : GameEventAdapter(gameList) {
            override fun onGameClicked(game: GameDetail) {
                // Stored before any check, so a later profile submit, dismissal or payment
                // broadcast resumes with this game.
                gameClickable = game

                val gson = Gson()
                // The user is parsed from the JSON string in prefs on every tap, so edits saved by
                // the profile dialog are seen.
                val user: User =
                        gson.fromJson(CarvaanRemote.getInstance()!!.getPrefs().getUserDetail(), User::class.java)

                // The expected terms version comes from the selected model's config; it is null
                // when the config or its response is missing.
                val current_game_version: String? = Factory.getCurrentConfig(
                        CarvaanRemote.getInstance()!!.getPrefs().getSelectedModel().toString()
                )?.response?.user_tnc

                // && binds tighter than ||, so the dialog opens when name, phone or terms are
                // empty, or when the stored terms differ from current_game_version. For example,
                // user_tnc "2" against "3" opens it, and a null current version also opens it
                // because equals(null) is false.
                if (user.gameProfile.user_name.isEmpty() || user.gameProfile.phone.isEmpty() || user.gameProfile.user_tnc.isEmpty() || user.gameProfile.user_tnc.isNotEmpty() && !user.gameProfile.user_tnc.equals(
                                current_game_version
                        )
                ) {
                    openGameProfileDialog()
                    return
                }

                // The quiz comes first only when the game reports quiz_played 0 and the local
                // flag, reset in onCreateView, is still false; otherwise the tap goes straight to
                // ticket assignment.
                gameClickable?.let { item ->
                    if (item.quiz_played == 0 && !CarvaanRemote.getInstance()!!.getPrefs().getHousie_quiz_played()) {
                        callToQuizSection()
                    } else {
                        callToAssignTicket()
                    }
                }

            }
        }
        // Replaces the manager set in initializeUi and keeps the vertical divider.
        ticketsRecyclerView.layoutManager = LinearLayoutManager(context)

        Log.d("before HEIGHT " ,"" +CarvaanRemote.getInstance()!!
                .getPrefs().getList_item_height());

        ticketsRecyclerView.adapter = adapter
        // Once the item height is known, size the list to show at most two tickets
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            // Runs on the main thread after 1000 ms. If no positive item height is stored by then,
            // the list keeps its existing size.
            var height: Int = 0

            Log.d("HEIGHT NEW" , "" + CarvaanRemote.getInstance()!!
                    .getPrefs().getList_item_height())

           // return@Runnable ends only this delayed block, once the single-item height has been
           // applied.
           if(gameList.size == 1) {
               if (CarvaanRemote.getInstance()!!
                               .getPrefs().getList_item_height() > 0
               ) {
                   val params1 = LinearLayout.LayoutParams(
                           LinearLayout.LayoutParams.MATCH_PARENT,
                           LinearLayout.LayoutParams.WRAP_CONTENT
                   )
                   height = CarvaanRemote.getInstance()!!
                           .getPrefs().getList_item_height()
                   params1.height = height
                   instance.ticketsRecyclerView.layoutParams = params1

                   return@Runnable
               }
           }
            // With a stored item height of 180 px, one game gives a 180 px list and three games
            // give a 360 px list, so the third must be scrolled to. Zero games leave the height
            // untouched.
            if(gameList.size >= 2) {
                if (CarvaanRemote.getInstance()!!
                                .getPrefs().getList_item_height() > 0
                ) {
                    val params1 = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    height = CarvaanRemote.getInstance()!!
                            .getPrefs().getList_item_height() * 2
                    params1.height = height
                    instance.ticketsRecyclerView.layoutParams = params1
                }
            }

        }, 1000)


    }

    /**
     * Called when the profile dialog submits. The user is re-read from prefs, but only name and
     * phone are rechecked here, not the terms version; a field still missing reopens the same
     * dialog.
     */
    override fun onGameProfileSubmitListener() {
        val gson = Gson()
        val user: User =
                gson.fromJson(CarvaanRemote.getInstance()!!.getPrefs().getUserDetail(), User::class.java)

        if (user.gameProfile.user_name.isEmpty() || user.gameProfile.phone.isEmpty()) {
            openGameProfileDialog()
        } else {
            // Here any quiz_played other than 1 leads to the local played flag check, which picks
            // quiz or assignment; with no game tapped nothing happens. For example, quiz_played 0
            // with the flag false opens the quiz.
            if (gameClickable != null && gameClickable?.quiz_played != 1) {
                if (!CarvaanRemote.getInstance()!!.getPrefs().getHousie_quiz_played()) {
                    callToQuizSection()
                } else {
                    callToAssignTicket()
                }
            } else if (gameClickable != null) {
                callToAssignTicket()
            }
        }
    }

    /**
     * One dialog instance is reused by every openGameProfileDialog call and is dismissed in
     * nowVisibleToUser when visible.
     */
    val gameProfileDialog = GameProfileDialog()

    /**
     * Shows the shared profile dialog with this fragment as its dismiss listener; without an
     * attached activity nothing is shown.
     */
    fun openGameProfileDialog() {
        gameProfileDialog.setCancelable(true)
        gameProfileDialog.dismissListener = this

        if (activity != null) {
            val fragmentManager = activity!!.supportFragmentManager
            if (fragmentManager != null) gameProfileDialog.show(
                    fragmentManager,
                    GameProfileDialog.NAME
            )
        }
    }

    /**
     * A one-shot receiver. generateTicket registers it when the game has already started; on the
     * first INTENT_OPEN_HOUSIE_GAME it removes itself and posts OPEN_HOUSIE_GAME again with the
     * selected model. A null or empty action is ignored.
     */
    val updateStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action

            if (action != null) {
                if (action.isNotEmpty()) {
                    if (action == Constants.INTENT_OPEN_HOUSIE_GAME) {
                        // Unregistering first means a second broadcast of the same action posts
                        // nothing more.
                        CarvaanRemote.getInstance()!!
                                .getLocalBroadcastManager().unregisterReceiver(this)

                        val message: Message =
                                Message(BTPlayer.ACTION.OPEN_HOUSIE_GAME.toString())
                        message.action = BTPlayer.ACTION.OPEN_HOUSIE_GAME
                        message.b.putString(
                                ChooseBtDeviceFragment.MODEL,
                                CarvaanRemote.getInstance()!!
                                        .getPrefs().getSelectedModel()
                        )

                        EventBus.getDefault().post(message)
                    }
                }
            }
        }
    }

    /**
     * Requests an "assign" ticket for the game. On status 1 the ticket is kept (saveTicket), a game
     * already started opens the live game and arms updateStatusReceiver. Otherwise OPEN_GAME is posted with game_id, free_game
     * and free_ticket.
     */
    fun generateTicket(gameId: Int, freeGame: Int, freeTicket: Int) {
        // The ids and the "assign" mode go to APIClient.generateTicket; the callbacks below handle
        // the reply, and a detached fragment drops it.
        APIClient.generateTicket(object : APIClient.RetrofitCallbackListener {
            override fun onSuccessResponseListener(res: Response<Any>) {
                (activity as HomeActivity? ?: return).hideProgress()

                if (res.isSuccessful) {
                    val ticketResponse: TicketResponse = res.body() as TicketResponse? ?: return

                    // Only status 1 counts as an assigned ticket; any other status shows the
                    // server message in an alert whose OK does nothing.
                    if (ticketResponse.response.status == 1) {
                        // The ticket is saved before any navigation message. saveTicket keeps
                        // whatever ticket is already stored, and callToAssignTicket has cleared it
                        // beforehand if it belonged to another game.
                        saveTicket(ticketResponse.response.data)
                        // A started game opens the live game at once. The receiver is registered
                        // after that post, and it re-posts the same message once
                        // INTENT_OPEN_HOUSIE_GAME arrives.
                        if (Factory.isGameStarted()) {
                            val message: Message =
                                    Message(BTPlayer.ACTION.OPEN_HOUSIE_GAME.toString())
                            message.action = BTPlayer.ACTION.OPEN_HOUSIE_GAME
                            message.b.putString(
                                    ChooseBtDeviceFragment.MODEL,
                                    CarvaanRemote.getInstance()!!
                                            .getPrefs().getSelectedModel()
                            )

                            EventBus.getDefault().post(message)

                            val intentFilter: IntentFilter = IntentFilter()
                            intentFilter.addAction(Constants.INTENT_OPEN_HOUSIE_GAME)

                            CarvaanRemote.getInstance()!!
                                    .getLocalBroadcastManager().registerReceiver(
                                            updateStatusReceiver,
                                            intentFilter
                                    )
                        } else {
                            // A game not yet started gets OPEN_GAME, carrying the model plus
                            // game_id, free_game and free_ticket under those exact keys.
                            val message: Message =
                                    Message(BTPlayer.ACTION.OPEN_GAME.toString())
                            message.b.putString(
                                    ChooseBtDeviceFragment.MODEL,
                                    CarvaanRemote.getInstance()!!
                                            .getPrefs().getSelectedModel()
                            )

                            message.action = BTPlayer.ACTION.OPEN_GAME

                            message.b.putInt("game_id", gameId)
                            message.b.putInt("free_game", freeGame)
                            message.b.putInt("free_ticket", freeTicket)

                            EventBus.getDefault().post(message)
                        }
                    } else {
                        showHousieSingleButtonAlert(
                                getString(R.string.error),
                                ticketResponse.response.message,
                                getString(R.string.ok),
                                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                                    override fun onPositiveAction() {
                                    }
                                },
                                false
                        )
                    }
                } else {
                    // An HTTP error with a body shows meta.message; OK only closes the alert and
                    // the screen stays.
                    if (res.errorBody() != null) {
                        val responseError = Gson().fromJson(
                                res.errorBody()!!.string(),
                                ErrorResponse::class.java
                        )

                        showHousieSingleButtonAlert(
                                getString(R.string.error),
                                responseError.meta.message,
                                getString(R.string.ok),
                                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                                    override fun onPositiveAction() {
                                    }
                                },
                                false
                        )
                    }
                }
            }

            // A transport failure hides progress through the broadcast and leaves the stored
            // ticket and gameClickable unchanged.
            override fun onFailureResponseListener() {
                if (CarvaanRemote.getInstance() != null) {
                    CarvaanRemote.getInstance()!!
                            .getLocalBroadcastManager().sendBroadcast(
                                    Intent(BTPlayer.ACTION.HIDE_PROGRESS.toString())
                            )
                }
            }
        }, gameId, freeGame, freeTicket, "assign")
    }

    /**
     * Order matters. A stored ticket from another game is cleared first, so saveTicket, which
     * skips when anything is stored, can write the new one; a ticket for the same game keeps its
     * marks. For example, stored game_id 12 with game 15 tapped is cleared, while game 12 tapped
     * keeps it.
     */
    fun callToAssignTicket() {
        if (!CarvaanRemote.getInstance()!!
                        .getPrefs().getHousieTicketData().isNullOrEmpty()
        ) {
            val gson = Gson()
            val housieTicketData: HousieTicketData =
                    gson.fromJson(
                            CarvaanRemote.getInstance()!!
                                    .getPrefs().getHousieTicketData(),
                            HousieTicketData::class.java
                    )

            // With no game tapped, the stored ticket is cleared as well.
            if (gameClickable == null || (gameClickable?.game_id != housieTicketData.game_id)) {
                CarvaanRemote.getInstance()!!
                        .getPrefs().setHousieTicketData("")
            }
        }

        // The tapped game is written to prefs as JSON before the request starts, so it is stored
        // even when the request fails.
        CarvaanRemote.getInstance()!!
                .getPrefs().setGameDetail((Gson().toJson(gameClickable).toString()))

        // No request is made when no game has been tapped.
        gameClickable?.let { generateTicket(it.game_id, it.free_game, it.free_ticket) }
    }

    /**
     * Opens the quiz dialog for the tapped game after logging QUIZ_OPEN. With gameClickable null
     * nothing happens; with no fragment manager, the event is logged and the dialog created but
     * not shown.
     */
    fun callToQuizSection() {
        if (gameClickable != null) {
            val bundle: Bundle = Bundle()

            if (CarvaanRemote.getInstance() != null) {
                CarvaanRemote.getInstance()!!
                        .analyticsManager.logOfflineEvent(
                                CarvaanRemote.getInstance()!!
                                        .tracker.logClickEvent(
                                        "QUIZ_OPEN",
                                        BrowsingEvent.EventData()
                                )
                        )
            }

            // game_id is stored as a Serializable boxed Int under the key "game_id".
            bundle.putSerializable("game_id", gameClickable?.game_id)
            housieQuizFrag = HousieQuizFrag.newInstance(bundle)
            // Dismissal of the quiz dialog reaches this fragment's onDismiss, which continues to
            // ticket assignment.
            housieQuizFrag?.dismissListener = this

            if (fragmentManager != null) {
                val transaction: FragmentTransaction? = fragmentManager!!.beginTransaction()
                housieQuizFrag?.show(transaction!!, HousieQuizFrag.TAG)
            }
        }
    }

    /**
     * Any broadcast whose action equals PAYMENT_DONE exactly, case included, leads to ticket
     * assignment for gameClickable; a null intent is ignored.
     */
    val paymentBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                if (intent.action.equals("PAYMENT_DONE", false)) {
                    callToAssignTicket()
                }
            }
        }
    }

    /**
     * Offline, it shows an alert whose OK does nothing and makes no request. Online, it shows
     * progress and requests the "HOUSIE" banners.
     */
    fun getBannerDetails() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            (
                    context as HomeActivity).showHousieSingleButtonAlertWithDismiss(
                    getString(R.string.dialog_title_no_internet),
                    getString(R.string.dialog_message_no_internet),
                    getString(R.string.ok),
                    object : SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {
                        }
                    },
                    false
            )

            return
        }

        (activity as HomeActivity).showProgress()

        APIClient.getBannerDetails(object : APIClient.RetrofitCallbackListener {
            override fun onSuccessResponseListener(res: Response<Any>) {
                (activity as HomeActivity? ?: return).hideProgress()
                if (res.isSuccessful) {
                    val bannerResponse: BannerResponse = res.body() as BannerResponse? ?: return
                    // Only status 1 reaches setBannerSlider; any other status leaves the slider as
                    // it is.
                    if (bannerResponse.response.status == 1) {
                        setBannerSlider(bannerResponse.response)
                    }
                } else {
                    // Unlike the events error path, this one uses showSingleButtonAlert and OK
                    // only closes the alert.
                    if (res.errorBody() != null) {
                        val responseError = Gson().fromJson(
                                res.errorBody()!!.string(),
                                ErrorResponse::class.java
                        )

                        (
                                context as HomeActivity).showSingleButtonAlert(
                                getString(R.string.error),
                                responseError.meta.message,
                                getString(R.string.ok),
                                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                                    override fun onPositiveAction() {
                                    }
                                },
                                false
                        )
                    }
                }
            }

            override fun onFailureResponseListener() {
                if (CarvaanRemote.getInstance() != null) {
                    CarvaanRemote.getInstance()!!
                            .getLocalBroadcastManager().sendBroadcast(
                                    Intent(BTPlayer.ACTION.HIDE_PROGRESS.toString())
                            )
                }
            }
        }, "HOUSIE")
    }

    /**
     * Every branch follows the same steps: return if detached; when offline, show the no-internet
     * alert and return; otherwise show a dialog fragment and log its click event.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_housie_rules -> {
                if (!isAdded || activity == null) {
                    return
                }
                // OK on this alert pops the activity's back stack.
                if (!NetworkUtils.isNetworkConnected(context)) {
                    (
                            homeContext as HomeActivity).showHousieSingleButtonAlertWithDismiss(
                            getString(R.string.dialog_title_no_internet),
                            getString(R.string.dialog_message_no_internet),
                            getString(R.string.ok),
                            object : SingleButtonDialogFragment.AlertPositiveActionListener {
                                override fun onPositiveAction() {
                                    if (homeContext != null && homeContext!!.supportFragmentManager != null) {
                                        homeContext!!.supportFragmentManager!!.popBackStack()
                                    }
                                }
                            },
                            false
                    )
                    return
                }
                // Uses the manager this fragment is attached to; the analytics event is logged
                // only when that manager exists and the dialog is shown.
                if (fragmentManager != null) {
                    val transaction: FragmentTransaction? = fragmentManager!!.beginTransaction()

                    housieRulesFrag.show(transaction!!, "HousieRulesFrag")

                    val eventData: BrowsingEvent.EventData = BrowsingEvent.EventData()

                    if (CarvaanRemote.getInstance() != null) {
                        CarvaanRemote.getInstance()!!
                                .analyticsManager.logOfflineEvent(
                                        CarvaanRemote.getInstance()!!
                                                .tracker.logClickEvent(
                                                "HOUSIE_RULE_OPEN_CLICK",
                                                eventData
                                        )
                                )
                    }
                }
            }

            R.id.btn_know_more -> {
                if (!isAdded || activity == null) {
                    return
                }
                if (!NetworkUtils.isNetworkConnected(context)) {
                    (
                            homeContext as HomeActivity).showHousieSingleButtonAlertWithDismiss(
                            getString(R.string.dialog_title_no_internet),
                            getString(R.string.dialog_message_no_internet),
                            getString(R.string.ok),
                            object : SingleButtonDialogFragment.AlertPositiveActionListener {
                                override fun onPositiveAction() {
                                    if (homeContext != null && homeContext!!.supportFragmentManager != null) {
                                        homeContext!!.supportFragmentManager!!.popBackStack()
                                    }
                                }
                            },
                            false
                    )
                    return
                }
                if (fragmentManager != null) {
                    val transaction: FragmentTransaction? = fragmentManager!!.beginTransaction()
                    val knowMoreFrag: KnowMoreFrag = KnowMoreFrag()
                    val bundle: Bundle = Bundle()

                    // Arguments are set only when the events data has loaded and know_more is
                    // non-empty; otherwise KnowMoreFrag opens with no arguments.
                    if (this::gameEventData.isInitialized && !TextUtils.isEmpty(gameEventData.know_more)) {
                        bundle.putString(Constants.KNOW_MORE_HOUSIE, gameEventData.know_more)
                        bundle.putString(
                                Constants.GAME_WEBVIEW_TITLE,
                                getString(R.string.txt_know_more)
                        )
                        knowMoreFrag.setArguments(bundle)
                    }

                    knowMoreFrag.show(transaction!!, "KnowMoreFrag")

                    val eventData: BrowsingEvent.EventData = BrowsingEvent.EventData()

                    if (CarvaanRemote.getInstance() != null) {
                        CarvaanRemote.getInstance()!!
                                .analyticsManager.logOfflineEvent(
                                        CarvaanRemote.getInstance()!!
                                                .tracker.logClickEvent(
                                                "HOUSIE_KNOW_MORE_CLICK",
                                                eventData
                                        )
                                )
                    }
                }
            }

            R.id.testimonials_layout -> {
                if (!isAdded || activity == null) {
                    return
                }
                if (!NetworkUtils.isNetworkConnected(context)) {
                    (
                            homeContext as HomeActivity).showHousieSingleButtonAlertWithDismiss(
                            getString(R.string.dialog_title_no_internet),
                            getString(R.string.dialog_message_no_internet),
                            getString(R.string.ok),
                            object : SingleButtonDialogFragment.AlertPositiveActionListener {
                                override fun onPositiveAction() {
                                    if (homeContext != null && homeContext!!.supportFragmentManager != null) {
                                        homeContext!!.supportFragmentManager!!.popBackStack()
                                    }
                                }
                            },
                            false
                    )
                    return
                }
                // Nothing opens without a game config, since the link is read from gameConfig.
                if (fragmentManager != null && gameConfig != null) {
                    val transaction: FragmentTransaction? = fragmentManager!!.beginTransaction()
                    val knowMoreFrag: KnowMoreFrag = KnowMoreFrag()
                    val bundle: Bundle = Bundle()

                    // An empty testimonial opens KnowMoreFrag without arguments. A non-empty one
                    // reuses the know-more keys, with the testimonial title.
                    if (!TextUtils.isEmpty(gameConfig!!.testimonial)) {
                        bundle.putString(Constants.KNOW_MORE_HOUSIE, gameConfig!!.testimonial)
                        bundle.putString(
                                Constants.GAME_WEBVIEW_TITLE,
                                getString(R.string.str_testimonial)
                        )
                        knowMoreFrag.setArguments(bundle)
                    }

                    knowMoreFrag.show(transaction!!, "KnowMoreFrag")

                    val eventData: BrowsingEvent.EventData = BrowsingEvent.EventData()

                    if (CarvaanRemote.getInstance() != null) {
                        CarvaanRemote.getInstance()!!
                                .analyticsManager.logOfflineEvent(
                                        CarvaanRemote.getInstance()!!
                                                .tracker.logClickEvent(
                                                "HOUSIE_TESTIMONIAL_CLICK",
                                                eventData
                                        )
                                )
                    }
                }
            }

            R.id.winner_dashboard_layout -> {
                if (!isAdded || activity == null) {
                    return
                }
                if (!NetworkUtils.isNetworkConnected(context)) {
                    (
                            homeContext as HomeActivity).showHousieSingleButtonAlertWithDismiss(
                            getString(R.string.dialog_title_no_internet),
                            getString(R.string.dialog_message_no_internet),
                            getString(R.string.ok),
                            object : SingleButtonDialogFragment.AlertPositiveActionListener {
                                // Unlike the other three branches, OK here leaves the back stack
                                // alone.
                                override fun onPositiveAction() {
                                }
                            },
                            false
                    )
                    return
                }
                if (fragmentManager != null) {
                    val transaction: FragmentTransaction? = fragmentManager!!.beginTransaction()
                    val winnerDashboardFrag: WinnerDashboardFrag = WinnerDashboardFrag()

                    // The dialog is shown under WinnerDashboardFrag.TAG, and the click is logged
                    // after it.
                    winnerDashboardFrag.show(transaction!!, WinnerDashboardFrag.TAG)

                    val eventData: BrowsingEvent.EventData = BrowsingEvent.EventData()

                    if (CarvaanRemote.getInstance() != null) {
                        CarvaanRemote.getInstance()!!
                                .analyticsManager.logOfflineEvent(
                                        CarvaanRemote.getInstance()!!
                                                .tracker.logClickEvent(
                                                "HOUSIE_WINNER_DASHBOARD_CLICK",
                                                eventData
                                        )
                                )
                    }
                }
            }
        }
    }

    /**
     * Holds the factory, the ticket saver and the tag; saveTicket reads prefs through the app
     * instance, not through a fragment.
     */
    companion object {
        fun newInstance(): UpcomingEventsFrag {
            return UpcomingEventsFrag()
        }

        /**
         * Keeps the assigned ticket in prefs.housieTicketData for the live game, unless a ticket
         * of this game (with the user's marks, saved on a network loss) is there already.
         */
        fun saveTicket(data: TicketData) {
            // Nothing is written when any ticket JSON is already stored, whatever game it belongs
            // to.
            val prefs = CarvaanRemote.getInstance()!!.prefs
            if (!prefs.housieTicketData.isNullOrEmpty()) return
            prefs.housieTicketData = Gson().toJson(HousieTicketData().apply {
                game_id = data.game_id
                // Rows are flattened in order into one list, and 0 entries are never marked. For
                // example, ticket [[5,0,23],[0,41,0]] with selected [23,41] gives 5 no, 0 no, 23
                // yes, 0 no, 41 yes, 0 no.
                for (row in data.ticket) for (n in row) ticketNumberList.add(TicketNumberDetails().apply {
                    ticketNumber = n
                    isSelected = n != 0 && data.selected_number.contains(n)
                })
            })
        }

        /**
         * Tag for this fragment, separate from the tags used for the dialogs it opens.
         */
        val TAG: String = "UpcomingEventFragment"
    }

    /**
     * Each time the screen becomes visible, it forces portrait, leaves fullscreen and closes the
     * mini player. It also dismisses any dialog opened here that is still showing.
     */
    override fun nowVisibleToUser() {
        super.nowVisibleToUser()

        if (activity != null) {
            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            activity!!.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        (
                context as HomeActivity).closeMiniPlayer()

        if (gameProfileDialog.isVisible) {
            gameProfileDialog.dismiss()
        }

        if (housieRulesFrag.isVisible) {
            housieRulesFrag.dismiss()
        }

        // housieQuizFrag stays null until a quiz is first opened, hence the null check before
        // reading isVisible.
        if (housieQuizFrag != null && (housieQuizFrag?.isVisible)!!) {
            housieQuizFrag?.dismiss()
        }
    }

    /**
     * Base-class hooks that have no work on this screen.
     */
    override fun updateLeftDrawerSelection(fragment: Fragment) {
    }

    override fun onSongChange() {
    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {
    }

    override fun updateDownloadInfo() {
    }

    override fun enableMicBtn() {
    }

    override fun disableMicBtn() {
    }

    /**
     * The quiz dialog calls this once its answer was accepted, and it goes on to ticket
     * assignment. (The profile dialog reports a submit through onGameProfileSubmitListener.)
     */
    override fun onDismiss(dialog: DialogInterface) {
        callToAssignTicket()
    }

    /**
     * Each of the three images is handled on its own. A non-empty URL is downloaded into Glide's
     * cache and its local path saved on success; a null or empty URL is written straight to prefs,
     * replacing any earlier path.
     */
    fun downloadHousieImages(gameDetail: GameDetail) {
        if (gameDetail.background_image != null && gameDetail.background_image.isNotEmpty()) {
            downloadBackgroundImage(gameDetail.background_image)
        } else {
            CarvaanRemote.getInstance()!!
                    .getPrefs().setHousie_background_img(gameDetail.background_image)
        }

        if (gameDetail.back_image != null && gameDetail.back_image.isNotEmpty()) {
            downloadBackImage(gameDetail.back_image)
        } else {
            CarvaanRemote.getInstance()!!
                    .getPrefs().setHousie_back_img(gameDetail.back_image)
        }

        if (gameDetail.front_image != null && gameDetail.front_image.isNotEmpty()) {
            downloadFrontImage(gameDetail.front_image)
        } else {
            CarvaanRemote.getInstance()!!
                    .getPrefs().setHousie_front_img(gameDetail.front_image)
        }
    }

    /**
     * Glide.with(this) ties the download to this fragment's lifecycle, and submit() starts it with
     * no view target. On success the cached file's path is stored; returning false keeps Glide's
     * normal handling, and on failure prefs keep their previous value.
     */
    fun downloadBackgroundImage(imageUrl: String) {
        Glide.with(this)
                .download(imageUrl)
                .listener(object : RequestListener<File> {
                    override fun onResourceReady(
                            resource: File,
                            model: Any,
                            target: Target<File>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                    ): Boolean {
                        CarvaanRemote.getInstance()!!
                                .getPrefs().setHousie_background_img(
                                        Uri.fromFile(resource).path.toString()
                                )

                        return false
                    }

                    override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<File>,
                            isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .submit()
    }


    /**
     * Same flow as downloadBackgroundImage, but the path is written to the back image pref.
     */
    fun downloadBackImage(imageUrl: String) {
        Glide.with(this)
                .download(imageUrl)
                .listener(object : RequestListener<File> {
                    override fun onResourceReady(
                            resource: File,
                            model: Any,
                            target: Target<File>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                    ): Boolean {
                        CarvaanRemote.getInstance()!!
                                .getPrefs().setHousie_back_img(
                                        Uri.fromFile(resource).path.toString()
                                )

                        return false
                    }

                    override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<File>,
                            isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .submit()
    }


    /**
     * Same flow as downloadBackgroundImage, but the path is written to the front image pref.
     */
    fun downloadFrontImage(imageUrl: String) {
        Glide.with(this)
                .download(imageUrl)
                .listener(object : RequestListener<File> {
                    override fun onResourceReady(
                            resource: File,
                            model: Any,
                            target: Target<File>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                    ): Boolean {
                        CarvaanRemote.getInstance()!!
                                .getPrefs().setHousie_front_img(
                                        Uri.fromFile(resource).path.toString()
                                )

                        return false
                    }

                    override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<File>,
                            isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .submit()
    }

    /**
     * Callback that receives a single ticket number with its selection state; this fragment only
     * holds an optional reference in saveSelectedNumberListener.
     */
    interface SaveSelectedNumbersListener {
        fun onSaveSelectedNumber(ticketNumberDetails: TicketNumberDetails)
    }
}

package com.quavidor.carvaanbt.ui.activity

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.navigation.NavigationView
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.ConfigResponse
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import java.util.Locale
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, SlidingPanelController,
    NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener, BTPlayer, VoiceSpeechRecognizer.ResultsListener,
    ChoosePlayout.OnPlayoutSelectedListener, QuizFragment.OnQuizSelectedListener,
    ChooseSubscriptionPlan.OnPlanSelectedListener,
    PaymentOptions.OnPaymentOptionSelectedListener, FragmentManager.OnBackStackChangedListener, DrawerLocker,
    CountDownAnimation.CountDownListener  {

    /**
     * Companion members are shared by every HomeActivity instance, so clearing playerQueue affects
     * all of them.
     */
    companion object {
        private var instance: HomeActivity? = null
        private var playerQueue: ArrayList<Song> = ArrayList()
    }

    private var oldMessage: Message? = null

    /**
     * Returns true for playback and command actions and for OPEN_HOUSIE_GAME. Every other action
     * returns false.
     */
    fun isBleConnectionRequired(action: BTPlayer.ACTION): Boolean {
        var isNetworkRequired = false
        when (action) {
            BTPlayer.ACTION.SEND_COMMAND,
            BTPlayer.ACTION.SEND_NEXT_COMMAND,
            BTPlayer.ACTION.GET_FAV_SONGS,
            BTPlayer.ACTION.GET_CARVAAN_VOLUMN,
            BTPlayer.ACTION.CARVAAN_VOLUMN_CHANGED,
            BTPlayer.ACTION.STOP, BTPlayer.ACTION.PAUSE, BTPlayer.ACTION.PLAY, BTPlayer.ACTION.PLAY_RADIO, BTPlayer.ACTION.PLAY_PLAYLIST, BTPlayer.ACTION.PLAY_FROM_MEDIA_ID, BTPlayer.ACTION.PLAY_FROM_SEARCH, BTPlayer.ACTION.PLAY_KARAOKE_SONG, BTPlayer.ACTION.NEXT, BTPlayer.ACTION.PREV, BTPlayer.ACTION.STOP_PLAY, BTPlayer.ACTION.REPEAT_SINGLE, BTPlayer.ACTION.TOGGLE_PLAY_PAUSE, BTPlayer.ACTION.OPEN_HOUSIE_GAME -> {
                return true
            }
            else -> {
                return isNetworkRequired
            }
        }

    }

    /**
     * Any playout other than carvaan uses the second list. That list adds PLAY, PLAY_RADIO, NEXT,
     * PREV, OPEN_MY_PLAYLIST and SONG_DETAIL. The carvaan list instead adds OPEN_HOUSIE_GAME,
     * OPEN_SUPERSTAR, OPEN_UPCOMING_GAME and OPEN_GAME_CHOOSER.
     */
    fun isNetworkRequired(action: BTPlayer.ACTION, playout: String): Boolean {
        var isNetworkRequired = false

        if (playout == Factory.PlayType.carvaan) {
            when (action) {
                BTPlayer.ACTION.OPEN_LINKED_DEVICES,
                BTPlayer.ACTION.OPEN_SUBSCRIPTION_PAGE,
                BTPlayer.ACTION.OPEN_PROFILE, BTPlayer.ACTION.OPEN_GAME_PROFILE, BTPlayer.ACTION.OPEN_CLAIM_PROFILE, BTPlayer.ACTION.OPEN_WIFI_CATEGORY,
                BTPlayer.ACTION.ADD_TO_PLAYLIST,
                BTPlayer.ACTION.OFFLINE,
                BTPlayer.ACTION.SHARE,
                BTPlayer.ACTION.DELETE,
                BTPlayer.ACTION.VOICE_BTN_CLICKED,
                BTPlayer.ACTION.OPEN_HOUSIE_GAME,
                BTPlayer.ACTION.OPEN_SUPERSTAR,
                BTPlayer.ACTION.OPEN_UPCOMING_GAME,
                BTPlayer.ACTION.OPEN_GAME_CHOOSER -> {
                    return true
                }
                else -> {
                    return isNetworkRequired
                }
            }

        } else {
            when (action) {
                BTPlayer.ACTION.OPEN_LINKED_DEVICES,
                BTPlayer.ACTION.OPEN_SUBSCRIPTION_PAGE,
                BTPlayer.ACTION.PLAY, BTPlayer.ACTION.PLAY_RADIO, BTPlayer.ACTION.NEXT, BTPlayer.ACTION.PREV,
                BTPlayer.ACTION.OPEN_PROFILE, BTPlayer.ACTION.OPEN_GAME_PROFILE, BTPlayer.ACTION.OPEN_CLAIM_PROFILE, BTPlayer.ACTION.OPEN_MY_PLAYLIST, BTPlayer.ACTION.OPEN_WIFI_CATEGORY,
                BTPlayer.ACTION.ADD_TO_PLAYLIST,
                BTPlayer.ACTION.SONG_DETAIL,
                BTPlayer.ACTION.OFFLINE,
                BTPlayer.ACTION.SHARE,
                BTPlayer.ACTION.DELETE,
                BTPlayer.ACTION.VOICE_BTN_CLICKED -> {
                    return true
                }
                else -> {
                    return isNetworkRequired
                }
            }
        }
    }

    /**
     * OPEN_HOUSIE_GAME is listed here as well as in the Bluetooth list and the carvaan network
     * list.
     */
    fun isWifiRequired(action: BTPlayer.ACTION): Boolean {
        var isNetworkRequired = false
        when (action) {
            BTPlayer.ACTION.PLAY_WIFI_SONG,
            BTPlayer.ACTION.OPEN_HOUSIE_GAME -> {
                return true
            }
            else -> {
                return isNetworkRequired
            }
        }
    }

    /**
     * EventBus calls this for every posted Message. The checks run in a coroutine on
     * lifecycleScope, so they are cancelled if the activity is destroyed before they finish.
     */
    @Subscribe
    fun checkValidationAndDoAction(event: Message) {
        // This is stored before the coroutine is launched, so the latest event is recorded even if
        // the checks have not run yet. Each new event overwrites it.
        oldMessage = event
        lifecycleScope.launch {
            when {
                // Only the app play type uses the phone-network rules in the last branch. Every
                // other play type follows the device rules below.
                CarvaanRemote.instance!!.prefs.selectedPlayType != Factory.PlayType.app -> {
                    when {
                        CarvaanRemote.instance!!.prefs.selectedPlayType == Factory.PlayType.app && isWifiModel() -> {
                            when {
                                doCheckLogin() -> when {
                                    doCheckSubscriptionForProduct() -> when {
                                        isBleConnectionRequired(event.action) -> when {
                                            isBleConnected() -> doValidate(event)
                                            else -> doSomeAction(event)
                                        }
                                        else -> doSomeAction(event)
                                    }
                                    else -> when {
                                        isSubscriptionRequired(event.action) -> doValidate(event)
                                        else -> when {
                                            isBleConnectionRequired(event.action) -> when {
                                                isBleConnected() -> doValidate(event)
                                                else -> doSomeAction(event)
                                            }
                                            else -> doSomeAction(event)
                                        }
                                    }
                                }
                                isLoginRequired(event.action) -> doValidate(event)
                                else -> when {
                                    doCheckSubscriptionForProduct() -> when {
                                        isBleConnectionRequired(event.action) -> when {
                                            isBleConnected() -> doValidate(event)
                                            else -> doSomeAction(event)
                                        }
                                        else -> doSomeAction(event)
                                    }
                                    else -> when {
                                        isSubscriptionRequired(event.action) -> doValidate(event)
                                        else -> when {
                                            isBleConnectionRequired(event.action) -> when {
                                                isBleConnected() -> doValidate(event)
                                                else -> doSomeAction(event)
                                            }
                                            else -> doSomeAction(event)
                                        }
                                    }
                                }
                            }
                        }
                        else -> when {
                            // The action runs only when three rules hold. Login must be present or
                            // not needed, and a subscription must be present or not needed. The
                            // Bluetooth link must be not needed, connected, or the action must
                            // need no network on carvaan playout. Every other case goes to
                            // doValidate.
                            doCheckLogin() || !isLoginRequired(event.action) -> when {
                                (doCheckSubscriptionForProduct() || !isSubscriptionRequired(event.action))
                                        && (!isBleConnectionRequired(event.action) || isBleConnected()
                                        || !isNetworkRequired(event.action, Factory.PlayType.carvaan)) -> when {
                                    // On a Wi-Fi model with no Wi-Fi connection, only
                                    // OPEN_HOUSIE_GAME is held back here. PLAY_WIFI_SONG still
                                    // reaches doSomeAction.
                                    isWifiModel() && isWifiRequired(event.action) && !isWifiConnected()
                                            && event.action == BTPlayer.ACTION.OPEN_HOUSIE_GAME -> doValidate(event)
                                    else -> doSomeAction(event)
                                }
                                else -> doValidate(event)
                            }
                            else -> doValidate(event)
                        }
                    }
                }
                else -> when {
                    // App playout uses the same login and subscription rules. The network check is
                    // skipped when the action needs no network for app playout, or when parentType
                    // is "downloads" in any letter case.
                    doCheckLogin() || !isLoginRequired(event.action) -> when {
                        (doCheckSubscriptionForProduct() || !isSubscriptionRequired(event.action))
                                && (NetworkUtils.isNetworkConnected(context)
                                || !isNetworkRequired(event.action, Factory.PlayType.app)
                                || event.parentType.equals("downloads", ignoreCase = true)) -> doSomeAction(event)
                        else -> doValidate(event)
                    }
                    else -> doValidate(event)
                }
            }
        }
    }

    fun doClearPlayerQueue(){
        playerQueue.clear()
    }

    /**
     * Returns true if any superstar model in the config equals any subscription detail's modal
     * after trimming, ignoring case. For example, " ABC " matches "abc". An empty list on either
     * side gives false.
     */
    fun isSuperstarCompanionModel(config: ConfigResponse, user: User):Boolean{
        var subscribedModels  = config.response.superstar.model

        var result = false

        val details = user.subscriptiondetail
        for ( model in subscribedModels ){
            // The loop does not stop at the first match. The result only ever changes from false
            // to true.
            details.forEachIndexed { index, subscriptionDetail ->
                if(model.trim().lowercase(Locale.getDefault()).equals(subscriptionDetail.modal.trim().toString(), ignoreCase = true)){
                    result =  true
                }
            }
        }
        return result
    }


}

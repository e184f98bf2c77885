package com.quavidor.carvaanbt.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.bluetooth.DeviceProfile
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Favourite
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.model.VData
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
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.LogFileHelper
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class HomeActivity : BaseActivity() , NavigationView.OnNavigationItemSelectedListener, SlidingPanelController,
    NotificationFragment.OnListFragmentInteractionListener, ChooseCarvaan.OnProductSelectedListener,
    BTPlayer, VoiceSpeechRecognizer.ResultsListener,
    ChoosePlayout.OnPlayoutSelectedListener, QuizFragment.OnQuizSelectedListener,
    ChooseSubscriptionPlan.OnPlanSelectedListener,
    PaymentOptions.OnPaymentOptionSelectedListener,
    FragmentManager.OnBackStackChangedListener, DrawerLocker,
    CountDownAnimation.CountDownListener
{

    // These fields live in the companion, so they are shared by every HomeActivity and outlive any
    // single instance.
    companion object {
        private var currentSong: Song? = null

        private var instance: HomeActivity? = null

        private var playType: String? = null

        private var currentState: BTPlayer.STATE? = null

        private var mPlayerHeader: String? = null
    }

    // Must be assigned before processVoiceResult or playStationWithSearch runs; reading it earlier
    // throws UninitializedPropertyAccessException.
    lateinit var context: Context

    private var oldMessage: Message? = null

    fun processVoiceResult(data: VData): Boolean {
        val command = data.command
        if (command == BTPlayer.VoiceCommand.PLAY.toString().lowercase(Locale.getDefault())
        ) {
            // A code of -1 resumes only when a song code is already set. It is not an early
            // return, so the type dispatch in the else branch below still runs for -1.
            if (data.code == -1 && currentSongCode != -1) {
                // resume from app
                togglePlayPause()
            }
            // -501 stands for favourites. The favourites screen always opens; playback of the
            // first favourite starts only when the list is non-empty, with the whole list passed
            // along as the queue.
            if (data.code == -501) {

                val m = Message("fav Clicked")
                m.action = BTPlayer.ACTION.OPEN_FAV
                EventBus.getDefault().post(m)

                val favs = Favourite.favSongs
                if (!favs.isEmpty()) {
                    val favSongs = DataManager.getSongsByIds(context, favs, "favourite")
                    val msg = Message("Song Clicked")
                    msg.parentType = "favourite"
                    msg.action = BTPlayer.ACTION.PLAY
                    msg.parentId = "-501"
                    msg.song = favSongs[0]
                    msg.songId = favSongs[0].songCode
                    msg.songs = favSongs
                    mPlayerHeader = Factory.getTitleWithStation(context, getString(R.string.title_fav))
                    EventBus.getDefault().post(msg)
                }


            } else {

                when (data.type) {
                    "QUAVIDOR", "USER" -> {
                        val playlist =
                            DataManager.searchPlaylistById(context, data.code)
                        if (playlist != null) {
                            val playListIds =
                                DataManager.getPlaylistMapping(context, playlist.id)
                            val songs = DataManager.getSongsByIds(
                                context,
                                playListIds,
                                playlist.type
                            )
                            val msg = Message("start playlist")
                            msg.action = BTPlayer.ACTION.PLAY_PLAYLIST
                            msg.parentId = playlist.id.toString()
                            msg.playlist = playlist
                            msg.songs = songs
                            mPlayerHeader = playlist.name
                            EventBus.getDefault().post(msg)
                        }
                    }

                    "GEETMALA", "ARTISTES", "MOODS" -> {
                        val category =
                            DataManager.seachCategoryById(context, data.code)
                        if (category != null) {
                            val msg = Message("start radio")
                            msg.action = BTPlayer.ACTION.PLAY_RADIO
                            msg.parentId = category.code
                            msg.parentType = category.typeOfCategory
                            msg.category = category
                            mPlayerHeader =
                                Factory.getTitleWithStation(context, category.name)
                            EventBus.getDefault().post(msg)
                            val eventData = BrowsingEvent.EventData()
                            eventData.channel_code = category.code
                        }
                    }

                    "s", "song" -> {
                        val song =
                            DataManager.getSongFromDB(context, data.code, "search")
                        if (song != null) {
                            val msg = Message("Song Clicked")
                            msg.parentType = "search"
                            msg.parentId = "0"
                            msg.origin = "search"
                            msg.songId = data.code
                            msg.song = song
                            msg.action = BTPlayer.ACTION.PLAY_FROM_SEARCH
                            mPlayerHeader = getString(R.string.music_player)
                            EventBus.getDefault().post(msg)
                        }
                    }

                    "favourite" -> {
                        // no action for favourites here
                    }
                }
            }
            return true
        }
        if (command == BTPlayer.VoiceCommand.PAUSE.toString()
                .lowercase(Locale.getDefault())
        ) {
            togglePlayPause()
            return true
        }
        if (command == BTPlayer.VoiceCommand.RESUME.toString()
                .lowercase(Locale.getDefault())
        ) {
            togglePlayPause()
            return true
        }
        if (command == BTPlayer.VoiceCommand.STOP.toString()
                .lowercase(Locale.getDefault())
        ) {
            togglePlayPause()
            return true
        }
        if (command == BTPlayer.VoiceCommand.NEXT.toString()
                .lowercase(Locale.getDefault())
        ) {
            next()
            return true
        }
        if (command == BTPlayer.VoiceCommand.PREVIOUS.toString()
                .lowercase(Locale.getDefault())
        ) {
            previous()
            return true
        }
        if (command == BTPlayer.VoiceCommand.DECREASE.toString()
                .lowercase(Locale.getDefault())
        ) {
            volDown()
            // Volume commands act but still return false, as does any unmatched command; only
            // play, pause, resume, stop, next and previous report true.
            return false
        }
        if (command == BTPlayer.VoiceCommand.LOW.toString()
                .lowercase(Locale.getDefault())
        ) {
            volDown()
            return false
        }
        if (command == BTPlayer.VoiceCommand.LOWER.toString()
                .lowercase(Locale.getDefault())
        ) {
            volDown()
            return false
        }
        if (command == BTPlayer.VoiceCommand.HIGH.toString()
                .lowercase(Locale.getDefault())
        ) {
            volUp()
            return false
        }
        if (command == BTPlayer.VoiceCommand.INCREASE.toString()
                .lowercase(Locale.getDefault())
        ) {
            volUp()
            return false
        }
        return false
    }

    override fun onResults(possibleTexts: Array<String>) {
        // Only the first recognition candidate is used. An empty array or an empty string does
        // nothing.
        val first = possibleTexts.firstOrNull()
        val text = first?.capitalize()
        if (text != null && !TextUtils.isEmpty(text)) {
            getTextAndTakeAction(text)
        }
    }



    // Only phrases containing "volume" reach the level checks, and the first keyword that matches
    // wins, so "volume up to max" steps up once rather than jumping to the maximum. A volume
    // phrase with none of the keywords falls through and returns false.
    fun didStartFromCommand(speechText: String): Boolean {
        // Volume words are matched anywhere in the phrase, while the other commands must start it.
        if (speechText.contains(BTPlayer.VoiceCommand.VOLUME.toString(), ignoreCase = true)) {
            if (speechText.contains(
                    BTPlayer.VoiceCommand.UP.toString(),
                    ignoreCase = true
                )
            ) {
                volUpVoice()
                return true
            }
            if (speechText.contains(
                    BTPlayer.VoiceCommand.INCREASE.toString(),
                    ignoreCase = true
                )
            ) {
                volUpVoice()
                return true
            }
            if (speechText.contains(
                    BTPlayer.VoiceCommand.HIGH.toString(),
                    ignoreCase = true
                )
            ) {
                volMax()
                return true
            }
            if (speechText.contains(BTPlayer.VoiceCommand.MAX.toString(), ignoreCase = true)) {
                volMax()
                return true
            }
            if (speechText.contains(
                    BTPlayer.VoiceCommand.LOWER.toString(),
                    ignoreCase = true
                )
            ) {
                volDownVoice()
                return true
            }
            if (speechText.contains(BTPlayer.VoiceCommand.LOW.toString(), ignoreCase = true)) {
                volDownVoice()
                return true
            }
            if (speechText.contains(
                    BTPlayer.VoiceCommand.DECREASE.toString(),
                    ignoreCase = true
                )
            ) {
                volDownVoice()
                return true
            }
            if (speechText.contains(
                    BTPlayer.VoiceCommand.DOWN.toString(),
                    ignoreCase = true
                )
            ) {
                volDownVoice()
                return true
            }
            if (speechText.contains(BTPlayer.VoiceCommand.MUTE.toString(), ignoreCase = true)) {
                volMin()
                return true
            }
        } else if (speechText.startsWith(
                BTPlayer.VoiceCommand.PAUSE.text,
                ignoreCase = true
            )
        ) {
            // Pause and resume report the phrase as handled even when no song is set, so the
            // caller takes no further action on it.
            if (currentSong != null) {
                togglePlayPause()
            }
            return true
        } else if (speechText.startsWith(
                BTPlayer.VoiceCommand.RESUME.text,        ignoreCase = true
            )) {
                if (currentSong != null) {
                    togglePlayPause()
                }
                return true
        } else if (speechText.startsWith(
                BTPlayer.VoiceCommand.STOP.text,
                ignoreCase = true
            )
        ) {
            // stop is not acted on here
        } else if (speechText.startsWith(
                BTPlayer.VoiceCommand.NEXT.text,
                ignoreCase = true
            )
        ) {
            next()
            return true
        } else if (speechText.startsWith(
                BTPlayer.VoiceCommand.PREVIOUS.text,        ignoreCase = true
            )) {
                previous()
                return true
        }
        return false
    }

    fun playSongWithSearch(text: String) {
        val searchResult =
            offlineSearchSong(text.trim())
        // Only the top offline search hit is played; with no hits nothing is posted.
        if (searchResult.isNotEmpty()) {
            val song = searchResult[0]
            val msg = Message("Song Clicked")
            msg.parentType = "search"
            msg.parentId = "0"
            msg.origin = "search"
            msg.song = song
            msg.songId = song.songCode
            if (msg.parentId == "0") {
                msg.action = BTPlayer.ACTION.PLAY_FROM_SEARCH
                mPlayerHeader = getString(R.string.music_player)
            }
            EventBus.getDefault().post(msg)
        }
    }

    fun playStationWithSearch(text: String) {
        val searchResult =
            offlineSearchArtist(text.trim())
        // Only the top artist hit is started as a radio station; with no hits nothing happens.
        if (!searchResult.isEmpty()) {
            val category = searchResult[0]
            val msg = Message("start radio")
            msg.action = BTPlayer.ACTION.PLAY_RADIO
            msg.parentId = category.code
            msg.parentType = category.typeOfCategory
            msg.category = category
            mPlayerHeader = Factory.getTitleWithStation(context, category.name)
            EventBus.getDefault().post(msg)
            val eventData = BrowsingEvent.EventData()
            eventData.channel_code = category.code
            // The analytics event is logged only while a CarvaanRemote instance exists.
            if (CarvaanRemote.getInstance() != null) {
                CarvaanRemote.getInstance()!!.analyticsManager
                    .logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("PLAY_CHANNEL", eventData))
            }
        }
    }


    override fun reconnectWithNewAddress() {
        super.reconnectWithNewAddress()
        // Any mini player still showing is hidden once super has reconnected to the new address.
        hideMiniPlayer()
    }

    private fun doAddLogToSongplay(song: Song, isDownloaded: Boolean = false) {
        // The play log is written on the IO dispatcher in a fresh scope that is never cancelled,
        // so the write is not bound to this activity's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            addLogToSongplay(song, isDownloaded)
        }
    }

    override fun play(song: Song): Boolean {
        var ret = false
        val instance = CarvaanRemote.getInstance()
        if (instance != null && doCheckLogin()) {
            currentSong = song
            // In app mode playback stays on the phone and the result is always true. The recent
            // list, the play log and currentState are only touched on the device path below.
            if (playType.equals(Factory.PlayType.app, ignoreCase = true)) {
                LogFileHelper(this).writeLog("Play Type is APP")
                doPlayOnAppOrShowDialog(true, song)
                ret = true
            } else {
                // Pending device commands are dropped first, so nothing queued earlier is sent
                // after the new song starts.
                if (Factory.commandQueue.size > 0) {
                    Factory.commandQueue.clear()
                }
                // The song is recorded as recent before the command is sent, so it is listed even
                // if sending fails.
                DataManager.addSongInRecent(this, song.songCode)
                // Karaoke songs, type "k", are addressed on the device by ISRC; all others by song
                // code.
                ret = if (song.type == "k") {
                    val command =
                        DeviceProfile.getCommandForKaraokeSong(song.isrc)
                    sendCommand(command)
                } else {
                    val command = DeviceProfile.getCommandPlaySong(0, song.songCode)
                    sendCommand(command)
                }
                // The play log is written only when the command was sent. playWifi logs after the
                // send on either outcome.
                if (ret) {
                    currentState = BTPlayer.STATE.PLAYING
                    doAddLogToSongplay(song)
                } else {
                    currentState = BTPlayer.STATE.STOPPED
                }
            }
        } else {
            // Without a CarvaanRemote instance or a login, this opens login with
            // REQUEST_LOGIN_AND_CONNECT, marks the state stopped and returns false.
            LogFileHelper(this).writeLog("User Not Logged in -> Opening LoginActivity")
            startActivityForResult( Intent(this, LoginActivity::class.java)
                , Constants.REQUEST_LOGIN_AND_CONNECT
            )
            currentState = BTPlayer.STATE.STOPPED
        }
        return ret
    }

    override fun playWifi(song: Song, hh: String, mm: String, ss: String): Boolean {
        var ret = false
        val instance = CarvaanRemote.getInstance()
        // With no CarvaanRemote instance nothing is played and false is returned.
        if (instance != null) {
            currentSong = song
            if (playType.equals(Factory.PlayType.app, ignoreCase = true)) {
                if (NetworkUtils.isNetworkConnected(context)) {
                    LogFileHelper(CarvaanRemote.getInstance()!!.applicationContext).writeLog("")
                }
                // In app mode the song is streamed on the phone and true is returned whether or
                // not a network is connected.
                doStreamSong(song)
                ret = true
            } else if (isWifiConnected()) {
                // Pending device commands are dropped first so the new Wi-Fi command goes out
                // alone.
                if (Factory.commandQueue.size > 0) {
                    Factory.commandQueue.clear()
                }
                val command = DeviceProfile.getWifiCommandForSong(
                    song.parent_id.toString(),
                    song.songCode.toString(),
                    hh, mm, ss
                )
                ret = sendCommand(command)
                if (ret) {
                    currentState = BTPlayer.STATE.PLAYING
                    updatePlayer(song)
                } else {
                    currentState = BTPlayer.STATE.STOPPED
                }
                doAddLogToSongplay(song)
            }
            else {
                // Without Wi-Fi the caller gets false and a broadcast asks for Wi-Fi settings,
                // carrying the extras of oldMessage when one is set.
                CarvaanRemote.getInstance()?.localBroadcastManager?.sendBroadcast( Intent(
                            BTPlayer.ACTION.OPEN_WIFI_SETTING.toString()
                        ).apply {
                            oldMessage?.let {
                                putExtras(it.b)
                            }
                        }
                )
            }

        }
        return ret
    }

}

package com.quavidor.carvaanbt.ui.activity

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.android.volley.VolleyError
import com.google.android.material.navigation.NavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.command.CommandVoiceSearch
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.model.AllJson
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.MiniMusicPlayerFragment
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.ui.frag.SearchFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.utility.Utils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.io.Serializable
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    SlidingPanelController, NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener, BTPlayer, VoiceSpeechRecognizer.ResultsListener,
    ChoosePlayout.OnPlayoutSelectedListener, QuizFragment.OnQuizSelectedListener,
    ChooseSubscriptionPlan.OnPlanSelectedListener,
    PaymentOptions.OnPaymentOptionSelectedListener,
    FragmentManager.OnBackStackChangedListener, DrawerLocker,
    CountDownAnimation.CountDownListener {

    /**
     * Must be assigned before getTextAndTakeAction runs. It is read for the network check and for
     * every DataManager lookup.
     */
    lateinit var context: Context
    /**
     * Read by the PLAY, PAUSE, RESUME and STOP branches. If a voice command reaches them before
     * this is set, lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var mControlsFragment: MiniMusicPlayerFragment

    companion object {
        private var instance: HomeActivity? = null

        //current playlist playing
        var isPlaylistPlaying = false

        /**
         * Shared by every instance of the activity. The voice handler's when blocks declare their
         * own local mode and do not read this field.
         */
        var mode: BTPlayer.PLAYING_MODE? = null

    }

    /**
     * Runs a voice or typed command through CommandVoiceSearch and acts on the parsed result. An
     * empty command, or no network connection, returns without any feedback to the user.
     */
    fun getTextAndTakeAction(command: String) {
        if (command.isNotEmpty()) {
            if (NetworkUtils.isNetworkConnected(context)) {
                val commandVoiceSearch =
                    CommandVoiceSearch.getInstance(context)
                // The listener is assigned before execute() at the end of this block, so callbacks
                // for this query reach this object. `!!` throws if getInstance returns null.
                commandVoiceSearch!!.commandListener =
                    object : CommandListener {
                        override fun onStart() {
                            runOnUiThread { showProgress() }
                        }

                        override fun onFinish(status: Boolean, returnObject: Any) {
                            // The cast requires context to hold this activity; any other Context
                            // assigned to it makes this line throw ClassCastException.
                            runOnUiThread { (context as HomeActivity).hideProgress() }
                            // Only a successful call that returns an AllJson is acted on. Any
                            // other return object is dropped silently, in either branch.
                            if (status) {
                                if (returnObject is AllJson) {
                                    val allJson = returnObject
                                    // A response status of 1 dispatches on the command. Any other
                                    // status only shows the server's message, at the else below.
                                    if (allJson.response.status == 1) {
                                        if (allJson.response.data.geetmala.isEmpty() &&
                                            allJson.response.data.songs.isEmpty() &&
                                            allJson.response.data.artistes.isEmpty() &&
                                            allJson.response.data.moods.isEmpty() &&
                                            allJson.response.data.bollywood.isEmpty() &&
                                            allJson.response.data.userPlaylist.isEmpty() &&
                                            allJson.response.data.quavidor.isEmpty() &&
                                            allJson.response.data.recom.isEmpty()) {
                                        }
                                        // Each command gets its own if, not an else-if chain, so
                                        // every comparison runs for every response. A response
                                        // matches at most one only because the command strings
                                        // differ. The lowercase() step does not change the result,
                                        // because equals is called with ignoreCase = true.
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.PLAY.toString().lowercase(
                                                    Locale.getDefault()
                                                ), ignoreCase = true
                                            )
                                        ) {
                                            // This local mode shadows the companion-level mode, so
                                            // the when below switches on the response's mode and
                                            // never touches the shared field.
                                            val mode = allJson.response.mode
                                            when (mode) {
                                                // Only the first song in the results is used. If it
                                                // is not in the local DB, nothing is posted and no
                                                // toast is shown. An empty result list falls through
                                                // to resuming the current song instead.
                                                Constants.SONGS -> {
                                                    if (allJson.response.data.songs.size > 0) {
                                                        val songOfQuery: Song =
                                                            allJson.response.data.songs[0]
                                                        // A null result means the song is unknown locally.
                                                        // The voice command is then ignored without
                                                        // feedback.
                                                        val song_DB = DataManager.getSongFromDB(
                                                            this@HomeActivity.context, songOfQuery.songCode,
                                                            "search"
                                                        )

                                                        if (song_DB != null) {
                                                            val songClickedOnSearch =
                                                                Message("Song Clicked")
                                                            songClickedOnSearch.parentType =
                                                                "search"
                                                            songClickedOnSearch.parentId =
                                                                "0"
                                                            songClickedOnSearch.origin =
                                                                "search"
                                                            songClickedOnSearch.songId =
                                                                songOfQuery.songCode
                                                            songClickedOnSearch.song =
                                                                songOfQuery

                                                            songClickedOnSearch.action =
                                                                BTPlayer.ACTION.PLAY_FROM_SEARCH
                                                            // Set before the post, so any subscriber that reads
                                                            // the header while the message is delivered sees the
                                                            // new title.
                                                            mPlayerHeader =
                                                                this@HomeActivity.getString(R.string.music_player)
                                                            EventBus.getDefault()
                                                                .post(songClickedOnSearch)
                                                        }
                                                    } else if (currentSongCode != -1 && !mControlsFragment.isPlaying()) {
                                                        // With a single song loaded and the state not
                                                        // PLAYING, the repeat broadcast is sent in place of
                                                        // a toggle. The state is compared by its string
                                                        // form, ignoring case.
                                                        if (singleSongAvailable != -1 && !currentState.toString().equals(
                                                                BTPlayer.STATE.PLAYING.toString(),
                                                                ignoreCase = true
                                                            )
                                                        ) {
                                                            // Requires CarvaanRemote.instance to be set; `!!`
                                                            // throws otherwise. The analytics calls below check
                                                            // it for null first.
                                                            CarvaanRemote.instance!!.localBroadcastManager
                                                                .sendBroadcast(BaseFragment.repeatIntent)
                                                        } else {
                                                            togglePlayPause()
                                                        }
                                                    } else {
                                                        // Reached when nothing is loaded (currentSongCode is
                                                        // -1) or a song is already playing.
                                                        showAToast(getString(R.string.resume_song))
                                                    }
                                                }
                                                "ARTISTES" -> {
                                                    if (allJson.response.data.artistes.size > 0) {
                                                        val category: Category =
                                                            allJson.response.data.artistes[0]
                                                        val categoryOfQuery: Category? =
                                                           DataManager.seachCategoryById(
                                                                this@HomeActivity.context, category.code.toInt()
                                                            )
                                                        // A category missing from the local DB ends the
                                                        // branch: no radio starts, no analytics are logged,
                                                        // and closeIntent is left unchanged.
                                                        if (categoryOfQuery != null) {
                                                            val bundle = Bundle()

                                                            bundle.putString(
                                                                "category",
                                                                "OPEN"
                                                            )
                                                            bundle.putString(
                                                                "id",
                                                                categoryOfQuery.code
                                                            )
                                                            // putExtras merges into the shared static
                                                            // closeIntent. The "category" and "id" keys replace
                                                            // whatever an earlier command left there, and any
                                                            // other keys stay.
                                                            BaseFragment.closeIntent.putExtras(bundle)
                                                            val playArtistRadio =
                                                                Message("start radio")
                                                            playArtistRadio.action =
                                                                BTPlayer.ACTION.PLAY_RADIO
                                                            playArtistRadio.parentId =
                                                                categoryOfQuery.code
                                                            playArtistRadio.parentType =
                                                                categoryOfQuery.typeOfCategory
                                                            playArtistRadio.category =
                                                                categoryOfQuery
                                                            // Marks the message as started by voice, as every
                                                            // message posted from this handler is.
                                                            playArtistRadio.voice = true
                                                            mPlayerHeader =
                                                                Factory.getTitleWithStation(
                                                                    (this@HomeActivity.context),
                                                                    categoryOfQuery.name
                                                                )
                                                            EventBus.getDefault()
                                                                .post(playArtistRadio)
                                                            val eventData =
                                                                BrowsingEvent.EventData()
                                                            eventData.channel_code =
                                                                categoryOfQuery.code
                                                            // Analytics are skipped when CarvaanRemote.instance
                                                            // is null. Playback has already been posted by this
                                                            // point either way.
                                                            if (CarvaanRemote.instance != null) {
                                                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                                                                    CarvaanRemote.instance!!.tracker.logClickEvent(
                                                                        "PLAY_CHANNEL",
                                                                        eventData
                                                                    )
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                                "GEETMALA" -> {
                                                    if (allJson.response.data.geetmala.size > 0) {
                                                        val category: Category =
                                                            allJson.response.data.geetmala[0]
                                                        val categoryOfQuery: Category? =
                                                            DataManager.seachCategoryById(
                                                                this@HomeActivity.context, category.code.toInt()
                                                            )
                                                        if (categoryOfQuery != null) {
                                                            val playGeetmalaRadio =
                                                                Message("start radio")
                                                            playGeetmalaRadio.action =
                                                                BTPlayer.ACTION.PLAY_RADIO
                                                            playGeetmalaRadio.parentId =
                                                                categoryOfQuery.code
                                                            playGeetmalaRadio.parentType =
                                                                categoryOfQuery.typeOfCategory
                                                            playGeetmalaRadio.category =
                                                                categoryOfQuery
                                                            playGeetmalaRadio.voice = true
                                                            mPlayerHeader =
                                                                Factory.getTitleWithStation(
                                                                    (this@HomeActivity.context),
                                                                    categoryOfQuery.name
                                                                )
                                                            EventBus.getDefault()
                                                                .post(playGeetmalaRadio)
                                                            val eventData =
                                                                BrowsingEvent.EventData()
                                                            eventData.channel_code =
                                                                categoryOfQuery.code
                                                            if (CarvaanRemote.instance != null) {
                                                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                                                                    CarvaanRemote.instance!!.tracker.logClickEvent(
                                                                        "PLAY_CHANNEL",
                                                                        eventData
                                                                    )
                                                                )
                                                            }
                                                            // Same closeIntent extras as the ARTISTES branch,
                                                            // but written here after the post and the analytics
                                                            // call, not before them.
                                                            val bundle = Bundle()

                                                            bundle.putString(
                                                                "category",
                                                                "OPEN"
                                                            )
                                                            bundle.putString(
                                                                "id",
                                                                categoryOfQuery.code
                                                            )
                                                            BaseFragment.closeIntent.putExtras(bundle)
                                                        }
                                                    }
                                                }
                                                "PLAYLIST_GO" -> {
                                                    // Reads go_playlist, which is not among the lists
                                                    // checked for emptiness above.
                                                    if (allJson.response.data.go_playlist.size > 0) {
                                                        val category: Category =
                                                            allJson.response.data.go_playlist[0]
                                                        val categoryOfQuery: Category? =
                                                           DataManager.seachCategoryById(
                                                                this@HomeActivity.context,category.code.toInt()
                                                            )
                                                        if (categoryOfQuery != null) {
                                                            val playgoPlaylist = Message("start radio")
                                                            playgoPlaylist.action =
                                                                BTPlayer.ACTION.PLAY_RADIO
                                                            playgoPlaylist.parentId =
                                                                categoryOfQuery.code
                                                            playgoPlaylist.parentType =
                                                                categoryOfQuery.typeOfCategory
                                                            playgoPlaylist.category =
                                                                categoryOfQuery
                                                            playgoPlaylist.voice = true
                                                            mPlayerHeader =
                                                                Factory.getTitleWithStation(
                                                                    (context),
                                                                    categoryOfQuery.name
                                                                )
                                                            EventBus.getDefault()
                                                                .post(playgoPlaylist)
                                                            val eventData =
                                                                BrowsingEvent.EventData()
                                                            eventData.channel_code =
                                                                categoryOfQuery.code
                                                            if (CarvaanRemote.instance != null) {
                                                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                                                                    CarvaanRemote.instance!!.tracker.logClickEvent(
                                                                        "PLAY_CHANNEL",
                                                                        eventData
                                                                    )
                                                                )
                                                            }
                                                            val bundle = Bundle()

                                                            bundle.putString(
                                                                "category",
                                                                "OPEN"
                                                            )
                                                            bundle.putString(
                                                                "id",
                                                                categoryOfQuery.code
                                                            )
                                                            BaseFragment.closeIntent.putExtras(bundle)
                                                        }
                                                    }
                                                }
                                                "MOODS" -> {
                                                    if (allJson.response.data.moods.size > 0) {
                                                        val category: Category =
                                                            allJson.response.data.moods[0]
                                                        val categoryOfQuery: Category? =
                                                            DataManager.seachCategoryById(
                                                                this@HomeActivity.context,category.code.toInt()
                                                            )
                                                        if (categoryOfQuery != null) {
                                                            val playMoodRadio = Message("start radio")
                                                            playMoodRadio.action = BTPlayer.ACTION.PLAY_RADIO
                                                            playMoodRadio.parentId = categoryOfQuery.code
                                                            playMoodRadio.parentType =
                                                                categoryOfQuery.typeOfCategory
                                                            playMoodRadio.category = categoryOfQuery
                                                            playMoodRadio.voice = true
                                                            mPlayerHeader = Factory.getTitleWithStation(
                                                                    context,
                                                                    categoryOfQuery.name
                                                                )
                                                            EventBus.getDefault()
                                                                .post(playMoodRadio)
                                                            val eventData = BrowsingEvent.EventData()
                                                            eventData.channel_code =
                                                                categoryOfQuery.code
                                                            if (CarvaanRemote.instance != null) {
                                                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                                                                    CarvaanRemote.instance!!.tracker.logClickEvent(
                                                                        "PLAY_CHANNEL",
                                                                        eventData
                                                                    )
                                                                )
                                                            }
                                                            val bundle = Bundle()

                                                            bundle.putString(
                                                                "category",
                                                                "OPEN"
                                                            )
                                                            bundle.putString(
                                                                "id",
                                                                categoryOfQuery.code
                                                            )
                                                            BaseFragment.closeIntent.putExtras(bundle)
                                                        }
                                                    }
                                                }
                                                "USER" -> {
                                                    // Reads data.user, a separate list from
                                                    // data.userPlaylist.
                                                    if (allJson.response.data.user.size > 0) {
                                                        val playlist: Playlist =
                                                            allJson.response.data.user[0]
                                                        val playlistOfQuery: Playlist? =
                                                            DataManager.searchPlaylistById(this@HomeActivity.context,
                                                                playlist.id
                                                            )
                                                        if (playlistOfQuery != null) {
                                                            val playlistMapping: ArrayList<Int> =
                                                                DataManager.getPlaylistMapping(
                                                                    this@HomeActivity.context,playlistOfQuery.id
                                                                )

                                                            // A playlist with no mapped songs posts nothing, so
                                                            // the command does nothing.
                                                            if (playlistMapping.size > 0) {
                                                                val playlistUserSongs: java.util.ArrayList<Song> =
                                                                    DataManager.getSongsByIds(this@HomeActivity.context,
                                                                        playlistMapping,
                                                                        playlistOfQuery.type
                                                                    )
                                                                val playlstuserClickMessage =
                                                                    Message(
                                                                        "start playlist"
                                                                    )
                                                                playlstuserClickMessage.action =
                                                                    BTPlayer.ACTION.PLAY_PLAYLIST
                                                                playlstuserClickMessage.parentId =
                                                                    playlistOfQuery.id.toString()
                                                                // The REPEAT and SHUFFLE branches below act only
                                                                // when parent equals this same "playlistuser"
                                                                // string, ignoring case.
                                                                playlstuserClickMessage.type =
                                                                    "playlistuser"
                                                                // This writes to the Playlist object returned by the
                                                                // DB lookup, replacing its songIdList with the
                                                                // mapping just read.
                                                                playlistOfQuery.songIdList =
                                                                    playlistMapping
                                                                playlstuserClickMessage.playlist =
                                                                    playlistOfQuery
                                                                playlstuserClickMessage.songs =
                                                                    playlistUserSongs
                                                                // A user playlist started by voice always begins
                                                                // with repeat and shuffle off. The QUAVIDOR branch
                                                                // leaves both flags as they were.
                                                                repeatMode = false
                                                                shuffleOn = false
                                                                playlstuserClickMessage.voice =
                                                                    true
                                                                mPlayerHeader =
                                                                    playlistOfQuery.name
                                                                EventBus.getDefault()
                                                                    .post(
                                                                        playlstuserClickMessage
                                                                    )
                                                            }
                                                        }
                                                    }
                                                }
                                                "QUAVIDOR" -> {
                                                    if (allJson.response.data.quavidor.size > 0) {
                                                        val playlist: Playlist =
                                                            allJson.response.data.quavidor[0]
                                                        val playlistOfQuery: Playlist? =
                                                            DataManager.searchPlaylistById(this@HomeActivity.context,
                                                                playlist.id
                                                            )
                                                        if (playlistOfQuery != null) {
                                                            val playlistMapping: ArrayList<Int> =
                                                                DataManager.getPlaylistMapping(
                                                                    this@HomeActivity.context,playlistOfQuery.id
                                                                )

                                                            if (playlistMapping.size > 0) {
                                                                val quavidorSongs: java.util.ArrayList<Song> =
                                                                    DataManager.getSongsByIds(
                                                                        this@HomeActivity.context,playlistMapping,
                                                                        playlistOfQuery.type
                                                                    )
                                                                val playQuavidor =
                                                                    Message("start playlist")
                                                                playQuavidor.action =
                                                                    BTPlayer.ACTION.PLAY_PLAYLIST
                                                                playQuavidor.type =
                                                                    "playlistsaregama"
                                                                playQuavidor.parentId =
                                                                    playlistOfQuery.id.toString()
                                                                playlistOfQuery.songIdList =
                                                                    playlistMapping
                                                                playQuavidor.playlist =
                                                                    playlistOfQuery
                                                                playQuavidor.songs = quavidorSongs
                                                                playQuavidor.voice = true
                                                                mPlayerHeader =
                                                                    playlistOfQuery.name
                                                                EventBus.getDefault()
                                                                    .post(playQuavidor)
                                                            }
                                                        }
                                                    }
                                                }
                                                "favourite" -> {
                                                    // Favourites are handled only when the selected play
                                                    // type is carvaan; for any other play type this mode
                                                    // does nothing. This comparison is case-sensitive,
                                                    // unlike the playType checks further down.
                                                    if (CarvaanRemote.instance!!.prefs.selectedPlayType.equals(
                                                            Factory.PlayType.carvaan
                                                        )
                                                    ) {
                                                        // When BLE is connected, the favourites message is
                                                        // posted directly. Otherwise the same request is
                                                        // stored in closeIntent and
                                                        // doInitSystemAndSendCommand is called.
                                                        if (isBleConnected) {
                                                            val openFavorite =
                                                                Message("fav Clicked")
                                                            openFavorite.action =
                                                                BTPlayer.ACTION.OPEN_FAV
                                                            openFavorite.voice = true
                                                            val bundleWithPlayOutOpen =
                                                                Bundle()
                                                            bundleWithPlayOutOpen.putBoolean(
                                                                "start_playout",
                                                                true
                                                            )
                                                            openFavorite.b =
                                                                bundleWithPlayOutOpen
                                                            EventBus.getDefault()
                                                                .post(openFavorite)
                                                        } else {
                                                            val bundleHome =
                                                                Bundle()
                                                            bundleHome.putString(
                                                                "category",
                                                                BTPlayer.ACTION.OPEN_FAV.toString()
                                                            )
                                                            bundleHome.putString(
                                                                "id",
                                                                "-501"
                                                            )
                                                            bundleHome.putBoolean(
                                                                "start_playout",
                                                                true
                                                            )
                                                            // The "start_playout" flag is set on both paths, so
                                                            // the request carries it whichever way it goes out.
                                                            BaseFragment.closeIntent.putExtras(
                                                                bundleHome
                                                            )
                                                            doInitSystemAndSendCommand()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.SEARCH_PLAY
                                                    .toString().lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            // Pop the back stack down to its first entry
                                            this@HomeActivity.runOnUiThread(Runnable {
                                                val count =this@HomeActivity.supportFragmentManager
                                                    .getBackStackEntryCount()
                                                // Pops count - 1 times, so the bottom entry stays.
                                                // With 4 entries there are 3 pops and 1 entry is
                                                // left; with 0 or 1 entries nothing is popped. The
                                                // count is read once, before any pop, because
                                                // popBackStack is asynchronous and the live count
                                                // does not drop inside the loop.
                                                for (i in 1 until count) {
                                                    supportFragmentManager.popBackStack()
                                                }
                                            })
                                            val bundle = Bundle()
                                            // These casts need non-null values. A null text or
                                            // criteria makes the cast throw before the fragment is
                                            // created.
                                            bundle.putSerializable(
                                                "SEARCH_STRING",
                                                allJson.response.text as Serializable
                                            )
                                            bundle.putSerializable(
                                                "CRITERIA_STRING",
                                                allJson.response.criteria as Serializable
                                            )
                                            // This extra is the only difference between the bundle
                                            // built here and the one in the SEARCH branch below.
                                            bundle.putSerializable(
                                                "SEARCH_PLAY_STRING",
                                                allJson.response.command as Serializable
                                            )
                                            performFragmentTranscation(
                                                R.id.container_layout,
                                                SearchFragment.newInstance(bundle),
                                                SearchFragment.TAG,
                                                BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                                            )
                                            // Only an EXPANDED panel is collapsed; every other
                                            // panel state is left as it is.
                                            if (slidingUpPanelLayout.panelState ==
                                                SlidingUpPanelLayout.PanelState.EXPANDED
                                            ) {
                                                collapsePanel()
                                            }
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.SEARCH
                                                    .toString().lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            // Pop the back stack down to its first entry
                                            this@HomeActivity.runOnUiThread(Runnable {
                                                val count =
                                                    this@HomeActivity.supportFragmentManager
                                                        .getBackStackEntryCount()
                                                for (i in 1 until count) {
                                                    this@HomeActivity.supportFragmentManager.popBackStack()
                                                }
                                            })
                                            val bundle = Bundle()
                                            bundle.putSerializable(
                                                "SEARCH_STRING",
                                                allJson.response.text as Serializable
                                            )
                                            bundle.putSerializable(
                                                "CRITERIA_STRING",
                                                allJson.response.criteria as Serializable
                                            )
                                            performFragmentTranscation(
                                                R.id.container_layout,
                                                SearchFragment.newInstance(bundle),
                                                SearchFragment.TAG,
                                                BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                                            )
                                            if (slidingUpPanelLayout.panelState ==
                                                SlidingUpPanelLayout.PanelState.EXPANDED
                                            ) {
                                                collapsePanel()
                                            }
                                        }

                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.OPEN
                                                    .toString().lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            // Separate local mode again. OPEN handles only
                                            // ARTISTES, MOODS and PLAYLIST_GO; any other mode is
                                            // ignored.
                                            val mode = allJson.response.mode
                                            when (mode) {
                                                "ARTISTES" -> {
                                                    if (allJson.response.data.artistes.size > 0) {
                                                        val category: Category =
                                                            allJson.response.data.artistes[0]
                                                        val categoryOfQuery: Category? =
                                                            DataManager.seachCategoryById(
                                                                this@HomeActivity.context,
                                                                category.code.toInt()
                                                            )

                                                        if (categoryOfQuery != null) {
                                                            val message =
                                                                Message(
                                                                    "Category Clicked"
                                                                )
                                                            // OPEN posts the category with ACTION.OPEN, where
                                                            // the PLAY branch uses ACTION.PLAY_RADIO for the
                                                            // same modes.
                                                            message.action =
                                                                BTPlayer.ACTION.OPEN
                                                            message.parentId =
                                                                categoryOfQuery.code
                                                            message.parentType =
                                                                categoryOfQuery.typeOfCategory
                                                            message.category =
                                                                categoryOfQuery
                                                            message.voice = true
                                                            mPlayerHeader =
                                                                Factory.getTitleWithStation(
                                                                    (this@HomeActivity.context), categoryOfQuery.name
                                                                )
                                                            EventBus.getDefault()
                                                                .post(message)
                                                            val eventData =
                                                               BrowsingEvent.EventData()
                                                            eventData.channel_code =
                                                                categoryOfQuery.code
                                                            if (CarvaanRemote.instance != null) {
                                                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                                                                    CarvaanRemote.instance!!.tracker.logClickEvent(
                                                                        "PLAY_CHANNEL",
                                                                        eventData
                                                                    )
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                                "MOODS" -> {
                                                    if (allJson.response.data.moods.size > 0) {
                                                        val category: Category =
                                                            allJson.response.data.moods[0]
                                                        val categoryOfQuery: Category? =
                                                           DataManager.seachCategoryById(
                                                                this@HomeActivity.context,
                                                                category.code.toInt()
                                                            )

                                                        if (categoryOfQuery != null) {
                                                            val message =
                                                                Message(
                                                                    "Category Clicked"
                                                                )
                                                            message.action =
                                                                BTPlayer.ACTION.OPEN
                                                            message.parentId =
                                                                categoryOfQuery.code
                                                            message.parentType =
                                                                categoryOfQuery.typeOfCategory
                                                            message.category =
                                                                categoryOfQuery
                                                            message.voice = true
                                                            mPlayerHeader =
                                                                Factory.getTitleWithStation(
                                                                    (this@HomeActivity.context), categoryOfQuery.name
                                                                )
                                                            EventBus.getDefault()
                                                                .post(message)
                                                            val eventData =
                                                               BrowsingEvent.EventData()
                                                            eventData.channel_code =
                                                                categoryOfQuery.code
                                                            CarvaanRemote.instance
                                                        }
                                                    }
                                                }
                                                "PLAYLIST_GO" -> {
                                                    if (allJson.response.data.go_playlist.size > 0) {
                                                        val category: Category =
                                                            allJson.response.data.go_playlist[0]
                                                        val categoryOfQuery: Category? =
                                                            DataManager.seachCategoryById(
                                                                this@HomeActivity.context,
                                                                category.code.toInt()
                                                            )

                                                        if (categoryOfQuery != null) {
                                                            val message =
                                                                Message(
                                                                    "Category Clicked"
                                                                )
                                                            message.action =
                                                                BTPlayer.ACTION.OPEN
                                                            message.parentId =
                                                                categoryOfQuery.code
                                                            message.parentType =
                                                                categoryOfQuery.typeOfCategory
                                                            message.category =
                                                                categoryOfQuery
                                                            message.voice = true
                                                            mPlayerHeader =
                                                                Factory.getTitleWithStation(
                                                                    (this@HomeActivity.context), categoryOfQuery.name
                                                                )
                                                            EventBus.getDefault()
                                                                .post(message)
                                                            val eventData =
                                                               BrowsingEvent.EventData()
                                                            eventData.channel_code =
                                                                categoryOfQuery.code
                                                            CarvaanRemote.instance
                                                            val bundle =
                                                                Bundle()

                                                            bundle.putString(
                                                                "category",
                                                                "OPEN"
                                                            )
                                                            bundle.putString(
                                                                "id",
                                                                categoryOfQuery.code
                                                            )
                                                            BaseFragment.closeIntent.putExtras(bundle)
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.PAUSE
                                                    .toString().lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            // Acts only when a song is loaded (currentSongCode is
                                            // not -1) and playing. Otherwise it tells the user
                                            // playback is already paused.
                                            if (currentSongCode != -1 && mControlsFragment.isPlaying()) {
                                                // For the app play type, only the play/pause images
                                                // are updated here. The argument is true when
                                                // playerController exists and its playWhenReady() is
                                                // false. Other play types go through
                                                // togglePlayPause.
                                                if (playType.equals(
                                                        Factory.PlayType.app,
                                                        ignoreCase = true
                                                    )
                                                ) {
                                                    if (mControlsFragment != null) {
                                                        mControlsFragment.updatePlayPauseImages(
                                                            playerController != null && !playerController!!.playWhenReady()
                                                        )
                                                    }
                                                } else {
                                                    togglePlayPause()
                                                }
                                            } else {
                                                showAToast(getString(R.string.already_paused))
                                            }
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.INCREASEVOLUME.toString()
                                                    .lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            volUpVoice()
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.DECREASEVOLUME.toString()
                                                    .lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            volDownVoice()
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.MAXVOLUME.toString()
                                                    .lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            volMax()
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.MINVOLUME.toString()
                                                    .lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            volDownVoice()
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.MUTE.toString().lowercase(
                                                    Locale.getDefault()
                                                ), ignoreCase = true
                                            )
                                        ) {
                                            volMin()
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.REPEAT.toString()
                                                    .lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            // Repeat applies only while a playlist is playing and
                                            // parent is "playlistuser". Anything else shows a
                                            // toast and leaves repeatMode unchanged.
                                            if (isPlaylistPlaying && parent.equals(
                                                    "playlistuser",
                                                    ignoreCase = true
                                                )
                                            ) {
                                                repeatMode = true
                                                CarvaanRemote.instance!!.localBroadcastManager
                                                    .sendBroadcast(BaseFragment.updateRepeatShuffleIntent)
                                            } else {
                                                showAToast(getString(R.string.repeat_playlist))
                                            }
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.SHUFFLE.toString()
                                                    .lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            if (isPlaylistPlaying
                                                && parent.toString()
                                                    .equals("playlistuser", ignoreCase = true)
                                            ) {
                                                // The queue is shuffled in place, and only when it
                                                // has entries. shuffleOn is set to true either way.
                                                if (playerQueue.isNotEmpty()) {
                                                    playerQueue.shuffle()
                                                }
                                                shuffleOn = true
                                                CarvaanRemote.instance!!.localBroadcastManager
                                                    .sendBroadcast(BaseFragment.updateRepeatShuffleIntent)
                                            } else {
                                                showAToast(getString(R.string.shuffle_playlist))
                                            }
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.RESUME.toString()
                                                    .lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            // RESUME tests currentSong for null, where PAUSE tests
                                            // currentSongCode against -1.
                                            if (currentSong != null && !mControlsFragment.isPlaying()) {
                                                if (playType.equals(
                                                        Factory.PlayType.app,
                                                        ignoreCase = true
                                                    )
                                                ) {
                                                    if (mControlsFragment != null) {
                                                        mControlsFragment.updatePlayPauseImages(
                                                            playerController != null && !playerController!!.playWhenReady()
                                                        )
                                                    }
                                                } else {
                                                    togglePlayPause()
                                                }
                                            } else {
                                                showAToast(getString(R.string.resume_song))
                                            }
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.STOP.toString().lowercase(
                                                    Locale.getDefault()
                                                ), ignoreCase = true
                                            )
                                        ) {
                                            // STOP acts only when a song is loaded and playing.
                                            // For the app play type it stops the controller,
                                            // skipping the call if the controller is null, before
                                            // refreshing the images.
                                            if (currentSong != null && mControlsFragment.isPlaying()) {
                                                if (playType.equals(
                                                        Factory.PlayType.app,
                                                        ignoreCase = true
                                                    )
                                                ) {
                                                    playerController?.stop()
                                                    if (mControlsFragment != null) {
                                                        mControlsFragment.updatePlayPauseImages(
                                                            playerController != null && !playerController!!.playWhenReady()
                                                        )
                                                    }
                                                } else {
                                                    togglePlayPause()
                                                }
                                            } else {
                                                showAToast(getString(R.string.already_paused))
                                            }
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.NEXT.toString().lowercase(
                                                    Locale.getDefault()
                                                ), ignoreCase = true
                                            )
                                        ) {
                                            next()
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.PREVIOUS.toString()
                                                    .lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            previous()
                                        }
                                    } else {
                                        // The server's message for any non-1 status is shown as it
                                        // arrives.
                                        showAToast(allJson.response.message)
                                    }
                                }
                            } else {
                                // A failed call that still returns an AllJson shows its message. A
                                // failed call with any other return object shows nothing.
                                if (returnObject is AllJson) {
                                    val allJson = returnObject
                                    showAToast(allJson.response.message)
                                }
                            }
                        }

                        override fun onError(
                            volleyError: VolleyError?,
                            errorResponse: ErrorResponse?,
                            message: String
                        ) {
                            // Only Error subclasses are caught and reported to Crashlytics. An
                            // Exception thrown while hiding the progress view or showing the toast
                            // is not caught here.
                            try {
                                runOnUiThread { hideProgress() }
                                showAToast(message)
                            } catch (error: Error) {
                                Logger.d("error  = $error")
                                FirebaseCrashlytics.getInstance().recordException(error)
                                FirebaseCrashlytics.getInstance().log("error  = $error")
                            }
                        }
                    }
                // The command is passed through Utils.encode before it is set as the query.
                // execute() is called only after the listener above is attached.
                commandVoiceSearch.setQuery(Utils.encode(command))
                commandVoiceSearch.execute()
                CarvaanRemote.instance
            }
        }
    }
}

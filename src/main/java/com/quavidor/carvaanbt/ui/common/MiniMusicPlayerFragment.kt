/*
 * Shows the bottom mini player and, when its sliding panel is dragged open, the full player with
 * song details, artwork, seek bar and transport buttons. It is filled from two sources. The first
 * is `updateSong`, which takes a `Song` pushed in by the host activity. The second, for app
 * playback, is `initData`, which subscribes once to the `PlayerController` LiveData and flows and
 * feeds every media item back through `updateSong`. Playback state changes go through
 * `updatePlayState` or `updatePlayPauseImages` into `onPlaybackStateChanged`. That method
 * broadcasts the new state and logs how long the previous song played. Much of the shared state
 * lives in static fields of `HomeActivity`, such as `currentSong`, `prevSong`, `isRadioPlaying`
 * and `playType`, which this fragment both reads and writes.
 */
package com.quavidor.carvaanbt.ui.common

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.MediaItem

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.ext.getActor
import com.quavidor.carvaanbt.ext.getAlbumImageBase
import com.quavidor.carvaanbt.ext.getBaseCover
import com.quavidor.carvaanbt.ext.getDuration
import com.quavidor.carvaanbt.ext.getLyricist
import com.quavidor.carvaanbt.ext.toSong
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.service.PlayState
import com.quavidor.carvaanbt.service.PlayerController
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.frag.PlayerQueueFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.utility.TimeUtils

import java.util.Formatter
import java.util.Locale

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

import org.greenrobot.eventbus.EventBus

/**
 * The host activity must implement `SlidingPanelController`, otherwise `onAttach` throws. Click
 * handling for every player button is routed through the single `onClick` below, keyed by view id.
 */
class MiniMusicPlayerFragment : BasePlayerFragment(), View.OnClickListener, SlidingPanelListener {

    lateinit var mToolbarTitle: TextView

    lateinit var queueButton: ImageView
    lateinit var backArrow: ImageView
    lateinit var mTitleSmall: TextView

    lateinit var mArtImageSmall: ImageView
    lateinit var mArtistSmall: TextView
    lateinit var mActor: TextView
    lateinit var mCurrentTime: TextView
    lateinit var mEndTime: TextView
    lateinit var mSinger: TextView
    lateinit var mTitleLarge: TextView
    lateinit var mPlayPause: ImageView
    lateinit var mPlayPauseLarge: ImageButton
    lateinit var mSkipPrevLarge: ImageButton
    lateinit var mSkipNextLarge: ImageButton
    lateinit var mArtImageLarge: ImageView
    lateinit var micBtn: ImageView
    lateinit var btnAddToPlaylist: Button
    lateinit var mMusicComposer: TextView
    lateinit var lyricist: TextView
    /**
     * Assigned in `onAttach`, so it is available before any view is created or clicked.
     */
    lateinit var mSlidingPanelController: SlidingPanelController
    lateinit var seekPlayerProgress: SeekBar
    /**
     * True while the user's finger is on the seek bar; the `playProgress` collector skips updates
     * during that time so the thumb does not jump back under the user.
     */
    var isDraggingProgress = false
    /**
     * Tracks whether the panel is shown in its expanded form; `onPlayerSlide` uses it so that the
     * layout is switched only when the 0.1 threshold is actually crossed.
     */
    var mIsExpanded = false
    lateinit var mPlayerProgressLyt: RelativeLayout
    lateinit var fullPlayerControls: RelativeLayout
    /**
     * Taken from the activity's static song when the fragment instance is created. After that it
     * is replaced by each `updateSong` call, and the old value becomes `HomeActivity.prevSong`.
     */
    var currentSong = HomeActivity.currentSong
    /**
     * The JVM names are changed because the explicit `isPlaying()` and `setPlaying()` functions
     * below would otherwise collide with the property's generated accessor signatures.
     */
    @get:JvmName("isPlayingValue")
    @set:JvmName("setPlayingValue")
    var isPlaying = true
    // Getter/setter-form calls (HomeActivity) on the flag above.
    fun isPlaying(): Boolean = isPlaying
    fun setPlaying(value: Boolean) { isPlaying = value }
    var data = BrowsingEvent.EventData()
    /**
     * Last seek bar value, in milliseconds, at which the current-time label was redrawn. It is
     * reset to 0 for each new media item in `initData`.
     */
    private var lastProgress: Int = 0
    /**
     * Resolved lazily from the application's play service module on first access and then cached
     * in the backing field. `requireContext()` throws if this is first read while the fragment is
     * detached.
     */
    val playerController: PlayerController?
        get() {
            if (_playerController == null) {
                _playerController = (requireContext().applicationContext as CarvaanRemote).playServiceModule.playerController
            }
            return _playerController
        }
    private var _playerController: PlayerController? = null

    override fun onSongChange() {

    }

    override fun updateDownloadInfo() {

    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {

    }
    override fun logScreenVisitAnalyticsEvent() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views are looked up in `initUi` right after inflation, so all `lateinit` view fields are
        // set before `onCreateView` returns.
        val view = inflater.inflate(R.layout.mini_music_layout, container, false)
        initUi(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The mic button gets a click listener only when voice is enabled in prefs. The else
        // branch only tints it with the accent colour.
        if (CarvaanRemote.instance!!.prefs.enableVoice) {
            micBtn.setOnClickListener(this)
            micBtn.setColorFilter(
                ContextCompat.getColor(
                    requireContext(), R.color.white
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            micBtn.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorAccent
                ), PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Binds every view field, picks the add-button label by device model, and wires click
     * listeners. The queue button is hidden here, so its click branch is not reachable through
     * this layout.
     */
    private fun initUi(view: View) {
        mToolbarTitle = view.findViewById(R.id.title_toolbar)
        queueButton = view.findViewById(R.id.player_queue)
        backArrow = view.findViewById(R.id.mini_player_back_arrow)

        mToolbarTitle.setText(R.string.music_player)

        mTitleSmall = view.findViewById(R.id.title_small)
        mArtistSmall = view.findViewById(R.id.artist_small)
        mPlayPause = view.findViewById(R.id.play_pause)

        mArtImageSmall = view.findViewById(R.id.art_image_small)
        mTitleLarge = view.findViewById(R.id.mini_player_title)
        lyricist = view.findViewById(R.id.lyricist_value)
        mMusicComposer = view.findViewById(R.id.music_composer_value)
        mEndTime = view.findViewById(R.id.endtimeTV)
        mCurrentTime = view.findViewById(R.id.currenttimeTV)
        mSinger = view.findViewById(R.id.singer_value)
        mActor = view.findViewById(R.id.actor_value)
        mPlayPauseLarge = view.findViewById(R.id.play_pause_large)
        mSkipPrevLarge = view.findViewById(R.id.prev_large)
        mSkipNextLarge = view.findViewById(R.id.next_large)
        mArtImageLarge = view.findViewById(R.id.art_image_large)
        btnAddToPlaylist = view.findViewById(R.id.btn_add_to_playlist)
        micBtn = view.findViewById(R.id.mic_btn)
        seekPlayerProgress = view.findViewById(R.id.seekBar)
        mPlayerProgressLyt = view.findViewById(R.id.player_progress_lyt)
        fullPlayerControls = view.findViewById(R.id.full_player_control_container)
        micBtn.visibility = View.VISIBLE
        // The three model ids are compared ignoring case. Each null-safe chain compares against
        // `true`, so a missing instance, prefs or model falls through to the generic playlist
        // label.
        if (CarvaanRemote.instance?.prefs?.selectedModel?.equals(
                    "c_hindi_go",
                    true
                ) == true || CarvaanRemote.instance?.prefs?.selectedModel?.equals(
                "c_go_gold", true
            ) == true || CarvaanRemote.instance?.prefs?.selectedModel?.equals("c_tamil_go", true) ==
            true
        ) {
            btnAddToPlaylist.text = getString(R.string.add_to_my_music).uppercase()
        } else {
            btnAddToPlaylist.text = getString(R.string.song_option_add_to_playlist).uppercase()
        }

        mPlayPause.setOnClickListener(this)
        mPlayPauseLarge.setOnClickListener(this)
        mSkipPrevLarge.setOnClickListener(this)
        mSkipNextLarge.setOnClickListener(this)
        backArrow.setOnClickListener(this)
        btnAddToPlaylist.setOnClickListener(this)

        queueButton.visibility = View.GONE
    }

    /**
     * Casts the host context to `SlidingPanelController` and rethrows a `ClassCastException` with
     * the context named, so a wrong host fails at attach time rather than on the first button
     * press.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mSlidingPanelController = context as SlidingPanelController
        } catch (e: ClassCastException) {
            throw ClassCastException(
                context.toString() + " must implement SlidingPanelController"
            )
        }
    }

    override fun onPlayerExpanded() {

    }


    override fun onPlayerClosed() {
    }

    /**
     * Pushes one song's metadata into both the mini and the full layouts. The label is refreshed
     * first, even when the fragment is not attached. All view and artwork work is skipped unless
     * the fragment is added, has an activity, and the activity says the player should be visible.
     */
    fun updateSong(mSong: Song) {


        // The same device-model test as in `initUi`, repeated so the label is correct after prefs
        // change. Here `instance!!` is used, so a null application instance throws.
        if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_hindi_go", true) || CarvaanRemote.instance!!.prefs.selectedModel.equals(
                "c_go_gold", true
            ) || CarvaanRemote.instance!!.prefs.selectedModel.equals("c_tamil_go", true)
        ) {
            btnAddToPlaylist.text = getString(R.string.add_to_my_music).uppercase(Locale.getDefault())
        } else {
            btnAddToPlaylist.text =
                getString(R.string.song_option_add_to_playlist).uppercase(Locale.getDefault())
        }

        if (activity != null && isAdded && HomeActivity.shouldPlayerVisible) {
            // The outgoing song is recorded as previous before being replaced.
            // `onPlaybackStateChanged` compares `prevSong` with the current song to decide whether
            // to report the played duration.
            HomeActivity.prevSong = currentSong
            currentSong = mSong
            isPlaying = true

            // For radio the small title shows a header or station title. A selected channel
            // overrides the header, because it is assigned last. The song name moves to the second
            // line.
            if (HomeActivity.isRadioPlaying == true) {
                activity?.let { activity ->
                    if (Factory.isCarvaanOnlyModel()) {
                        mTitleSmall.text = HomeActivity.mPlayerHeader
                    }
                    HomeActivity.selectedChannel?.let {
                        Log.d("Sam test", "Category name = ${it.name}")
                        mTitleSmall.text = Factory.getTitleWithStation(activity, it.name)
                    }
                }
                mArtistSmall.text = mSong.songName
            } else {
                mTitleSmall.text = mSong.songName
                mArtistSmall.text = mSong.albumName
            }
            mToolbarTitle.text = HomeActivity.mPlayerHeader

            mTitleLarge.text = mSong.songName

            // Each credit line is hidden when its field is null or blank; otherwise it is shown as
            // an HTML-formatted label followed by the value.
            if (mSong.musicDir.isNullOrBlank()) {
                mMusicComposer.visibility = View.GONE
            } else {
                mMusicComposer.visibility = View.VISIBLE
                mMusicComposer.text = Factory.fromHtml(
                    "<font color='#A1A3A6'>Music Composer(s): </font> <font color='#A1A3A6'>" +
                            mSong.musicDir + "</font>"
                )
            }

            if (mSong.lyricst.isNullOrBlank()) {
                lyricist.visibility = View.GONE
            } else {
                lyricist.visibility = View.VISIBLE
                lyricist.text = Factory.fromHtml(
                    "<font color='#A1A3A6'>Lyricist(s): </font> <font color='#A1A3A6'>" +
                            mSong.lyricst + "</font>"
                )
            }

            if (mSong.singer.isNullOrBlank()) {
                mSinger.visibility = View.GONE
            } else {
                mSinger.visibility = View.VISIBLE
                mSinger.text = Factory.fromHtml(
                    "<font color='#A1A3A6'>Artiste(s): </font> <font color='#A1A3A6'>" +
                            mSong.singer + "</font>"
                )
            }

            if (mSong.actor.isNullOrBlank()) {
                mActor.visibility = View.GONE
            } else {
                mActor.visibility = View.VISIBLE
                mActor.text = Factory.fromHtml(
                    "<font color='#A1A3A6'>Actor(s): </font> <font color='#A1A3A6'>" +
                            mSong.actor + "</font>"
                )
            }


            val options = RequestOptions()
            options.placeholder(R.drawable.default_ract)
            options.error(R.drawable.default_ract)


            Log.d("ALBUM COVER", "IMAGE ${mSong.albumImage}")
            // Types "a" and "s" (compared ignoring case) load artwork through the wifi image URL
            // helpers. Every other type loads sized images from `getImageUrl`. The same
            // placeholder and error drawable is used for both image views.
            if (mSong.type.equals("a", true) || mSong.type.equals("s", true)) {
                Glide.with(homeContext as FragmentActivity)
                    .load(Factory.getWifiSongImageUrl(mSong.albumImage)).apply(options)
                    .into(mArtImageSmall)
                Glide.with(homeContext as FragmentActivity)
                    .load(Factory.getWifiSongImageUrlBig(mSong.albumImage)).apply(options)
                    .into(mArtImageLarge)

            } else {
                Glide.with(homeContext as FragmentActivity)
                    .load(
                        Factory.getImageUrl(
                            mSong.albumImage, Constants.IMAGE_SMALL_SQUARE, true
                        )
                    ).apply(options).into(mArtImageSmall)
                Glide.with(homeContext as FragmentActivity)
                    .load(
                        Factory.getImageUrl(
                            mSong.albumImage, Constants.IMAGE_PLAYER_BIG_IMAGE, true
                        )
                    ).apply(options).into(mArtImageLarge)

            }

            // Called with `true` because `isPlaying` was just set above, so a new song always
            // starts with the pause icon showing.
            updatePlayPauseImages(isPlaying)
        } else {
            Logger.d("Preventing to crash app by checking fragment is attached or not")
        }

        // The player controller subscriptions are started only once per fragment instance, and
        // only for app play type with a view present. The flag is set before `initData` runs, so
        // re-entrant calls from its observers do not subscribe again.
        if (!initialized && isAdded && view != null && HomeActivity.playType.equals(Factory.PlayType.app, true)) {
            initialized = true
            initData()
        }

    }

    var initialized = false

    /**
     * Applies only when the selected play type is carvaan with BLE connected, or is app. `&&`
     * binds tighter than `||`, so app play type passes regardless of the BLE state.
     */
    fun updatePlayPauseImages(newState: Boolean) {
        if (CarvaanRemote.instance!!.prefs.selectedPlayType.equals(Factory.PlayType.carvaan, false) && (homeContext as HomeActivity).isBleConnected || CarvaanRemote.instance!!.prefs.selectedPlayType.equals(
                Factory.PlayType.app, false
            )
        ) {
            if (HomeActivity.shouldPlayerVisible && currentSong != null) {
                // When the fragment is not yet visible, the call reposts itself every 100 ms. Each
                // retry re-checks all the conditions above, so the retries stop once the player is
                // hidden or the song is null.
                if (isVisible) {
                    // The icons and the state reported to `onPlaybackStateChanged` always move
                    // together: `true` maps to the pause icon and PLAYING, and `false` maps to the
                    // play icon and PAUSED.
                    this.isPlaying = newState
                    if (newState) {
                        mPlayPauseLarge.setImageResource(R.drawable.ic_pause_white_saffron_large)
                        mPlayPause.setImageResource(R.drawable.ic_pause_white_saffron)
                        onPlaybackStateChanged(BTPlayer.STATE.PLAYING)
                    } else {
                        mPlayPauseLarge.setImageResource(R.drawable.ic_play_white_saffron_large)
                        mPlayPause.setImageResource(R.drawable.ic_play_white_saffron)
                        onPlaybackStateChanged(BTPlayer.STATE.PAUSED)
                    }
                    // Re-run on each state change so that the progress row, the add button and the
                    // skip buttons match the current play type and song type.
                    hideAddtoPlaylistButton()
                } else {
                    Logger.d("Player is not attached, So pushing handler here with 100ms delay")
                    mHandler.postDelayed(
                        {
                            updatePlayPauseImages(
                                newState
                            )
                        }, 100
                    )
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both play/pause buttons share one path. The analytics toggle event is logged
            // whatever branch controlled playback, with the song code only when a current song
            // exists.
            R.id.play_pause, R.id.play_pause_large -> {
                if (CarvaanRemote.instance != null) {
                    // When the activity reports a single-song value other than -1 and nothing is
                    // currently PLAYING, a repeat broadcast is sent instead of a plain toggle. For
                    // example, a value of 0 while paused restarts through `repeatIntent`.
                    // `activity` is cast without a null check.
                    if ((activity as HomeActivity).singleSongAvailable != -1 && !HomeActivity.currentState.toString()
                            .equals(BTPlayer.STATE.PLAYING.toString(), ignoreCase = true)
                    ) {

                        CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(
                            repeatIntent
                        )
                    } else {

                        // App playback talks to the local `PlayerController`; any other play type
                        // asks the receiver of `toggleIntent` to toggle.
                        if (HomeActivity.playType.equals(Factory.PlayType.app, true)) {
                            playerController?.playPause()
                        } else {
                            CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(
                                toggleIntent
                            )
                        }

                    }
                }

                val data = BrowsingEvent.EventData()
                if (currentSong != null) {
                    data.song_code = currentSong!!.songCode.toString()
                }

                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logClickEvent("PLAYER_TOGGLE", data)
                    )
                }
            }

            R.id.prev_large -> {
                val data = BrowsingEvent.EventData()
                // For app play type a song whose progress is not 100 needs a network connection
                // before skipping back. Without one the no-internet dialog is shown and nothing is
                // skipped. A progress of 100, or any other play type, skips the check.
                // `currentSong!!` throws if no song is set.
                if (CarvaanRemote.instance!!.prefs.selectedPlayType.equals(
                        Factory.PlayType.app, false
                    )
                ) {
                    if (currentSong!!.progress != 100) {
                        if (NetworkUtils.isNetworkConnected(context)) {
                            // The selected play type in prefs and `HomeActivity.playType` are
                            // separate values. The first gates the network check, and the second
                            // chooses between the controller and the inherited `previous()`.
                            if (HomeActivity.playType.equals(Factory.PlayType.app, true)) {
                                playerController?.prev()
                            } else {
                                previous()
                            }
                        } else {
                            (homeContext as HomeActivity).showErrorMessage(
                                getString(R.string.dialog_title_no_internet),
                                getString(R.string.dialog_message_no_internet)
                            )
                        }

                    } else {
                        if (HomeActivity.playType.equals(Factory.PlayType.app, true)) {
                            playerController?.prev()
                        } else {
                            previous()
                        }
                    }
                } else {
                    if (HomeActivity.playType.equals(Factory.PlayType.app, true)) {
                        playerController?.prev()
                    } else {
                        previous()
                    }
                }

                if (currentSong != null) {
                    data.song_code = currentSong!!.songCode.toString()
                }

                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logClickEvent(
                            "FULLPLAYER_PREVIOUS",
                            data
                        )
                    )
                }
            }

            // Follows the same network gate as previous, but every allowed path calls the
            // inherited `next()` without consulting `HomeActivity.playType`.
            R.id.next_large -> {
                if (CarvaanRemote.instance!!.prefs.selectedPlayType.equals(
                        Factory.PlayType.app, false
                    )
                ) {
                    if (currentSong!!.progress != 100) {
                        if (NetworkUtils.isNetworkConnected(context)) {
                            next()
                        } else {
                            (homeContext as HomeActivity).showErrorMessage(
                                getString(R.string.dialog_title_no_internet),
                                getString(R.string.dialog_message_no_internet)
                            )
                        }
                    } else {
                        next()
                    }
                } else {
                    next()
                }
                // This analytics event is built on an IO coroutine, so it reads `currentSong`
                // whenever the coroutine runs, which may be after `next()` has changed it. This
                // scope is not tied to the fragment lifecycle.
                CoroutineScope(Dispatchers.IO).launch {
                    val data = BrowsingEvent.EventData()
                    if (currentSong != null) {
                        data.song_code = currentSong!!.songCode.toString()
                    }
                    if (CarvaanRemote.instance != null) {
                        CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                            CarvaanRemote.instance!!.tracker.logClickEvent(
                                "FULLPLAYER_NEXT",
                                data
                            )
                        )
                    }
                }
            }

            // Collapses the panel before posting, so the add-to-playlist request is handled with
            // the mini player showing. The request goes out on the default EventBus with the song
            // code and the ADD_TO_PLAYLIST action, and `currentSong!!` throws if no song is set.
            R.id.btn_add_to_playlist -> {
                mSlidingPanelController.collapsePanel()
                mIsExpanded = false
                val message = Message("Song should be added to playlist")
                message.songId = currentSong!!.songCode
                message.action = BTPlayer.ACTION.ADD_TO_PLAYLIST
                message.message = "Song should be added to playlist"
                EventBus.getDefault().post(message)

                val data = BrowsingEvent.EventData()
                if (currentSong != null) {
                    data.song_code = currentSong?.songCode.toString()
                }
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logClickEvent(
                            "FULLPLAYER_ADDTOPLAYLIST",
                            data
                        )
                    )
                }
            }

            R.id.mini_player_back_arrow -> {
                mSlidingPanelController.collapsePanel()
                mIsExpanded = false

            }

            R.id.player_queue -> {

                val playerOptionsDialog = PlayerQueueFragment.newInstance()
                playerOptionsDialog.show(childFragmentManager, "Queue")
            }

            // Collapses the panel, then sends a local broadcast whose action string is the
            // VOICE_BTN_CLICKED enum name, for whatever receiver listens for it.
            R.id.mic_btn -> {
                mSlidingPanelController.collapsePanel()
                mIsExpanded = false

                val intent = Intent(BTPlayer.ACTION.VOICE_BTN_CLICKED.toString())
                LocalBroadcastManager.getInstance(homeContext!!).sendBroadcast(intent)
            }
        }
    }

    /**
     * Restores the collapsed layout: the toolbar is hidden, the mini player row is shown, and the
     * expanded flag is cleared so the next slide past 0.1 re-expands.
     */
    override fun onPlayerCollapsed() {
        mIsExpanded = false
        if (view != null) {
            view?.findViewById<LinearLayout>(
                R.id.toolbar_container
            )?.visibility = View.GONE

            view?.findViewById<RelativeLayout>(
                R.id.mini_player_container
            )?.visibility = View.VISIBLE

        }
    }

    override fun disableMicBtn() {

    }

    /**
     * Only re-enables clicks; the listener itself is attached in `onResume`.
     */
    override fun enableMicBtn() {
        micBtn.isClickable = true
    }

    /**
     * Switches the layout once per crossing of offset 0.1, using `mIsExpanded` to prevent repeated
     * work. For example, dragging while collapsed through 0.05, then 0.2, then 0.5 swaps to the
     * toolbar once at 0.2. Dragging while expanded back down to 0.08 swaps to the mini row and
     * shows the notch again.
     */
    override fun onPlayerSlide(offset: Float, notchView: View) {
        if (mIsExpanded && offset < 0.1) {
            mIsExpanded = false
            if (view != null) {
                view?.findViewById<LinearLayout>(
                    R.id.toolbar_container
                )?.visibility = View.GONE

                view?.findViewById<RelativeLayout>(
                    R.id.mini_player_container
                )?.visibility = View.VISIBLE
                notchView.visibility = View.VISIBLE
            }
        } else if (!mIsExpanded && offset >= 0.1) {
            mIsExpanded = true
            if (view != null) {
                view?.findViewById<RelativeLayout>(
                    R.id.mini_player_container
                )?.visibility = View.GONE

                notchView.visibility = View.GONE
                view?.findViewById<LinearLayout>(
                    R.id.toolbar_container
                )?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Does nothing unless both the application instance and `HomeActivity.currentSong` exist. It
     * sets the song's and, for radio, the channel's status, and sends the matching change
     * broadcasts. It reports a played duration only when one was computed.
     */
    override fun onPlaybackStateChanged(state: BTPlayer.STATE) {

        CarvaanRemote.instance?.let { carvaanRemote ->
            HomeActivity.currentSong?.let {
                val data = BrowsingEvent.EventData()
                playerController?.let { controller ->
                    val player = controller.player
                    // A duration is only considered when the player has moved past position 0. A
                    // song that has just started therefore produces no report.
                    if (player != null && player.currentPosition.toInt() > 0) {
                        HomeActivity.prevSong?.let { song ->
                            // Report how long the previous song was played when it is paused or replaced
                            if (song.songCode == HomeActivity.currentSong?.songCode && state == BTPlayer.STATE.PAUSED ||
                                song.songCode != HomeActivity.currentSong?.songCode && state == BTPlayer.STATE.PLAYING
                            ) {
                                // The duration is taken from the current player position in whole
                                // seconds, truncated. For example, 45 300 ms gives 45, and 800 ms
                                // gives 0, which the `> 0` check below then drops.
                                data.song_code = song.songCode.toString()

                                data.song_played_duration =
                                    player.currentPosition.toInt() / 1000
                                Log.e(
                                    "Duration",
                                    song.songName + "Player Song Change Total  Duration ${
                                        player.duration.toInt() / 1000
                                    }"
                                )
                                Log.e(
                                    "Duration",
                                    song.songName + "Played Song Duration ${data.song_played_duration}"
                                )

                            }
                        }
                    }
                }

                // The status is written before the broadcast so receivers of `songChangeIntent`
                // read the new state from the static song.
                HomeActivity.currentSong!!.status = state
                carvaanRemote.localBroadcastManager.sendBroadcast(songChangeIntent)

                if (HomeActivity.isRadioPlaying == true) {
                    HomeActivity.selectedChannel?.let { category ->
                        category.status = state
                        carvaanRemote.localBroadcastManager.sendBroadcast(categoryChangeIntent)
                    }
                }

                // `song_played_duration` keeps its default unless the block above ran. Only
                // positive values are logged as SONG_PLAYED_DURATION.
                if (data.song_played_duration > 0 && CarvaanRemote.instance != null) {
                    CarvaanRemote.instance?.let { remote ->
                        remote.analyticsManager.logOfflineEvent(
                            remote.tracker.logEvent("SONG_PLAYED_DURATION", "COMMUNICATION", data)
                        )
                    }
                    Log.e("Duration", "LOG SENT")
                }
            }
        }
    }

    /**
     * The seek bar works in milliseconds here, matching the `max` set from `currentSongDuration`
     * and the `playProgress` values written in `initData`. Calling this again replaces the
     * previous listener.
     */
    private fun initSeekBar() {
        seekPlayerProgress.requestFocus()
        seekPlayerProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Log.i(
                    TAG, "onProgressChanged: " + "\n" +
                            " PROGRESS:  " + progress + " " + "\n" +
                            " LAST_PROGRESS: " + lastProgress
                )
                // The time label is redrawn only when the value has moved at least 1000 ms since
                // the last redraw. For example, with `lastProgress` at 5000, a value of 5600 is
                // ignored, while 6000 updates the label and becomes the new `lastProgress`.
                if (abs(progress - lastProgress) >= 1000) { // Check for significant change
                    mCurrentTime.text = TimeUtils.formatMs(progress.toLong())
                    lastProgress = progress
                    Log.i(TAG, "onProgressChanged: UPDATED")
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isDraggingProgress = true
            }

            // A drag released while playing or paused seeks the controller to the thumb position
            // in ms. In any other state, or with no controller, the bar snaps back to 0.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar == null)
                    return

                isDraggingProgress = false
                val playState = playerController?.playState?.value
                if (playState?.isPlaying == true || playState?.isPausing == true) {
                    val progress = seekBar.progress.toLong()
                    playerController?.seekTo(progress)
                } else {
                    seekBar.progress = 0
                }
            }
        })


    }


    /**
     * Uses a seconds scale for the bar (duration / 1000), unlike the millisecond scale used by
     * `initSeekBar` and `initData`. The repeating runnable stops rescheduling once `isPlaying` is
     * false or the player is null.
     */
    @Deprecated("Not in use.. handled in different way...")
    private fun setProgress() {
        playerController?.player?.let {
            val mDuration = it.duration
            Logger.d("full time = $mDuration")
            seekPlayerProgress.max = mDuration.toInt() / 1000
            val pos = it.currentPosition
            seekPlayerProgress.progress = pos.toInt() / 1000
            mCurrentTime.text = stringForTime(pos.toInt())
            mEndTime.text = stringForTime(mDuration.toInt())
            val percent = it.bufferedPosition
            seekPlayerProgress.secondaryProgress = percent.toInt() / 1000
        }

        mHandler.post(object : Runnable {
            override fun run() {
                playerController?.player?.let {
                    if (!isPlaying)
                        return
                    val mDuration = it.duration
                    seekPlayerProgress.max = mDuration.toInt() / 1000
                    val pos = it.currentPosition
                    seekPlayerProgress.progress = pos.toInt() / 1000
                    mCurrentTime.text = stringForTime(pos.toInt())
                    mEndTime.text = stringForTime(mDuration.toInt())
                    val percent = it.bufferedPosition
                    seekPlayerProgress.secondaryProgress = percent.toInt() / 1000

                    // Reposts itself every second while the guard above passes, giving a
                    // once-per-second refresh of position, length and buffer.
                    mHandler.postDelayed(this, 1000)
                }

            }
        })
    }

    /**
     * Formats milliseconds as M:SS with hours, or MM:SS without them. For example, 3 725 000 ms
     * gives 3725 s, which is hours 1, minutes 2, seconds 5, so "1:02:05". 65 000 ms gives "01:05".
     */
    private fun stringForTime(timeMs: Int): String {
        val mFormatBuilder: StringBuilder = StringBuilder()
        val mFormatter: Formatter = Formatter(mFormatBuilder, Locale.getDefault())

        val totalSeconds = timeMs / 1000

        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600

        mFormatBuilder.setLength(0)
        return if (hours > 0) {
            mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            mFormatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    /**
     * Sets the progress row and the button visibility from the play type and song type. INVISIBLE
     * keeps the hidden buttons' space, so the layout does not shift between songs.
     */
    fun hideAddtoPlaylistButton() {
        Log.d("Update SONG", "UPDATE BUTTON")
        // The progress row exists only for app play type. Each call re-attaches the seek bar
        // listener.
        if (CarvaanRemote.instance!!.prefs.selectedPlayType.equals(Factory.PlayType.app, false)) {
            mPlayerProgressLyt.visibility = View.VISIBLE
            initSeekBar()
        } else {
            mPlayerProgressLyt.visibility = View.GONE
        }


        // The song types are compared case-sensitively here, unlike the ignore-case test in
        // `updateSong`. Types "s" and "a" hide the add button, and only "a" also hides previous
        // and next.
        if (currentSong?.type.equals("s", false) || currentSong?.type.equals("a", false)) {
            btnAddToPlaylist.visibility = View.INVISIBLE
        } else {
            btnAddToPlaylist.visibility = View.VISIBLE
        }

        if (currentSong?.type.equals("a", false)) {
            mSkipPrevLarge.visibility = View.INVISIBLE
            mSkipNextLarge.visibility = View.INVISIBLE

        } else {
            mSkipPrevLarge.visibility = View.VISIBLE
            mSkipNextLarge.visibility = View.VISIBLE
        }
    }

    /**
     * Subscribes once to the controller's current song, duration, play state, progress and
     * buffering. Each subscription is bound to the view lifecycle, so it stops with the view.
     */
    private fun initData() {
        playerController?.currentSong?.observe(viewLifecycleOwner) { mediaItem ->
            if (mediaItem != null) {
                // A media item whose id differs from the static song's `isrc` is treated as a new
                // song. `updateSong` runs before the static song is replaced, so `prevSong` still
                // gets the outgoing fragment song.
                if (HomeActivity.currentSong?.isrc != mediaItem.mediaId) {
                    this@MiniMusicPlayerFragment.updateSong(mediaItem.toSong())
                    HomeActivity.currentSong = mediaItem.toSong()
                }

                val title = mediaItem.mediaMetadata.title
                val artist = mediaItem.mediaMetadata.artist
                val album = mediaItem.mediaMetadata.albumTitle
                val duration = mediaItem.mediaMetadata.getDuration()
                val position = playerController?.playProgress?.value?.toLong() ?: 0


                // Resetting the last redraw point makes the first progress tick of the new item at
                // or above 1000 ms redraw the time label.
                lastProgress = 0
                // Publishes the controller's queue position to the activity, or 0 when no player
                // exists.
                HomeActivity.currentIndex =
                    playerController?.player?.currentMediaItemIndex ?: 0
                Log.d("Current INDEX", "INDEX ${HomeActivity.currentIndex}")
                TimeUtils.formatMs(playerController?.playProgress?.value?.toLong() ?: 0)
                TimeUtils.formatMs(mediaItem.mediaMetadata.getDuration())

                // This radio title logic mirrors `updateSong`, but the second line uses the item's
                // album title instead of the song name.
                if (HomeActivity.isRadioPlaying == true) {
                    if (Factory.isCarvaanOnlyModel()) {
                        mTitleSmall.text = HomeActivity.mPlayerHeader
                    }
                    HomeActivity.selectedChannel?.let {
                        Log.d("Sam test", "Category name = ${it.name}")
                        mTitleSmall.text = Factory.getTitleWithStation(requireContext(), it.name)
                    }
                    mArtistSmall.text = mediaItem.mediaMetadata.albumTitle
                } else {
                    mTitleSmall.text = title
                    mArtistSmall.text = album
                }

                mToolbarTitle.text = HomeActivity.mPlayerHeader
                mTitleLarge.text = title

                // Composer and artist use the nullable metadata fields with `isNullOrBlank`.
                // Lyricist and actor come from extension getters whose results are tested with
                // `isBlank`.
                if (mediaItem.mediaMetadata.composer.isNullOrBlank()) {
                    mMusicComposer.visibility = View.GONE
                } else {
                    mMusicComposer.visibility = View.VISIBLE
                    mMusicComposer.text = Factory.fromHtml(
                        "<font color='#A1A3A6'>" + "Music Composer(s): " + "</font>" + " " + "<font color='#A1A3A6'>" + mediaItem.mediaMetadata.composer + "</font>"
                    )
                }

                if (mediaItem.mediaMetadata.getLyricist().isBlank())
                    lyricist.visibility = View.GONE
                else {
                    lyricist.visibility = View.VISIBLE
                    lyricist.text = Factory.fromHtml(
                        "<font color='#A1A3A6'>" + "Lyricist(s): " + "</font>" + " " + "<font color='#A1A3A6'>" + mediaItem.mediaMetadata.getLyricist() + "</font>"
                    )
                }

                if (mediaItem.mediaMetadata.artist.isNullOrBlank())
                    mSinger.visibility = View.GONE
                else {
                    mSinger.visibility = View.VISIBLE
                    mSinger.text = Factory.fromHtml(
                        "<font color='#A1A3A6'>" + "Artiste(s): " + "</font>" + " " + "<font color='#A1A3A6'>" + mediaItem.mediaMetadata.artist + "</font>"
                    )
                }

                if (mediaItem.mediaMetadata.getActor().isBlank())
                    mActor.visibility = View.GONE
                else {
                    mActor.visibility = View.VISIBLE
                    mActor.text = Factory.fromHtml(
                        "<font color='#A1A3A6'>" + "Actor(s): " + "</font>" + " " + "<font color='#A1A3A6'>" + mediaItem.mediaMetadata.getActor() + "</font>"
                    )
                }

                this@MiniMusicPlayerFragment.updateCover(mediaItem)

                // The play state is re-applied after every item change, so the icons and the
                // reported state match the new item. `playerController!!` is asserted because the
                // observer only exists when a controller did.
                this@MiniMusicPlayerFragment.updatePlayState(playerController!!.playState.value)
            }
        }

        lifecycleScope.launch {
            // The bar's max is set in milliseconds from the duration, with the end-time label
            // formatted from the same value.
            playerController?.currentSongDuration?.observe(viewLifecycleOwner) {
                run {
                    seekPlayerProgress.max = it?.toInt() ?: 0
                    mEndTime.text = TimeUtils.formatMs(it!!)
                    Log.i(TAG, "initData: DURATION..... $it")
                }
            }
        }

        lifecycleScope.launch {
            // `collectLatest` cancels any earlier handling still running when a newer state
            // arrives, so only the latest state drives the icons and the reporting.
            playerController?.playState?.collectLatest {
                updatePlayState(it)
            }
        }

        lifecycleScope.launch {
            // Progress values are written straight to the bar in milliseconds, except while the
            // user is dragging.
            playerController?.playProgress?.collectLatest {
                if (!isDraggingProgress) {
                    seekPlayerProgress.progress = it.toInt()
                }
            }
        }

        lifecycleScope.launch {
            playerController?.bufferingPercent?.collectLatest {
                // Converts a buffered percentage to the bar's scale. For example, a max of 240 000
                // ms and 50 percent gives a secondary progress of 120 000.
                seekPlayerProgress.secondaryProgress = seekPlayerProgress.max * it / 100
            }
        }
    }

    /**
     * Picks artwork for one media item and loads it into both image views with the shared
     * placeholder and error drawable.
     */
    private fun updateCover(song: MediaItem) {
        val options = RequestOptions()
        options.placeholder(R.drawable.default_ract)
        options.error(R.drawable.default_ract)

        val baseCover = song.mediaMetadata.getBaseCover()
        val bigCover = song.mediaMetadata.artworkUri.toString()
        Log.i(TAG, "UPDATE_COVER:...... ${song.mediaMetadata.station}")
        Log.i(TAG, "UPDATE_COVER:...... ${song.mediaMetadata.getAlbumImageBase()}")
        Log.i(TAG, "UPDATE_COVER_SMALL:......$baseCover ")
        Log.i(TAG, "UPDATE_COVER_BIG:......$bigCover ")

        // The station field carries the song type; only "a" and "s" songs use the wifi image urls
        val station = song.mediaMetadata.station
        // A station value outside "a" and "s", ignoring case, loads `artworkUri` into both views
        // and returns. A null station falls through to the wifi URLs, like "a" and "s" do.
        if (station != null && !station.toString().equals("a", true) && !station.toString().equals("s", true)) {
            Glide.with(homeContext as FragmentActivity).load(bigCover).apply(options)
                .into(mArtImageSmall)
            Glide.with(homeContext as FragmentActivity).load(bigCover).apply(options)
                .into(mArtImageLarge)
            return
        }

        Glide.with(homeContext as FragmentActivity)
            .load(Factory.getWifiSongImageUrl(song.mediaMetadata.getAlbumImageBase())).apply(options)
            .into(mArtImageSmall)
        Glide.with(homeContext as FragmentActivity)
            .load(Factory.getWifiSongImageUrlBig(song.mediaMetadata.getAlbumImageBase())).apply(options)
            .into(mArtImageLarge)
    }

    /**
     * Only Pause and Playing change the icons and notify `onPlaybackStateChanged`. Idle and
     * Preparing leave the current icons as they are.
     */
    fun updatePlayState(playState: PlayState) {
        when (playState) {
            PlayState.Idle -> {}
            PlayState.Pause -> {
                mPlayPauseLarge.setImageResource(R.drawable.ic_play_white_saffron_large)
                mPlayPause.setImageResource(R.drawable.ic_play_white_saffron)
                onPlaybackStateChanged(BTPlayer.STATE.PAUSED)
            }
            PlayState.Playing -> {
                mPlayPauseLarge.setImageResource(R.drawable.ic_pause_white_saffron_large)
                mPlayPause.setImageResource(R.drawable.ic_pause_white_saffron)
                onPlaybackStateChanged(BTPlayer.STATE.PLAYING)
            }
            PlayState.Preparing -> {}
        }
    }

    companion object {
        val TAG = "MiniMusicPlayerFragment"
    }
}

/*
 * Shows one playlist's songs, passed in through the fragment arguments, and lets the user rename
 * it, reorder or remove songs through drag and swipe, delete it, add songs, and start or toggle
 * shuffle and repeat playback. getData fetches the playlist's song ids from the server, or reads
 * the stored mapping when offline, and getSongs turns those ids into Song objects in
 * originalSongList, which SwapDeleteAdapter displays. enableEditMode switches between the
 * read-only title and play row and the edit-text title and save row, and saving sends
 * CommandPlaylistEdit with the adapter's removed ids and final id order. Shuffle and repeat state
 * live in static HomeActivity fields, and the buttons are highlighted only when that state is on
 * and HomeActivity.parentId names this playlist. readBundle runs in onCreateView before anything
 * reads mPlaylist, swapAdapter exists only after initializeUi, and receivers and the EventBus
 * subscription registered in onResume are released in onPause.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.command.CommandPlaylistDelete
import com.quavidor.carvaanbt.command.CommandPlaylistEdit
import com.quavidor.carvaanbt.command.CommandPlaylistSongIds
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.interfaces.OnStartDragListener
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.listener.SimpleItemTouchHelperCallback
import com.quavidor.carvaanbt.listener.SwapDeleteAdapter
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.PlaylistSongIdResponse
import com.quavidor.carvaanbt.model.PlaylistSongListModel
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.BasePlayerFragment
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils

import java.text.DateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements OnStartDragListener so the adapter, which receives this fragment in its constructor,
 * can ask mItemTouchHelper to begin a drag on a row.
 */
class PlaylistEditFragment : BasePlayerFragment(), OnStartDragListener {

    /**
     * Root view inflated in onCreateView; every view lookup and the mic tint colour resolve
     * through it.
     */
    lateinit var baseView: View

    /**
     * Set once by readBundle from the arguments; getSongs, the add-songs handler and
     * doUpdatePlaylist later overwrite its songlist and name in memory.
     */
    lateinit var mPlaylist: Playlist
    lateinit var mBackButton: ImageView
    lateinit var titleTextView: TextView
    lateinit var titleEditText: EditText
    lateinit var songListRecyclerView: RecyclerView
    lateinit var editLayout: TextView
    lateinit var swapAdapter: SwapDeleteAdapter
    lateinit var btnShuffle: TextView
    lateinit var btnRepeat: TextView
    lateinit var mItemTouchHelper: ItemTouchHelper
    /**
     * True while the title edit text and the save row are shown; only enableEditMode assigns it.
     */
    var editMode: Boolean = false
    lateinit var btnDeletePlaylist: TextView
    lateinit var btnSaveChanges: TextView
    lateinit var btnAddSongs: TextView
    lateinit var noData: TextView
    lateinit var micBtn: ImageView
    /**
     * Starts as the playlist name in readBundle, becomes the trimmed text from the title field on
     * save, and is what the title text view shows after a successful update.
     */
    var updatedPlaylistName: String = ""
    /**
     * Row made visible only in edit mode, the opposite of playliistChangeBtnLayout below;
     * enableEditMode always sets the two to opposite visibilities.
     */
    lateinit var songChangeBtnLayout: ConstraintLayout
    lateinit var playliistChangeBtnLayout: ConstraintLayout
    /**
     * Songs resolved by getSongs. Page 0 clears it before adding, so a reload replaces rather than
     * duplicates. It is handed to the adapter in doUpdateAdapter and assigned to
     * mPlaylist.songlist.
     */
    var originalSongList: ArrayList<Song> = arrayListOf()
    /**
     * Assigned only when the user confirms deletion in doDeletePlaylist, so it must not be read
     * before that.
     */
    lateinit var deleteCommand: CommandPlaylistDelete

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        baseView = inflater.inflate(R.layout.playlist_edit_frag, container, false)
        // Must run before initializeUi and getData, which read the lateinit mPlaylist.
        readBundle()
        mBackButton = baseView.findViewById(R.id.back_button)
        titleTextView = baseView.findViewById(R.id.tool_bar_title_tv)
        titleEditText = baseView.findViewById(R.id.tool_bar_title_et)
        editLayout = baseView.findViewById(R.id.btn_edit)

        songListRecyclerView = baseView.findViewById(R.id.playlist_song_list)

        playliistChangeBtnLayout = baseView.findViewById(R.id.playlist_change_btn_layout)
        btnAddSongs = baseView.findViewById(R.id.btn_add_songs)
        btnShuffle = baseView.findViewById(R.id.btn_shuffle)
        btnRepeat = baseView.findViewById(R.id.btn_repeat)

        songChangeBtnLayout = baseView.findViewById(R.id.song_change_btn_layout)
        btnDeletePlaylist = baseView.findViewById(R.id.btn_delete_playlist)
        btnSaveChanges = baseView.findViewById(R.id.btn_save_changes)
        noData = baseView.findViewById(R.id.no_data)
        micBtn = baseView.findViewById(R.id.mic_btn)
        return baseView
    }


    /**
     * Wires every click handler, chooses which rows are visible for the playlist type, sets the
     * initial shuffle and repeat highlight, and attaches the drag and swipe helper. It is the only
     * place swapAdapter is created, so the edit, shuffle, repeat and data callbacks depend on it
     * having run.
     */
    override fun initializeUi() {
        // The host title uses the stored playlist name, while the local title view shows
        // updatedPlaylistName; both hold the same value until a rename is saved.
        mFragmentInteractionListener?.doChangeFragmentTitle(mPlaylist.name)
        titleTextView.text = updatedPlaylistName
        swapAdapter = SwapDeleteAdapter(homeContext, mPlaylist, this, mPlaylist.name)

        mBackButton.setOnClickListener {
            activity?.onBackPressed()
        }
        // For types the Constants check accepts, the edit button and the add, shuffle and repeat
        // row are hidden, leaving songChangeBtnLayout as the layout declares it. Every other type
        // shows the play row and hides the save row, matching enableEditMode(false).
        if (Constants.isQuavidorPlaylist(mPlaylist.type)) {
            editLayout.visibility = View.GONE
            playliistChangeBtnLayout.visibility = View.GONE
        } else {
            playliistChangeBtnLayout.visibility = View.VISIBLE
            songChangeBtnLayout.visibility = View.GONE

            btnRepeat.visibility = View.VISIBLE
            btnShuffle.visibility = View.VISIBLE
        }

        micBtn.visibility = View.VISIBLE
        // With voice enabled, a mic tap sends the VOICE_BTN_CLICKED local broadcast. Otherwise no
        // listener is attached and the icon is only tinted with colorAccent through SRC_IN, so
        // taps do nothing.
        if (CarvaanRemote.getInstance()!!.prefs.enableVoice) {
            micBtn?.setOnClickListener {
                val broadcastIntent = Intent()
                broadcastIntent.action = BTPlayer.ACTION.VOICE_BTN_CLICKED.toString()
                LocalBroadcastManager.getInstance(homeContext).sendBroadcast(broadcastIntent)
            }
        } else {
            micBtn.setColorFilter(
                ContextCompat.getColor(baseView.context, R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN
            )
        }

        // Toggles edit mode, but only while online; offline shows an error and the mode stays as
        // it is. Cancelling restores the saved name and the adapter items from mPlaylist.songlist,
        // then reloads page 0, so unsaved removals and reorders are dropped. Entering edit mode
        // seeds the field with the current displayed name.
        editLayout.setOnClickListener {
            if (NetworkUtils.isNetworkConnected(homeContext)) {
                if (editMode) {
                    titleEditText.setText(mPlaylist.name)
                    swapAdapter.mItems = mPlaylist.songlist
                    swapAdapter.notifyDataSetChanged()
                    getData(0)
                } else {
                    titleEditText.setText(updatedPlaylistName)
                }

                enableEditMode(!editMode)
            } else {
                (homeContext as HomeActivity).showErrorMessage(
                    getString(R.string.dialog_title_no_internet),
                    getString(R.string.dialog_message_no_internet)
                )
            }

            // A click analytics event keyed by the playlist id is logged whether or not the action
            // went ahead, including the offline case; the other handlers follow the same pattern.
            val data = BrowsingEvent.EventData()
            data.channel_code = mPlaylist.id.toString()
            if (CarvaanRemote.getInstance() != null)
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                    CarvaanRemote.getInstance()!!.tracker.logClickEvent("PLAYLIST_EDIT_CLICK", data)
                )
        }

        // Saves only while online and with a non-blank trimmed name. A blank name shows an error
        // and leaves edit mode on. A valid name leaves edit mode, hides the keyboard and sends the
        // update.
        btnSaveChanges.setOnClickListener {
            if (NetworkUtils.isNetworkConnected(homeContext)) {
                val playlistName = titleEditText.text.toString().trim()
                if (playlistName.isBlank()) {
                    (homeContext as HomeActivity).showErrorMessage(
                        getString(R.string.dialog_title_error),
                        getString(R.string.toast_enter_name_playlist)
                    )
                } else {
                    updatedPlaylistName = playlistName.trim()
                    enableEditMode(false)
                    titleEditText.visibility = View.GONE
                    editLayout.text = getString(R.string.edit)
                    titleTextView.visibility = View.VISIBLE
                    playliistChangeBtnLayout.visibility = View.VISIBLE
                    songChangeBtnLayout.visibility = View.GONE
                    hideSoftKeyBord()
                    // Runs after enableEditMode(false) has already called
                    // swapAdapter.enableEdit(false, originalSongList), so it reads mSongsToDelete
                    // and songIds as the adapter holds them after that call.
                    doUpdatePlaylist()
                }
            } else {
                (homeContext as HomeActivity).showErrorMessage(
                    getString(R.string.dialog_title_no_internet),
                    getString(R.string.dialog_message_no_internet)
                )
            }

            val data = BrowsingEvent.EventData()
            data.channel_code = mPlaylist.id.toString()
            if (CarvaanRemote.getInstance() != null)
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                    CarvaanRemote.getInstance()!!.tracker.logClickEvent("PLAYLIST_SAVE_CLICK", data)
                )
        }

        // Deletion is refused while this playlist is the playing parent, compared without case.
        // The single-button alert's OK does nothing, and the early return skips the analytics
        // event, so no delete click is logged in that case.
        btnDeletePlaylist.setOnClickListener {

            if (HomeActivity.parentId.equals(mPlaylist.id.toString(), true)) {
                (homeContext as HomeActivity).showSingleButtonAlert(
                    getString(R.string.diaog_title_delete_playlist),
                    getString(R.string.currently_playing_playlist_delete_massage),
                    getString(R.string.ok),
                    object : SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {
                        }
                    },
                    false
                )
                return@setOnClickListener
            }
            // doDeletePlaylist performs its own network check and confirmation dialog before
            // anything is sent.
            doDeletePlaylist()

            val data = BrowsingEvent.EventData()
            data.channel_code = mPlaylist.id.toString()
            if (CarvaanRemote.getInstance() != null)
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                    CarvaanRemote.getInstance()!!.tracker.logClickEvent("PLAYLIST_DELETE_CLICK", data)
                )
        }
        // Paints both buttons from the shared HomeActivity state before any click, so a playlist
        // already playing with shuffle on shows highlighted on arrival.
        updateShuffle()
        updateRepeat()
        // In app play type, shuffle needs a network connection. With a song playing from this
        // playlist, the global flag is toggled and the button repainted. With another source
        // playing, the user is asked whether to start this playlist shuffled. When currentSongCode
        // is -1, the flag is toggled and this playlist is posted to start straight away.
        btnShuffle.setOnClickListener {

            if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(Factory.PlayType.app)) {
                if (!NetworkUtils.isNetworkConnected(context)) {
                    (activity as HomeActivity).showErrorMessage(
                        getString(R.string.dialog_title_no_internet),
                        getString(R.string.dialog_message_no_internet)
                    )
                    return@setOnClickListener
                }
            }

            if (HomeActivity.currentSongCode != -1) {
                if (HomeActivity.parentId.equals(mPlaylist.id.toString(), true)) {
                    HomeActivity.isShuffleOn = !HomeActivity.isShuffleOn

                    if (HomeActivity.isShuffleOn) {
                        if (!HomeActivity.playerQueue.isEmpty()) {
                            val temp: ArrayList<Song> = arrayListOf()
                            temp.addAll(swapAdapter.mItems)
                            // Only HomeActivity.playerQueue is reordered in place. The adapter
                            // receives a fresh list with the same songs in the same order, so the
                            // screen keeps playlist order while playback order changes.
                            Collections.shuffle(HomeActivity.playerQueue)
                            swapAdapter.mItems = temp
                        }
                    } else {
                        // Turning shuffle off restores the queue to the adapter's list order,
                        // unless the adapter is empty, in which case the shuffled queue is kept.
                        if (swapAdapter.mItems.size > 0)
                            HomeActivity.playerQueue = swapAdapter.mItems
                    }
                    updateShuffle()
                } else {
                    // An empty originalSongList means nothing has loaded, so a toast replaces the
                    // start prompt.
                    if (originalSongList.isEmpty()) {
                        showAToast(getString(R.string.toast_no_song_to_shuffle))
                    } else {
                        (homeContext as HomeActivity).showAlert(
                            getString(R.string.dialog_title_playlist_can_not_shuffle),
                            getString(R.string.dialog_message_playlist_start_question),
                            getString(R.string.yes),
                            getString(R.string.no),
                            object : AlertDialogFragment.AlertPositiveActionListener {
                                // Whatever the toggle produced, shuffle is then forced on and
                                // repeat off before the start message is posted over EventBus with
                                // type "playlistuser" and this playlist as parent. For example,
                                // shuffle previously on gives false after the toggle and true
                                // after the override.
                                override fun onPositiveAction() {
                                    HomeActivity.isShuffleOn = !HomeActivity.isShuffleOn
                                    val message = Message("start playlist")
                                    message.action = BTPlayer.ACTION.PLAY_PLAYLIST
                                    message.parentId = mPlaylist.id.toString()
                                    message.type = "playlistuser"
                                    message.playlist = mPlaylist
                                    HomeActivity.isShuffleOn = true
                                    HomeActivity.isRepeatMode = false
                                    message.isShuffle = HomeActivity.isShuffleOn
                                    message.isRepeat = HomeActivity.isRepeatMode
                                    HomeActivity.mPlayerHeader = mPlaylist.name
                                    EventBus.getDefault().post(message)
                                }
                            },
                            object : AlertDialogFragment.AlertNegativeActionListener {
                                override fun onNegetiveAction() {

                                }
                            },
                            false
                        )
                    }
                }
            } else {
                // This branch does not repaint the button. It changes only when an
                // UPDATE_REPEAT_AND_SHUFFLE broadcast or event reaches this fragment.
                HomeActivity.isShuffleOn = !HomeActivity.isShuffleOn
                val message = Message("start playlist")
                message.action = BTPlayer.ACTION.PLAY_PLAYLIST
                message.parentId = mPlaylist.id.toString()
                message.playlist = mPlaylist
                message.isShuffle = HomeActivity.isShuffleOn
                message.isRepeat = HomeActivity.isRepeatMode
                HomeActivity.mPlayerHeader = mPlaylist.name
                EventBus.getDefault().post(message)
            }
            val data = BrowsingEvent.EventData()
            data.channel_code = mPlaylist.id.toString()
            if (CarvaanRemote.getInstance() != null)
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                    CarvaanRemote.getInstance()!!.tracker.logClickEvent("PLAYLIST_SHUFFLE_CLICK", data)
                )

        }

        // Mirrors the shuffle handler: app play type needs network, a song playing from this
        // playlist toggles the repeat flag, and another source prompts before starting.
        btnRepeat.setOnClickListener {

            if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(Factory.PlayType.app)) {
                if (!NetworkUtils.isNetworkConnected(context)) {
                    (activity as HomeActivity).showErrorMessage(
                        getString(R.string.dialog_title_no_internet),
                        getString(R.string.dialog_message_no_internet)
                    )
                    return@setOnClickListener
                }
            }

            if (HomeActivity.currentSongCode != -1) {
                if (HomeActivity.parentId.equals(mPlaylist.id.toString(), true)) {
                    HomeActivity.isRepeatMode = !HomeActivity.isRepeatMode
                    updateRepeat()
                } else {
                    if (originalSongList.isEmpty()) {
                        showAToast(getString(R.string.toast_no_song_to_repeat))
                    } else {
                        (homeContext as HomeActivity).showAlert(
                            getString(R.string.dialog_title_playlist_can_not_repeat),
                            getString(R.string.dialog_message_playlist_start_question),
                            getString(R.string.yes),
                            getString(R.string.no),
                            object : AlertDialogFragment.AlertPositiveActionListener {
                                // Starting from the prompt forces repeat on and shuffle off, and
                                // unlike the shuffle prompt it also sends the adapter's current
                                // items as the song list.
                                override fun onPositiveAction() {
                                    val message = Message("start playlist")
                                    message.action = BTPlayer.ACTION.PLAY_PLAYLIST
                                    message.parentId = mPlaylist.id.toString()
                                    message.type = "playlistuser"
                                    message.playlist = mPlaylist
                                    HomeActivity.mPlayerHeader = mPlaylist.name
                                    HomeActivity.isRepeatMode = true
                                    HomeActivity.isShuffleOn = false
                                    message.isRepeat = HomeActivity.isRepeatMode
                                    message.isShuffle = HomeActivity.isShuffleOn
                                    message.songs = swapAdapter.mItems
                                    EventBus.getDefault().post(message)
                                }
                            },
                            object : AlertDialogFragment.AlertNegativeActionListener {
                                override fun onNegetiveAction() {

                                }
                            },
                            false
                        )
                    }
                }
            } else {
                // With currentSongCode at -1, repeat is set to true rather than toggled, while
                // shuffle keeps its current global value.
                val message = Message("start playlist")
                message.action = BTPlayer.ACTION.PLAY_PLAYLIST
                message.parentId = mPlaylist.id.toString()
                message.playlist = mPlaylist
                HomeActivity.isRepeatMode = true
                message.isRepeat = HomeActivity.isRepeatMode
                message.isShuffle = HomeActivity.isShuffleOn
                HomeActivity.mPlayerHeader = mPlaylist.name
                message.songs = swapAdapter.mItems
                EventBus.getDefault().post(message)
            }
            val data = BrowsingEvent.EventData()
            data.channel_code = mPlaylist.id.toString()
            if (CarvaanRemote.getInstance() != null)
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                    CarvaanRemote.getInstance()!!.tracker.logClickEvent("PLAYLIST_REPEAT_CLICK", data)
                )
        }

        // Opening the add-songs screen needs network and a passing subscription check; otherwise
        // the serial number validation flow runs instead. mPlaylist.songlist is reset to the
        // loaded songs first so the detail screen starts from the saved list, and cmdListener
        // receives its result.
        btnAddSongs.setOnClickListener {
            if (NetworkUtils.isNetworkConnected(homeContext)) {
                if ((homeContext as HomeActivity).doCheckSubscriptionForProduct()) {
                    mPlaylist.songlist = originalSongList
                    homeContext.performFragmentTranscation(
                        R.id.container_layout,
                        PlaylistDetailFrag.newInstance(mPlaylist, cmdListener),
                        "PlaylistDetailFrag",
                        BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                    )
                } else {
                    (homeContext as HomeActivity).checkSerialNumberValidation()
                }

            } else {
                (homeContext as HomeActivity).showErrorMessage(
                    getString(R.string.dialog_title_no_internet),
                    getString(R.string.dialog_message_no_internet)
                )
            }
            val data = BrowsingEvent.EventData()
            data.channel_code = mPlaylist.id.toString()
            if (CarvaanRemote.getInstance() != null)
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                    CarvaanRemote.getInstance()!!.tracker.logClickEvent("PLAYLIST_ADDSONG_CLICK", data)
                )
        }

        // The callback drives the adapter for drag and swipe, and drags start only through
        // onStartDrag. setHasFixedSize tells RecyclerView that item changes do not change its own
        // size.
        val callback = SimpleItemTouchHelperCallback(swapAdapter)
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper.attachToRecyclerView(songListRecyclerView)
        songListRecyclerView.setHasFixedSize(true)
        songListRecyclerView.adapter = swapAdapter
        songListRecyclerView.layoutManager = LinearLayoutManager(homeContext)
        songListRecyclerView.itemAnimator = DefaultItemAnimator()
        songListRecyclerView.addItemDecoration(
            DividerItemDecoration(
                songListRecyclerView.context,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    /**
     * Receives the result of the add-songs screen. On success the returned PlaylistSongListModel
     * replaces the local id mapping. New ids are inserted only when the old mapping was removed
     * and songFinal is non-empty. Page 0 is reloaded either way, and errors are only logged.
     */
    val cmdListener: CommandListener = object : CommandListener {
        override fun onError(error: VolleyError?, errorResponse: ErrorResponse?, message: String) {
            Logger.d("on error")
        }

        override fun onStart() {
        }

        override fun onFinish(status: Boolean, returnObject: Any) {
            if (status) {
                // Assumes the success object is always a PlaylistSongListModel; any other type
                // throws ClassCastException here.
                val model = returnObject as PlaylistSongListModel
                if (DataManager.removePlaylistMapping(homeContext, mPlaylist.id.toString())) {
                    if (!model.songFinal.isEmpty()) {
                        DataManager.insertMappingsForPlaylist(
                            homeContext,
                            mPlaylist.id.toString(),
                            model.songFinal
                        )
                    }
                }
                getData(0)
            }
        }

    }

    /**
     * Locks the drawer and reloads the songs on every resume, so changes made on stacked screens
     * show on return. The EventBus and broadcast registrations are undone in onPause, keeping the
     * pair balanced, since EventBus rejects a second registration of the same subscriber.
     */
    override fun onResume() {
        super.onResume()
        (activity as DrawerLocker).setDrawerEnabled(false)

        getData(0)
        EventBus.getDefault().register(this)
        // Mic enable and disable actions are added to the shared songChangeIntentFilter before
        // listenerBroadcastReceiver is registered, so that receiver also sees them.
        songChangeIntentFilter.addAction(BTPlayer.ACTION.ENABLE_MIC.toString())
        songChangeIntentFilter.addAction(BTPlayer.ACTION.DISABLE_MIC.toString())
        CarvaanRemote.getInstance()!!.localBroadcastManager.registerReceiver(listenerBroadcastReceiver, songChangeIntentFilter)
        val intentFilter = IntentFilter()
        intentFilter.addAction(BTPlayer.ACTION.UPDATE_REPEAT_AND_SHUFFLE.toString())
        CarvaanRemote.getInstance()!!.localBroadcastManager.registerReceiver(mReceiver, intentFilter)

        Log.e("checkeditmode", "$editMode....")
        // Coming back to this screen always leaves edit mode, which also returns the adapter to
        // its non-edit state.
        if (editMode)
            enableEditMode(false)
    }

    /**
     * Hides any progress indicator left showing by a request still in flight. Those callbacks skip
     * UI work once the fragment is not visible, so they would not hide it themselves.
     */
    override fun onPause() {
        EventBus.getDefault().unregister(this)
        CarvaanRemote.getInstance()!!.localBroadcastManager.unregisterReceiver(listenerBroadcastReceiver)
        CarvaanRemote.getInstance()!!.localBroadcastManager.unregisterReceiver(mReceiver)
        homeContext.hideProgress()
        super.onPause()
    }

    /**
     * The drawer is locked on each resume but unlocked only here, so it stays locked until the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as DrawerLocker).setDrawerEnabled(true)
    }

    /**
     * Repaints both toggle buttons when an UPDATE_REPEAT_AND_SHUFFLE local broadcast arrives. The
     * action name must match exactly, since ignoreCase is false.
     */
    private var mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                if (intent.action.equals(BTPlayer.ACTION.UPDATE_REPEAT_AND_SHUFFLE.toString(), false)) {
                    updateShuffle()
                    updateRepeat()
                }
            }
        }
    }

    /**
     * Receives every EventBus Message. Network changes are only logged, the repeat and shuffle
     * update repaints the same way as mReceiver, and all other actions are ignored.
     */
    @Subscribe
    fun onNetChange(event: Message) {
        if (event.action == BTPlayer.ACTION.CHANGE_IN_NETWORK) {
            Logger.d(event.message + " found in playlist edit")
            return
        } else if (event.action == BTPlayer.ACTION.UPDATE_REPEAT_AND_SHUFFLE) {
            updateShuffle()
            updateRepeat()
        }
    }

    /**
     * The only writer of editMode. It swaps the title field and the two button rows, hides the
     * keyboard when leaving, and always ends by switching the adapter's edit state against
     * originalSongList.
     */
    private fun enableEditMode(enable: Boolean) {
        editMode = enable
        if (enable) {
            titleEditText.visibility = View.VISIBLE
            // The cancel label is upper-cased with the default locale, while the edit label is
            // used as the resource defines it.
            editLayout.text = getString(R.string.cancel).toUpperCase(Locale.getDefault())
            titleTextView.visibility = View.GONE
            playliistChangeBtnLayout.visibility = View.GONE
            songChangeBtnLayout.visibility = View.VISIBLE
        } else {
            titleEditText.visibility = View.GONE
            editLayout.text = getString(R.string.edit)
            titleTextView.visibility = View.VISIBLE
            playliistChangeBtnLayout.visibility = View.VISIBLE
            songChangeBtnLayout.visibility = View.GONE
            hideSoftKeyBord()
        }

        doUpdateAdapter(enable)
    }


    /**
     * Requires the arguments to hold a Playlist under MODEL_NAME, as newInstance stores it. With
     * null arguments or a missing key, the cast of null to Playlist throws.
     */
    private fun readBundle() {
        val bundle = arguments
        mPlaylist = bundle?.getSerializable(MODEL_NAME) as Playlist
        updatedPlaylistName = mPlaylist.name
    }

    /**
     * These playback, download and screen-visit hooks need no action on this screen.
     */
    override fun onPlaybackStateChanged(state: BTPlayer.STATE) {
    }

    override fun updateDownloadInfo() {
    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {
    }

    /**
     * The highlighted style, a saffron background with white text, appears only when shuffle is on
     * and this playlist is the playing parent. Shuffle on for a different parentId still shows the
     * plain white and blue style with black text.
     */
    private fun updateShuffle() {
        if (HomeActivity.isShuffleOn && HomeActivity.parentId.equals(mPlaylist.id.toString(), true)) {
            btnShuffle.background = ResourcesCompat.getDrawable(
                resources, R.drawable.button_bg_rounded_corners_seffron,
                null
            )
            btnShuffle.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        } else {
            btnShuffle.background = ResourcesCompat.getDrawable(
                resources, R.drawable.button_bg_white_corners_blue, null
            )
            btnShuffle.setTextColor(ResourcesCompat.getColor(resources, R.color.black_new, null))
        }
        btnShuffle.invalidate()
    }

    /**
     * Same rule as updateShuffle applied to the repeat flag: the highlight needs both repeat on
     * and this playlist as the playing parent.
     */
    private fun updateRepeat() {
        if (HomeActivity.isRepeatMode && HomeActivity.parentId.equals(mPlaylist.id.toString(), true)) {
            btnRepeat.background = ResourcesCompat.getDrawable(
                resources, R.drawable.button_bg_rounded_corners_seffron,
                null
            )
            btnRepeat.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        } else {
            btnRepeat.background = ResourcesCompat.getDrawable(
                resources, R.drawable.button_bg_white_corners_blue, null
            )
            btnRepeat.setTextColor(ResourcesCompat.getColor(resources, R.color.black_new, null))
        }
        btnRepeat.invalidate()
    }

    /**
     * Checks the network, then asks for confirmation naming the playlist. On yes, the command is
     * configured with the id and a listener and executed. Success removes the local record, pops
     * this screen and broadcasts UPDATE_PLAYLIST_LIST so playlist lists refresh. Failure only
     * hides the progress indicator.
     */
    private fun doDeletePlaylist() {

        if (!NetworkUtils.isNetworkConnected(context)) {
            (activity as HomeActivity).showErrorMessage(
                getString(R.string.dialog_title_no_internet),
                getString(R.string.dialog_message_no_internet)
            )
            return
        }

        (activity as HomeActivity).showAlert(
            getString(R.string.diaog_title_delete_playlist),
            getString(R.string.diaog_message__playlist_delete_ask, mPlaylist.name),
            getString(R.string.yes),
            getString(R.string.no),
            object : AlertDialogFragment.AlertPositiveActionListener {
                override fun onPositiveAction() {
                    // The command comes from getInstance, so the id and listener are written onto
                    // that object immediately before execute.
                    deleteCommand = CommandPlaylistDelete.getInstance(homeContext)
                    deleteCommand.id = mPlaylist.id
                    deleteCommand.commandListener = object : CommandListener {
                        override fun onStart() {
                            homeContext.showProgress()
                        }

                        override fun onError(
                            volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String
                        ) {
                            homeContext.hideProgress()
                        }

                        override fun onFinish(status: Boolean, returnObject: Any) {
                            homeContext.hideProgress()
                            if (status) {
                                DataManager.deletePlaylist(homeContext, mPlaylist.id.toString())
                                // The response may arrive after the fragment is detached, so back
                                // navigation happens only while an activity is attached. The
                                // broadcast is sent either way.
                                if (activity != null) {
                                    activity?.onBackPressed()
                                }
                                if (CarvaanRemote.getInstance() != null)
                                    CarvaanRemote.getInstance()!!.localBroadcastManager
                                        .sendBroadcast(Intent(BTPlayer.ACTION.UPDATE_PLAYLIST_LIST.toString()))
                            }
                        }
                    }
                    deleteCommand.execute()
                }
            },
            object : AlertDialogFragment.AlertNegativeActionListener {
                override fun onNegetiveAction() {

                }
            },
            false
        )
    }

    /**
     * Called by the adapter, through the listener it was given, when a row's drag handle is
     * touched.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        mItemTouchHelper.startDrag(viewHolder)
    }

    /**
     * Mic availability hooks only change clickability and leave visibility untouched.
     */
    override fun enableMicBtn() {
        micBtn.isClickable = true
    }

    override fun disableMicBtn() {
        micBtn.isClickable = false
    }

    /**
     * Passes originalSongList so the adapter rebuilds from the songs last loaded, whether edit
     * mode is entering or leaving.
     */
    fun doUpdateAdapter(enable: Boolean) {
        swapAdapter.enableEdit(enable, originalSongList)
    }

    /**
     * Writes the new name into mPlaylist before the request, so the in-memory name changes even if
     * the server rejects it, while the title view changes only on success. The request carries the
     * adapter's removed ids and final ordered ids.
     */
    private fun doUpdatePlaylist() {
        mPlaylist.name = updatedPlaylistName
        val commandPlaylistEdit = CommandPlaylistEdit.getInstance(homeContext)
        commandPlaylistEdit.playlist = mPlaylist
        commandPlaylistEdit.songArrayDel = swapAdapter.mSongsToDelete
        commandPlaylistEdit.songArrayFinal = swapAdapter.songIds
        commandPlaylistEdit.commandListener = object : CommandListener {
            override fun onStart() {
                if (isVisible && activity != null) {
                    homeContext.showProgress()
                }
            }

            override fun onError(
                volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String
            ) {
                if (isVisible && activity != null) {
                    homeContext.hideProgress()
                }
            }

            // All UI work, including the UPDATE_PLAYLIST_LIST broadcast, is skipped when the
            // fragment is hidden or detached. An adapter left with no items shows the
            // empty-playlist text whether or not the save succeeded.
            override fun onFinish(status: Boolean, returnObject: Any) {
                if (isVisible && activity != null) {
                    homeContext.hideProgress()
                    if (status) {
                        titleTextView.text = updatedPlaylistName
                    }

                    if (swapAdapter.mItems.isEmpty()) {
                        noData.setText(R.string.empty_playlist_text)
                        noData.visibility = View.VISIBLE

                    }
                    if (CarvaanRemote.getInstance() != null)
                        CarvaanRemote.getInstance()!!.localBroadcastManager
                            .sendBroadcast(Intent(BTPlayer.ACTION.UPDATE_PLAYLIST_LIST.toString()))
                }
            }

        }
        commandPlaylistEdit.execute()
    }

    /**
     * When the adapter has no items, it is filled from the locally stored id mapping, resolved to
     * songs of the playlist's type. The adapter is notified in every case so rows redraw for the
     * changed song.
     */
    override fun onSongChange() {
        if (swapAdapter.mItems.size == 0) {
            val songList = ArrayList<Int>()
            DataManager.getPlaylistMapping(homeContext, mPlaylist.id).let { songList.addAll(it) }
            if (songList.size > 0) {
                DataManager.getSongsByIds(homeContext, songList, mPlaylist.type)
                    .let { swapAdapter.mItems = it }
            }
        }

        swapAdapter.notifyDataSetChanged()
    }

    override fun allowBackPressed() {
        hideSoftKeyBord()
    }

    override fun logScreenVisitAnalyticsEvent() {
    }

    /**
     * Factory and argument key shared by newInstance and readBundle.
     */
    companion object {

        const val TAG = "PlaylistEditFragment"
        /**
         * The key is "category" for both storing and reading; changing it in one place only would
         * break readBundle.
         */
        const val MODEL_NAME = "category"
        fun newInstance(playlist: Playlist): PlaylistEditFragment {
            val bundle = Bundle()
            bundle.putSerializable(MODEL_NAME, playlist)
            val fragment = PlaylistEditFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * page is not sent to the server command; it only decides whether results replace or append
     * and whether an empty result shows the empty message. Online, the ids are fetched, the server
     * time is stored, the mapping is saved and getSongs resolves the ids. Offline, ids come from
     * the stored mapping, and nothing changes when it is empty.
     */
    fun getData(page: Int) {
        val songList = ArrayList<Int>()
        if (NetworkUtils.isNetworkConnected(context)) {
            val commandPlaylistSongIds = CommandPlaylistSongIds.getInstance(homeContext)
            commandPlaylistSongIds.playlstId = mPlaylist.id
            commandPlaylistSongIds.type = mPlaylist.type
            commandPlaylistSongIds.commandListener = object : CommandListener {
                override fun onStart() {
                    if (isVisible && activity != null) {
                        homeContext.showProgress()
                    }
                }

                override fun onError(error: VolleyError?, errorResponse: ErrorResponse?, message: String) {
                    if (isVisible && activity != null) {
                        homeContext.hideProgress()
                    }
                }

                override fun onFinish(status: Boolean, returnObject: Any) {
                    if (isVisible && activity != null) {
                        homeContext.hideProgress()
                        if (status) {
                            // Results are dropped entirely when the fragment is hidden or
                            // detached, including the mapping insert and the server time update.
                            if (returnObject is PlaylistSongIdResponse) {
                                songList.let { songList.addAll((returnObject as PlaylistSongIdResponse).response.data) }
                                CarvaanRemote.getInstance()!!.prefs.serverTime =
                                    (returnObject as PlaylistSongIdResponse).response.server_time
                                Logger.d("song id list = " + songList.size)
                                if (page == 0) {
                                    if (!songList.isEmpty()) {
                                        DataManager.insertMappingsForPlaylist(
                                            homeContext, mPlaylist.id.toString(), songList
                                        )
                                        getSongs(page, songList)
                                    } else {
                                        // An empty id list on page 0 clears the loaded list only
                                        // when it held exactly one song, which covers removing the
                                        // last song. With 3 songs loaded, only the empty message
                                        // appears and the old rows stay in originalSongList.
                                        if (originalSongList.size == 1) {
                                            originalSongList.clear()
                                            swapAdapter.notifyDataSetChanged()
                                            noData.setText(R.string.empty_playlist_text)
                                            noData.setVisibility(View.VISIBLE)
                                        } else {
                                            noData.setText(R.string.empty_playlist_text)
                                            noData.setVisibility(View.VISIBLE)
                                        }
                                    }
                                } else {
                                    if (!songList.isEmpty()) {
                                        DataManager.insertMappingsForPlaylist(
                                            homeContext, mPlaylist.id.toString(), songList
                                        )
                                        getSongs(page, songList)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            commandPlaylistSongIds.execute()
        } else {
            songList.let { songList.addAll(DataManager.getPlaylistMapping(homeContext, mPlaylist.id)) }
            Logger.d("song id list = " + songList.size)
            if (!songList.isEmpty()) {
                getSongs(page, songList)
            }
        }
    }

    /**
     * Resolves ids to songs of the playlist's type through DataManager. On success only Song
     * instances are kept; page 0 replaces originalSongList and later pages append. The adapter
     * then leaves edit mode with the result, and mPlaylist.songlist points at the same list.
     */
    private fun getSongs(page: Int, ids: ArrayList<Int>) {
        Log.d("time", "Search start time for in =  ${DateFormat.getDateTimeInstance().format(Date())}.....")
        DataManager.getSongs(homeContext, ids, mPlaylist.type, object : CommandListener {
            override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String) {
                if (isVisible && activity != null) {
                    homeContext.hideProgress()
                    if (page == 0) {
                        noData.setText(R.string.empty_playlist_text)
                        noData.visibility = View.VISIBLE
                        songListRecyclerView.visibility = View.GONE
                    } else {
                        noData.visibility = View.GONE
                        songListRecyclerView.visibility = View.VISIBLE
                    }
                }
            }

            override fun onStart() {
                if (isVisible && activity != null) {
                    homeContext.showProgress()
                }
            }

            override fun onFinish(status: Boolean, returnObject: Any) {
                val dateFormat =
                    DateFormat.getDateTimeInstance()
                val currentTimeStamp = dateFormat.format(Date())
                Log.d("time", "Search end time for in =  $currentTimeStamp.....")
                if (isVisible && activity != null) {
                    homeContext.hideProgress()
                    // For example, page 0 with ids [4, 9, 2] resolving to three songs clears the
                    // list, adds them, hides noData and shows the list. A successful but empty
                    // result changes no visibility.
                    if (status && returnObject is List<*>) {
                        val list = (returnObject as List<Any>).filterIsInstance(Song::class.java)
                        if (page == 0) {
                            originalSongList.clear()
                        }
                        originalSongList.addAll(list)

                        if (!originalSongList.isEmpty()) {
                            doUpdateAdapter(false)
                            noData.visibility = View.GONE
                            songListRecyclerView.visibility = View.VISIBLE
                        }
                        mPlaylist.songlist = originalSongList
                    } else {
                        // On failure, page 0 hides the list and shows the empty message, while
                        // later pages keep the list already shown visible.
                        if (page == 0) {
                            noData.setText(R.string.empty_playlist_text)
                            noData.setVisibility(View.VISIBLE)
                            songListRecyclerView.visibility = View.GONE
                        } else {
                            noData.visibility = View.GONE
                            songListRecyclerView.visibility = View.VISIBLE
                        }
                    }
                }
            }

        })
    }
}

/*
 * Shows a dialog where the user adds one song to one or more playlists, or creates a new playlist
 * first. The fragment arguments supply the song id and the current playlists. initViews turns each
 * playlist into a (name, id, already-contains-song) triple for a checkable adapter and wires the
 * close, add and create buttons. Adding sends the adapter's selected ids through a multi-playlist
 * command. Creating sends the typed name through a create command, whose listener appends the new
 * playlist to the adapter. Both listeners check that the fragment is not being removed and is
 * still attached before touching the UI, then show toasts and send local broadcasts.
 */
package com.quavidor.carvaanbt.ui.frag

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.command.CommandMultiplePlaylistSingleSong
import com.quavidor.carvaanbt.command.CommandPlaylistCreate
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.listener.PlaylistCheckAdapter
import com.quavidor.carvaanbt.listener.RecyclerViewClickListener
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.CreatePlaylistResponse
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.ui.common.BaseDialogFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import java.util.Locale

class CreateOrSelectPlaylistFrag : BaseDialogFragment() {
    /**
     * Stays -1 when the bundle has no SONG_ID. It is still passed unchanged to the adapter and the
     * commands, and is logged as "-1".
     */
    var songId = -1
    /**
     * Replaced whole by the argument list when present. If it stays empty, the adapter starts with
     * no rows.
     */
    var playlistArrayList: ArrayList<Playlist> = ArrayList()

    lateinit var recyclerView: RecyclerView
    lateinit var closeButton: ImageView
    lateinit var addButton: Button
    lateinit var createPlaylistButton: TextView
    lateinit var titlePlaylist: TextView
    lateinit var editText: EditText
    lateinit var playlistName: String
    lateinit var adapter: PlaylistCheckAdapter
    lateinit var baseView: View

    override fun getLayoutId(): Int {
        return R.layout.create_or_select_playlist
    }

    /**
     * Only keys that are present overwrite the field defaults. requireArguments() throws if no
     * bundle was set, which newInstance avoids. The cast back to ArrayList<Playlist> is unchecked.
     */
    fun readArguments() {
        if (requireArguments().containsKey(SONG_ID)) {
            songId = requireArguments().getInt(SONG_ID)
        }
        if (requireArguments().containsKey(PLAYLIST_ARRAY)) {
            playlistArrayList = requireArguments()
                .getSerializable(PLAYLIST_ARRAY) as ArrayList<Playlist>
        }
    }

    override fun initViews(view: Dialog) {

        // This must come before the list is built, because each row's checked state and the
        // adapter both depend on songId.
        readArguments()

        recyclerView = view.findViewById(R.id.playlist_list)
        closeButton = view.findViewById(R.id.close_select_playlist_page)
        addButton = view.findViewById(R.id.add_song_playlist_btn)
        createPlaylistButton = view.findViewById(R.id.create_playlist_btn)
        titlePlaylist = view.findViewById(R.id.title_playlist)
        editText = view.findViewById(R.id.add_playlist_et)

        recyclerView.layoutManager = LinearLayoutManager(context)

        // For these three model codes, compared ignoring case, the title becomes the upper-cased
        // add_to_my_music text. Every other model keeps the title from the layout.
        if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_go", ignoreCase = true) ||
            CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_go_gold", ignoreCase = true) ||
            CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_tamil_go", ignoreCase = true)
        ) {
            titlePlaylist.text =
                getString(R.string.add_to_my_music).uppercase(Locale.getDefault())
        }

        // Each triple holds the playlist name, its id and the result of songIdFound. For example,
        // Playlist("Road", 7), which already holds the song, becomes ("Road", 7, true).
        val playlstList = ArrayList<Triple<String, Int, Boolean>>()
        if (playlistArrayList.isNotEmpty()) {

            for (item in playlistArrayList) {
                val name = item.name
                val id = item.id
                playlstList.add(
                    Triple(
                        name,
                        id,
                        item.songIdFound(requireContext(), item.id, songId)
                    )
                )
            }
        }
        // The click callback does nothing. The adapter tracks the ticked ids itself in
        // selectedPlaylists, which the add button reads.
        adapter = PlaylistCheckAdapter(playlstList, songId, object : RecyclerViewClickListener {
            override fun onClick(view: View, playlist: Int) {
                // Selection is handled by the adapter itself
            }
        })
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        // Dismisses before logging. The close event is recorded with the song code only when the
        // remote instance exists.
        closeButton.setOnClickListener {
            hideSoftKeyBord()
            dismiss()

            val itemData = BrowsingEvent.EventData()
            itemData.song_code = songId.toString()
            if (CarvaanRemote.getInstance() != null) {
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                    CarvaanRemote.getInstance()!!.tracker.logClickEvent(
                        "ADDTOPLAYLIST_CLOSE_CLICK",
                        itemData
                    )
                )
            }

        }
        addButton.setOnClickListener {
            // There are three cases. With no rows, the user is asked to create a playlist. With
            // rows but nothing ticked, a toast is shown and the handler returns early, so nothing
            // is logged. Otherwise the request is sent and the click is logged.
            if (adapter.mItems.size > 0) {
                if (adapter.selectedPlaylists.size > 0) {
                    doAddSongToPlaylist(songId, adapter.selectedPlaylists)
                } else {
                    showAToast(getString(R.string.please_select_playlist))
                    return@setOnClickListener
                }

                val itemData = BrowsingEvent.EventData()
                itemData.song_code = songId.toString()
                if (CarvaanRemote.getInstance() != null) {
                    CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.getInstance()!!.tracker.logClickEvent(
                            "ADDTOPLAYLIST_ADD_CLICK",
                            itemData
                        )
                    )
                }
            } else {
                showAToast(getString(R.string.please_create_or_select_playlist_first))
            }
        }
        createPlaylistButton.setOnClickListener {
            val name = editText.text.toString()
            // Only an empty field is rejected. A name made only of spaces passes through to the
            // command.
            if (TextUtils.isEmpty(name)) {
                showAToast(getString(R.string.toast_enter_name_playlist))
            } else {
                hideSoftKeyBord()
                doCreatePlaylist(name)

                val itemData = BrowsingEvent.EventData()
                itemData.song_code = songId.toString()
                if (CarvaanRemote.getInstance() != null) {
                    CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.getInstance()!!.tracker.logClickEvent(
                            "ADDTOPLAYLIST_CREATE_CLICK",
                            itemData
                        )
                    )
                }
            }
        }
    }

    /**
     * Callbacks for the create command. onStart hides the keyboard only while the fragment is
     * attached.
     */
    val cratePlaylistListener: CommandListener = object : CommandListener {
        override fun onStart() {
            if (activity != null) {
                hideSoftKeyBord()
            }
        }

        override fun onFinish(status: Boolean, returnObject: Any) {
            // Does nothing if the fragment is being removed or is detached, so getString and the
            // view fields are only used while attached.
            if (!isRemoving) {
                if (activity != null) {
                    hideSoftKeyBord()
                    if (status) {
                        // On success the return object is read as a CreatePlaylistResponse. The
                        // new playlist is appended unticked, so the user still has to select it
                        // before adding.
                        val resp = returnObject as CreatePlaylistResponse
                        editText.setText("")
                        adapter.addPlaylist(
                            Triple(
                                resp.response.data.name,
                                resp.response.data.id,
                                false
                            )
                        )
                        showAToast(getString(R.string.toast_playlist_created))
                        if (CarvaanRemote.getInstance() != null) {
                            // ADDED_PLAYLIST tells local receivers that a playlist was created.
                            CarvaanRemote.getInstance()!!.localBroadcastManager
                                .sendBroadcast(Intent(BTPlayer.ACTION.ADDED_PLAYLIST.toString()))
                        }
                    } else {
                        // On failure the return object is treated as the message text to show.
                        showAToast(returnObject as String)
                    }
                }
            }
        }

        // Errors leave the dialog open with the typed name kept, and a toast is shown only when
        // the message is non-empty.
        override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String) {
            if (activity != null) {
                hideSoftKeyBord()

                if (message.isNotEmpty()) {
                    showAToast(message)
                }
            }
        }
    }

    /**
     * Callbacks for the add-song command. It has no start action.
     */
    val addSongToPlaylistListener: CommandListener = object : CommandListener {
        override fun onStart() {}
        override fun onFinish(status: Boolean, returnObject: Any) {
            if (!isRemoving) {
                if (activity != null) {
                    hideSoftKeyBord()
                    if (status) {
                        showAToast(getString(R.string.toast_playlist_song_added))
                        if (CarvaanRemote.getInstance() != null) {
                            // UPDATE_PLAYLIST_LIST tells local receivers that playlist contents
                            // changed.
                            CarvaanRemote.getInstance()!!.localBroadcastManager
                                .sendBroadcast(Intent(BTPlayer.ACTION.UPDATE_PLAYLIST_LIST.toString()))
                        }
                    } else {
                        showAToast(returnObject as String)
                    }
                    // Runs after both success and failure, so the dialog closes whatever the
                    // outcome once a result arrives.
                    dismiss()
                }
            }
        }

        // A network error hides the keyboard and shows its message, if any. The dialog stays open
        // for another try.
        override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String) {
            hideSoftKeyBord()
            if (activity != null && message.isNotEmpty()) {
                showAToast(message)
            }
        }
    }

    /**
     * Fills in the command's name and listener, then runs it only while the fragment is attached
     * and not being removed. Otherwise the command is configured but never executed.
     */
    private fun doCreatePlaylist(name: String) {
        val command = CommandPlaylistCreate.getInstance(requireContext())
        command.name = name
        command.commandListener = cratePlaylistListener
        if (!isRemoving) {
            if (activity != null) {
                command.execute()
            }
        }
    }

    /**
     * playlistIds is the adapter's selectedPlaylists list itself. The same
     * attached-and-not-removing guard decides whether the request is sent.
     */
    fun doAddSongToPlaylist(
        songId: Int,
        playlistIds: ArrayList<Int>
    ) {
        val command = CommandMultiplePlaylistSingleSong.getInstance(requireContext())
        command.songId = songId
        command.playlstIds = playlistIds
        command.commandListener = addSongToPlaylistListener
        if (!isRemoving) {
            if (activity != null) {
                command.execute()
            }
        }
    }

    companion object {
        /**
         * Bundle key for the song id, read as an Int.
         */
        const val SONG_ID = "SongId"
        /**
         * Bundle key for the serializable ArrayList of Playlist objects.
         */
        const val PLAYLIST_ARRAY = "Playlst_array"

        /**
         * Only stores the caller's bundle. Its keys are read later, in initViews through
         * readArguments, and either key may be missing.
         */
        fun newInstance(args: Bundle): CreateOrSelectPlaylistFrag {
            val fragment = CreateOrSelectPlaylistFrag()
            fragment.arguments = args
            return fragment
        }
    }
}

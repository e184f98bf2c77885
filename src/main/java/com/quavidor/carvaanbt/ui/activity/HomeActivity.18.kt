package com.quavidor.carvaanbt.ui.activity

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.media3.common.MediaItem
import com.google.android.material.navigation.NavigationView
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.ext.toMediaItem
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.Utils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import java.util.Locale

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, SlidingPanelController,
    NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener, BTPlayer, VoiceSpeechRecognizer.ResultsListener,
    ChoosePlayout.OnPlayoutSelectedListener, QuizFragment.OnQuizSelectedListener,
    ChooseSubscriptionPlan.OnPlanSelectedListener, PaymentOptions.OnPaymentOptionSelectedListener,
    FragmentManager.OnBackStackChangedListener, DrawerLocker, CountDownAnimation.CountDownListener {
    /**
     * Must be assigned before doStartPlayTheSong runs, since the database lookups use it.
     */
    lateinit var context: Context
    /**
     * Playback state lives in the companion, so it is shared by every HomeActivity instance and
     * outlives a recreated activity within the same process.
     */
    companion object {
        private var instance: HomeActivity? = null
        private var playingMonde = false
        private var isPlaylistPlaying = false
        private var isRadioPlaying = false
        private var isRepeatMode = false
        private var isShuffleOn = false
        private var selectedChannel: Category? = null
        /**
         * Index into playerQueue of the song being started.
         */
        var currentIndex: Int = 0
        /**
         * Most branches swap this reference to another list instead of copying, so later in-place
         * changes reach the list that was passed in.
         */
        var playerQueue = ArrayList<Song>()
        lateinit var typeAList : MutableList<Song>
        lateinit var typeBList : MutableList<Song>
        private var playlistName: String? = null
        private var playlistId: Int = 0
        private var parent: String? = null
        private var parentId: String? = null
        /**
         * Fallback queue for the favourite origin when the event carries no songs.
         */
        var favouriteList = ArrayList<Song>()
    }

    // Starts playback of the song in the message, building the queue according to where the request came from.
    fun doStartPlayTheSong(event: Message) {
        // Set before the origin is checked, so it takes effect even when no branch below matches.
        Factory.autoConnect = true
        // Only the downloads branch sets this back to true.
        playingMonde = false
        // Origin matching is case-insensitive: both sides are lowercased with the default locale.
        // An origin that matches no branch changes nothing else.
        if (event.origin.lowercase(Locale.getDefault()) == "playlistsaregama".lowercase(Locale.getDefault())) {
            // A quavidor playlist that arrives with no songs is filled from the stored mapping; if
            // the mapping is empty, the songlist stays empty and the queue will be empty.
            if (event.playlist != null && event.playlist!!.songlist.size == 0) {
                val playlistMapping = DataManager.getPlaylistMapping(context, event.playlist!!.id)
                if (playlistMapping.size > 0) {
                    event.playlist!!.songlist = DataManager.getSongsByIds(context,
                        playlistMapping, event.playlist!!.type)
                }
            }
            selectedChannel = null
            isRadioPlaying = false
            isPlaylistPlaying = true
            // Playlist origins require event.playlist to be non-null; a null playlist throws here.
            playlistName = event.playlist!!.name
            playlistId = event.playlist!!.id
            // The songlist is shuffled in place, so the playlist object held by the caller is
            // reordered too; the index is then looked up by songId because the position from the
            // event no longer applies (a song at index 2 may now be at 0).
            if (isShuffleOn&&event.parentId.equals(event.parentId, true)) {
                event.playlist!!.songlist.shuffle()
                playerQueue = event.playlist!!.songlist
                currentIndex = Utils.getSongPosition(playerQueue,event.songId)
                parent = event.parentType
            }else{

                // Without shuffle, event.position is used as given, so it has to index
                // event.playlist.songlist.
                currentIndex = event.position
                playerQueue = event.playlist!!.songlist
                parent = event.parentType
            }

            parentId = event.parentId
            val mediaItems = ArrayList<MediaItem>()
            // One media item per queued song, in queue order, so currentIndex points at the same
            // entry in both lists.
            playerQueue.forEach { s ->
                mediaItems.add(s.toMediaItem())
            }
            // If no controller is connected, the media items are dropped but play still runs
            // below.
            playerController?.let {
                it.replaceAll(event, mediaItems)
            }
            // event.song must be non-null for every origin except downloads.
            play(event.song!!)
            // The broadcast goes out after all the static state has been updated, so receivers
            // read the new category.
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }
        if (event.origin.lowercase(Locale.getDefault()) == "playlistuser".lowercase(Locale.getDefault())) {
            selectedChannel = null
            isRadioPlaying = false
            isPlaylistPlaying = true
            playlistName = event.playlist!!.name
            playlistId = event.playlist!!.id

            // Repeat and shuffle carry over only while the same parent keeps playing; any other
            // parentId, including a change to or from null, resets both.
            if (parentId != event.parentId) {
                isRepeatMode = false
                isShuffleOn = false
            }
            parentId = event.parentId
            if (isShuffleOn&&event.parentId.equals(event.parentId, true)) {
                event.playlist!!.songlist.shuffle()

                // When the playlist has ids but no loaded songs, the queue is built from the
                // database with the shuffle flag set and no start position.
                if (event.playlist != null &&
                    event.playlist!!.songIdList.size > 0 &&
                    event.playlist!!.songlist.size == 0
                ) {
                    playerQueue = getSongsFromDatabase(
                        event.playlist!!.songIdList,
                        event.playlist!!.type,true,-1)
                }else{
                    playerQueue = event.playlist!!.songlist
                    currentIndex = Utils.getSongPosition(playerQueue,getCurrentSongCode())
                }

                parent = event.parentType
            }else{
                // Ids without loaded songs are resolved from the database; otherwise the loaded
                // songlist is used and the start song is found by songId.
                if (event.playlist != null &&
                    event.playlist!!.songIdList.size > 0 &&
                    event.playlist!!.songlist.size == 0
                ) {
                    playerQueue = getSongsFromDatabase(
                        event.playlist!!.songIdList,
                        event.playlist!!.type,false,event.position)
                }else {
                    playerQueue = event.playlist!!.songlist
                    currentIndex = Utils.getSongPosition(playerQueue,event.songId)
                }
                parent = event.parentType
            }



            val mediaItems = ArrayList<MediaItem>()
            playerQueue.forEach { s ->
                mediaItems.add(s.toMediaItem())
            }
            playerController?.let {
                it.replaceAll(event, mediaItems)
            }
            play(event.song!!)
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }
        if (event.origin.lowercase(Locale.getDefault()) == "search".lowercase(Locale.getDefault())) {
            selectedChannel = null
            parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isRepeatMode = false
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1
            // The queue is emptied in place, so whatever list object it currently references,
            // possibly a playlist's songlist or an earlier event's songs, is emptied as well.
            playerQueue.clear()
            playerQueue.add(event.song!!)
            play(event.song!!)
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }

        if (event.origin.lowercase(Locale.getDefault()) == "favourite".lowercase(Locale.getDefault())) {
            selectedChannel = null
            parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            // Favourites turn repeat on and take currentIndex straight from event.position, which
            // has to index the list chosen below.
            isRepeatMode = true
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1
            currentIndex = event.position
            // Songs from the event win; the cached favouriteList is the fallback, and if both are
            // empty the previous queue is left untouched.
            if (event.songs.size > 0) {
                playerQueue.clear()
                playerQueue.addAll(event.songs)
            } else {
                if (favouriteList.size > 0) {
                    playerQueue.clear()
                    playerQueue.addAll(favouriteList)
                }
            }
            play(event.song!!)
            // The song change is broadcast before the category change.
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.songChangeIntent)
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }

        if (event.origin.lowercase(Locale.getDefault()) == "BOLLYWOOD".lowercase(Locale.getDefault())) {
            selectedChannel = null
            parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isRepeatMode = true
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1

            // alphaOrder selects an alphabetical query; otherwise the default query runs.
            val songList: java.util.ArrayList<Song>? = if(event.alphaOrder){
                DataManager.getSongListFromDbByAlphaOrder(context,event.parentId, event.origin)
            }else{
                DataManager.getSongListFromDB(context,event.parentId, event.origin,-1,-1)
            }


            // Database results win; event.songs is the fallback. If both are empty, the queue and
            // index keep their previous values while play still starts event.song.
            if (songList != null &&  songList.isNotEmpty()
            ) {
                currentIndex = Utils.getSongPosition(songList,event.songId)
                playerQueue.clear()
                // clear() empties the list object previously held as the queue before the
                // reference is switched to the new list.
                playerQueue=songList
            } else {
                if (event.songs.size > 0) {
                    currentIndex = Utils.getSongPosition(event.songs,event.songId)
                    playerQueue.clear()
                    playerQueue = event.songs
                }
            }

            val mediaItems = ArrayList<MediaItem>()
            playerQueue.forEach { s ->
                mediaItems.add(s.toMediaItem())
            }
            playerController?.let {
                it.replaceAll(event, mediaItems)
            }
            play(event.song!!)
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }

        if (event.origin.lowercase(Locale.getDefault()) == "TOPSONGS".lowercase(Locale.getDefault())) {
            selectedChannel = null
            parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isRepeatMode = true
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1
            var songList: ArrayList<Song>? =null
            if(event.alphaOrder){

                songList = DataManager.getSongListFromDbByAlphaOrder(context,event.parentId, event.origin)
            }else{
                songList = DataManager.getSongListFromDB(context,event.parentId, event.origin,-1,-1)
            }


            if (songList != null &&  songList.isNotEmpty()
            ) {
                currentIndex = Utils.getSongPosition(songList,event.songId)
                playerQueue.clear()
                playerQueue=songList
                // Here play runs only when one of the two lists is non-empty; if both are empty,
                // only the category broadcast goes out.
                play(event.song!!)
            } else {
                if (event.songs.size > 0) {
                    currentIndex = Utils.getSongPosition(event.songs,event.songId)
                    playerQueue.clear()
                    playerQueue = event.songs
                    play(event.song!!)
                }
            }

            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }

        if (event.origin.lowercase(Locale.getDefault()) == "ARTISTES".lowercase(Locale.getDefault())) {
            selectedChannel = null
            parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isPlaylistPlaying = false
            isRepeatMode = true
            playlistName = ""
            playlistId = -1

            val songList: java.util.ArrayList<Song>? = if(event.alphaOrder){
                DataManager.getSongListFromDbByAlphaOrder(context,event.parentId, event.origin)
            }else{
                DataManager.getSongListFromDB(context,event.parentId, event.origin,-1,-1)
            }


            if (songList != null && songList.isNotEmpty()
            ) {
                currentIndex = Utils.getSongPosition(songList,event.songId)
                playerQueue.clear()
                playerQueue=songList
            } else {
                if (event.songs.size > 0) {
                    currentIndex = Utils.getSongPosition(event.songs,event.songId)
                    playerQueue.clear()
                    playerQueue = event.songs
                }
            }

            val mediaItems = ArrayList<MediaItem>()
            playerQueue.forEach { s ->
                mediaItems.add(s.toMediaItem())
            }
            playerController?.let {
                it.replaceAll(event, mediaItems)
            }
            play(event.song!!)
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }

        if (event.origin.lowercase(Locale.getDefault()) == "MOODS".lowercase(Locale.getDefault())) {
            selectedChannel = null
            parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isRepeatMode = true
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1
            val list: java.util.ArrayList<Song> = ArrayList<Song>()

            val songList: java.util.ArrayList<Song>? = if(event.alphaOrder){
                DataManager.getSongListFromDbByAlphaOrder(context,event.parentId, event.origin)
            }else{
                DataManager.getSongListFromDB(context,event.parentId, event.origin,-1,-1)
            }


            if (songList != null &&  songList.isNotEmpty()
            ) {
                currentIndex = Utils.getSongPosition(songList,event.songId)
                playerQueue.clear()
                playerQueue=songList
            } else {
                if (event.songs.size > 0) {
                    currentIndex = Utils.getSongPosition(event.songs,event.songId)
                    playerQueue.clear()
                    playerQueue = event.songs
                }
            }

            val mediaItems = ArrayList<MediaItem>()
            playerQueue.forEach { s ->
                mediaItems.add(s.toMediaItem())
            }
            playerController?.let {
                it.replaceAll(event, mediaItems)
            }
            play(event.song!!)
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }

        if (event.origin.lowercase(Locale.getDefault()) == "GEETMALA".lowercase(Locale.getDefault())) {
            selectedChannel = null
            parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isRepeatMode = true
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1
            val list: java.util.ArrayList<Song> = ArrayList<Song>()

            val songList: java.util.ArrayList<Song>? = if(event.alphaOrder){
                DataManager.getSongListFromDbByAlphaOrder(context,event.parentId, event.origin)
            }else{
                DataManager.getSongListFromDB(context,event.parentId, event.origin,-1,-1)
            }


            if (songList != null &&  songList.isNotEmpty() ) {
                currentIndex = Utils.getSongPosition(songList,event.songId)
                playerQueue.clear()
                playerQueue=songList
            } else {
                if (event.songs.size > 0) {
                    currentIndex = Utils.getSongPosition(event.songs,event.songId)
                    playerQueue.clear()
                    playerQueue = event.songs
                }
            }

            val mediaItems = ArrayList<MediaItem>()
            playerQueue.forEach { s ->
                mediaItems.add(s.toMediaItem())
            }
            playerController?.let {
                it.replaceAll(event, mediaItems)
            }
            play(event.song!!)
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }

        if (event.origin.lowercase(Locale.getDefault()) == "PLAYLIST_GO".lowercase(Locale.getDefault()) ) {
            selectedChannel = null
            parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isRepeatMode = true
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1
            val list: java.util.ArrayList<Song> = ArrayList<Song>()

            val songList: java.util.ArrayList<Song>? = if(event.alphaOrder){
                DataManager.getSongListFromDbByAlphaOrder(context,event.parentId, event.origin)
            }else{
                DataManager.getSongListFromDB(context,event.parentId, event.origin,-1,-1)
            }

            if (
                songList != null &&  songList.isNotEmpty()
            ) {
                currentIndex = Utils.getSongPosition(songList,event.songId)
                playerQueue.clear()
                playerQueue=songList
            } else {
                if (event.songs.size > 0) {
                    currentIndex = Utils.getSongPosition(event.songs,event.songId)
                    playerQueue.clear()
                    playerQueue = event.songs
                }
            }

            val mediaItems = ArrayList<MediaItem>()
            playerQueue.forEach { s ->
                mediaItems.add(s.toMediaItem())
            }
            playerController?.let {
                it.replaceAll(event, mediaItems)
            }
            play(event.song!!)
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }

       // These six origins share the same category handling.
       if (event.origin.lowercase(Locale.getDefault()) == "LANGUAGES".lowercase(Locale.getDefault()) ||
           event.origin.lowercase(Locale.getDefault()) == "SPECIALS".lowercase(Locale.getDefault()) ||
            event.origin.lowercase(Locale.getDefault()) == "ERAS".lowercase(Locale.getDefault())  ||
            event.origin.lowercase(Locale.getDefault()) == "RABINDRA_SANGEET".lowercase(Locale.getDefault())  ||
            event.origin.lowercase(Locale.getDefault()) == "CARNATIC".lowercase(Locale.getDefault()) ||
            event.origin.lowercase(Locale.getDefault()) == "DEVOTIONAL".lowercase(Locale.getDefault())
        ) {


            selectedChannel = null
            parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isRepeatMode = true
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1
            val list: java.util.ArrayList<Song> = ArrayList<Song>()

            val songList: java.util.ArrayList<Song>? = if(event.alphaOrder){
                DataManager.getSongListFromDbByAlphaOrder(context,event.parentId, event.origin)
            }else{
                DataManager.getSongListFromDB(context,event.parentId, event.origin,-1,-1)
            }


            if (songList != null && songList.isNotEmpty()) {
                currentIndex = Utils.getSongPosition(songList,event.songId)
                playerQueue.clear()
                playerQueue=songList
            } else {
                if (event.songs.size > 0) {
                    currentIndex = Utils.getSongPosition(event.songs,event.songId)
                    playerQueue.clear()
                    playerQueue = event.songs
                }
            }

            val mediaItems = ArrayList<MediaItem>()
            playerQueue.forEach { s ->
                mediaItems.add(s.toMediaItem())
            }
            playerController?.let {
                it.replaceAll(event, mediaItems)
            }
            play(event.song!!)
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }

        if (event.origin.lowercase(Locale.getDefault()) == "downloads") {
            val mediaItems = ArrayList<MediaItem>()
            playingMonde = true
            // Clearing here empties the prior queue object before playerQueue is pointed at
            // event.songs.
            playerQueue.clear()
            // typeAList and typeBList are lateinit, so clearing them throws
            // UninitializedPropertyAccessException unless both were assigned before the first
            // downloads request.
            typeAList.clear()
            typeBList.clear()

            selectedChannel = null
            parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isRepeatMode = false
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1

            playerQueue = event.songs
            // Unlike the other branches, the start index comes from the currently playing song
            // code, not from event.songId or event.position.
            currentIndex = Utils.getSongPosition(playerQueue,getCurrentSongCode())
            parent = event.parentType

            playerQueue.forEach { s ->
                mediaItems.add(s.toMediaItem())
            }
            // Controller items, playback and the play log are updated only when the event carries
            // a song; the queue and flags above are replaced either way.
            if (event.song != null) {
                playerController?.let {
                    it.replaceAll(event, mediaItems)
                }
                play(event.song!!)
                doAddLogToSongplay(event.song!!, true)
            }
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }
    }
}

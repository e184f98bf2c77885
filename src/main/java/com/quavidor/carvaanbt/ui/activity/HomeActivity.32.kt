package com.quavidor.carvaanbt.ui.activity

import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.Song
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
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer

// The companion object holds the shared playback and session state kept as static values.
class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    SlidingPanelController, NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener, BTPlayer, VoiceSpeechRecognizer.ResultsListener,
    ChoosePlayout.OnPlayoutSelectedListener, QuizFragment.OnQuizSelectedListener,
    ChooseSubscriptionPlan.OnPlanSelectedListener, PaymentOptions.OnPaymentOptionSelectedListener,
    FragmentManager.OnBackStackChangedListener, DrawerLocker,
    CountDownAnimation.CountDownListener {


    /**
     * Values here live for the whole process and are shared by every HomeActivity instance and any
     * other caller. They survive activity recreation but go back to their initial values when the
     * process restarts.
     */
    companion object {
        private var playerQueue: ArrayList<Song>? = null

        fun getPlayerQueue(): ArrayList<Song>? {
            return playerQueue
        }

        /**
         * Keeps a reference to the caller's list, so later changes to that list show through
         * getPlayerQueue. The parameter is non-null, so once set the queue can't be cleared back
         * to null here.
         */
        fun setPlayerQueue(queue: ArrayList<Song>) {
            playerQueue = queue
        }

        private var typeAList: List<Song>? = null;

        fun getTypeAList(): List<Song>? {
            return typeAList
        }

        /**
         * Like setPlayerQueue, this keeps the list by reference and can't reset it to null.
         */
        fun setTypeAList(queue: List<Song>) {
            typeAList = queue
        }

        private var typeBList: List<Song>? = null

        fun getTypeBList(): List<Song>? {
            return typeBList
        }

        fun setTypeBList(list: List<Song>) {
            typeBList = list
        }

        private var currentSong: Song? = null

        fun getCurrentSong(): Song? {
            return currentSong
        }

        /**
         * Accepts null to clear the current song, after which getCurrentSongCode returns -1.
         */
        fun setCurrentSong(song: Song?) {
            currentSong = song
        }

        private var wifiSongList: ArrayList<Song>? = null

        fun getWifiSongList(): ArrayList<Song>? {
            return wifiSongList
        }

        fun setWifiSongList(list: ArrayList<Song>) {
            wifiSongList = list
        }

        private var lastPlayedSongIds: ArrayList<Int>? = null

        fun getLastPlayedSongIds(): ArrayList<Int>? {
            return lastPlayedSongIds
        }

        fun setLastPlayedSongIds(list: ArrayList<Int>) {
            lastPlayedSongIds = list
        }

        private var currentIndexInSongList: Int = 0
        fun getCurrentIndexInSongList(): Int {
            return currentIndexInSongList
        }

        /**
         * The value is stored as given. Nothing here checks it against the size of any song list,
         * so readers must bound it themselves.
         */
        fun setCurrentIndexInSongList(currentIndexInSongList: Int) {
            // The Companion qualifier is needed because the parameter shadows the property; a bare
            // assignment would target the read-only parameter and not compile.
            Companion.currentIndexInSongList = currentIndexInSongList
        }

        private var isShuffleOn: Boolean = false
        fun isShuffleOn(): Boolean {
            return isShuffleOn
        }

        fun setShuffleOn(shuffleOn: Boolean) {
            isShuffleOn = shuffleOn
        }

        private var isRepeatMode: Boolean = false
        fun isRepeatMode(): Boolean {
            return isRepeatMode
        }

        fun setRepeatMode(repeatMode: Boolean) {
            isRepeatMode = repeatMode
        }

        private var isRadioPlaying: Boolean = false
        fun isRadioPlaying(): Boolean {
            return isRadioPlaying
        }

        fun setRadioPlaying(radioPlaying: Boolean) {
            isRadioPlaying = radioPlaying
        }

        private var isPlaylistPlaying: Boolean = false
        fun isPlaylistPlaying(): Boolean {
            return isPlaylistPlaying
        }

        fun setPlaylistPlaying(playlistPlaying: Boolean) {
            isPlaylistPlaying = playlistPlaying
        }

        private var getFromQueue: Boolean = false
        fun getGetFromQueue(): Boolean {
            return getFromQueue
        }

        fun setGetFromQueue(getFromQueue: Boolean) {
            Companion.getFromQueue = getFromQueue
        }

        private var playlistName: String? = null
        fun getPlaylistName(): String? {
            return playlistName
        }

        /**
         * The parameter is non-null, so getPlaylistName returns null only until a name is first
         * set.
         */
        fun setPlaylistName(playlistName: String) {
            Companion.playlistName = playlistName
        }

        private var playlistId: Int = 0
        fun getPlaylistId(): Int {
            return playlistId
        }

        fun setPlaylistId(playlistId: Int) {
            Companion.playlistId = playlistId
        }

        private var isIncomingCall = false
        fun isIncomingCall(): Boolean {
            return isIncomingCall
        }

        fun setIncomingCall(incomingCall: Boolean) {
            isIncomingCall = incomingCall
        }

        private var mode: BTPlayer.PLAYING_MODE? = null
        fun getMode(): BTPlayer.PLAYING_MODE? {
            return mode
        }

        /**
         * The parameter is non-null, so getMode returns null only until the first call.
         */
        fun setMode(mode: BTPlayer.PLAYING_MODE) {
            Companion.mode = mode
        }

        private var currentState: BTPlayer.STATE? = null

        fun getCurrentState(): BTPlayer.STATE? {
            return currentState
        }

        private var prevSong: Song? = null
        fun getPrevSong(): Song? {
            return prevSong
        }

        fun setPrevSong(song: Song?) {
            prevSong = song
        }

        private var selectedChannel: Category? = null

        fun getSelectedChannel(): Category? {
            return selectedChannel
        }

        fun setSelectedChannel(channel: Category?) {
            selectedChannel = channel
        }

        /**
         * The parameter is non-null, so getCurrentState returns null only until the first call.
         */
        fun setCurrentState(currentState: BTPlayer.STATE) {
            Companion.currentState = currentState
        }

        private var parent: String? = null
        fun getParent(): String? {
            return parent
        }

        fun setParent(parent: String) {
            Companion.parent = parent
        }

        private var parentId: String? = null
        fun getParentId(): String? {
            return parentId
        }

        fun setParentId(parentId: String) {
            Companion.parentId = parentId
        }

        private var mPlayerHeader: String? = null
        fun getMPlayerHeader(): String? {
            return mPlayerHeader
        }

        fun setMPlayerHeader(playerHeader: String) {
            mPlayerHeader = playerHeader
        }

        private var favouriteList: ArrayList<Song>? = null;

        fun getFavouriteList(): ArrayList<Song>? {
            return favouriteList;
        }

        fun setFavouriteList(list: ArrayList<Song>) {
            favouriteList = list
        }

        private var foreground = false
        fun getForeground(): Boolean {
            return foreground
        }

        fun setForeground(foreground: Boolean) {
            Companion.foreground = foreground;
        }

        private var isTypeAPlaying = false

        fun isTypeAPlaying(): Boolean {
            return isTypeAPlaying
        }

        fun setTypeAPlaying(typeAPlaying: Boolean) {
            isTypeAPlaying = typeAPlaying
        }

        private var playingMonde = false

        fun getPlayingMonde(): Boolean {
            return playingMonde
        }

        fun setPlayingMonde(playingMonde: Boolean) {
            Companion.playingMonde = playingMonde
        }

        private var playOnCallend = false

        fun getPlayOnCallend(): Boolean {
            return playOnCallend
        }

        fun setPlayOnCallend(playOnCallend: Boolean) {
            Companion.playOnCallend = playOnCallend
        }

        /**
         * A val, so the map itself is never replaced; only its entries change.
         */
        private val downloads = HashMap<String, Song>()

        /**
         * Returns the one shared map instance rather than a copy, so entries a caller adds or
         * removes are seen by all other callers.
         */
        fun getDownloads(): HashMap<String, Song> {
            return downloads;
        }

        private var shouldPlayerVisible = false
        fun getShouldPlayerVisible(): Boolean {

            return shouldPlayerVisible;
        }

        fun setShouldPlayerVisible(shouldPlayerVisible: Boolean) {
            Companion.shouldPlayerVisible = shouldPlayerVisible;
        }

        private var byGame = false
        fun getByGame(): Boolean {
            return byGame;
        }

        fun setByGame(byGame: Boolean) {
            Companion.byGame = byGame;
        }

        private var serverTime:String?=null
        fun setServerTime(time: String) {
            serverTime = time;
        }
        fun getServerTime():String?{
            return serverTime;
        }

        /**
         * Starts at -1, the same value getCurrentSongCode reports when there is no current song.
         */
        private var currentSongCode = -1;
        fun setCurrentSongCode(currentSongCode: Int) {
            Companion.currentSongCode = currentSongCode;
        }

        /**
         * This is derived from currentSong, not from the stored currentSongCode. It returns -1
         * whenever no current song is set, for example after setCurrentSong(null), whatever
         * setCurrentSongCode was given.
         */
        fun getCurrentSongCode(): Int {
            if (currentSong != null) return currentSong!!.songCode
            return -1;
        }

    }

    private enum class Tag {
        Permission, Voice
    }
}

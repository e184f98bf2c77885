package com.quavidor.carvaanbt.ui.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.APIService
import com.quavidor.carvaanbt.model.ConfigResponse
import com.quavidor.carvaanbt.model.Favourite
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.CbtUserOnlyDialogFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.HousieGameFrag
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.utility.Utils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer

class HomeActivity : BaseActivity(),
        NavigationView.OnNavigationItemSelectedListener,
        SlidingPanelController,
        NotificationFragment.OnListFragmentInteractionListener,
        ChooseCarvaan.OnProductSelectedListener,
        BTPlayer, VoiceSpeechRecognizer.ResultsListener,
        ChoosePlayout.OnPlayoutSelectedListener,
        QuizFragment.OnQuizSelectedListener,
        ChooseSubscriptionPlan.OnPlanSelectedListener,
        PaymentOptions.OnPaymentOptionSelectedListener,
        FragmentManager.OnBackStackChangedListener
        , DrawerLocker, CountDownAnimation.CountDownListener {
    // Empty when no fragment name is recorded. It is compared with HousieGameFrag.NAME to silence
    // toasts.
    private var showingFragmentName: String = ""

    lateinit var context : Context

    // -1 means no song is recorded. A song code is stored here when next finds nothing to play.
    private var singleSongAvailable =-1

    // Does nothing when currentSong is null.
    override fun repeatSingle() {
        currentSong?.let {
            play(it)
        }
    }


    // In app mode, the local player is stopped and currentSong is cleared, provided a song is
    // found in memory or in the database. Otherwise pending commands are dropped first, and the
    // state becomes PAUSED only when sendCommand reports success.
    override fun pause(songId: Int) {
        if (playType.equals(Factory.PlayType.app, true)) {

            val song = currentSong ?: DataManager.getSongFromDB(this, songId, "")
            song?.let {
                playerController?.stop()
                mControlsFragment.updatePlayPauseImages(false)
                currentSong = null
            }
        } else {
            if (Factory.commandQueue.size > 0) {
                Factory.commandQueue.clear()
            }


            if(sendCommand((-127).toByte())){
                currentState = BTPlayer.STATE.PAUSED
            }

        }


    }

    // Sends the same byte as pause but never changes currentState.
    override fun togglePlayPause() {
        sendCommand((-127).toByte())
    }

    // singleSongAvailable is reset before every attempt and set again only when no next song
    // exists.
    override fun next() {

        singleSongAvailable = -1

        val l1 = playerController?.player?.duration?.div(1000)
        Log.e("Duration", "Player Duration" + l1)
        val l = playerController?.player?.contentPosition?.div(1000)
        Log.e("Duration", "Player Current" + l)
        if (playType.equals(Factory.PlayType.app, true)) {
            playerController?.let {
                it.next()
            }
        } else {

            val nextSong = getNextSong()
            nextSong?.let {
                if (playType.equals(Factory.PlayType.app, true)) {
                    if (NetworkUtils.isNetworkConnected(context)) {
                        getSubscriptionStatus(it)
                    } else if (checkSubscribeStatusLocally()) {
                        if (parent.equals("o", true) || parent.equals("b", true) || parent.equals("s", true)) {
                            playWifi(nextSong)
                        } else {
                            play(it)
                        }
                    } else {
                        showSubscriptionDialog()
                    }
                } else {
                    // Parents "o", "b" and "s" are played through playWifi, all others through
                    // play.
                    if (parent.equals("o", true) || parent.equals("b", true) || parent.equals("s", true)) {
                        playWifi(nextSong)
                    } else {
                        play(it)
                    }
                }
            } ?: kotlin.run {
                // The "no next" toast is suppressed while the housie game fragment is showing.
                if (showingFragmentName.length > 0 && showingFragmentName.equals(HousieGameFrag.NAME, true)) {
                    // no toast while the housie game is showing
                } else {
                    showToast(getString(R.string.toast_no_next))
                }

                // While playing, the state is left as it is. Otherwise playback is marked stopped
                // and the current song code is remembered in singleSongAvailable.
                if (currentState.toString().equals(BTPlayer.STATE.PLAYING.toString(), true)) {
                    // leave the state as it is while playing
                } else {
                    currentState = BTPlayer.STATE.STOPPED
                    singleSongAvailable = getCurrentSongCode()
                    mControlsFragment.setPlaying(false)
                    mControlsFragment.updatePlayPauseImages(mControlsFragment.isPlaying())
                }
            }
        }
    }

    // Wrapped in runOnUiThread so it can be called from any thread.
    fun showToast(text: String) {
        runOnUiThread { toast(text) }
    }

    override fun previous() {
        if (playType.equals(Factory.PlayType.app, true)) {
            playerController?.let {
                it.prev()
            }
        } else {
            val previousSong = getPreviousSong()
            previousSong?.let {
                currentSong = it
                if (playType.equals(Factory.PlayType.app, true)) {
                    if (NetworkUtils.isNetworkConnected(context)) {
                        getSubscriptionStatus(it)
                    } else if (checkSubscribeStatusLocally()) {
                        if (parent.equals("o", true) || parent.equals("b", true) || parent.equals("s", true)) {
                            playWifi(it)
                        } else {
                            play(it)
                        }

                    } else {
                        showSubscriptionDialog()
                    }
                } else {
                    if (parent.equals("o", true) || parent.equals("b", true) || parent.equals("s", true)) {
                        playWifi(it)
                    } else {
                        play(it)
                    }
                }
            } ?: kotlin.run {
                // Same housie rule as next: no "no previous" toast while that fragment is showing.
                if (showingFragmentName.length > 0 && showingFragmentName.equals(HousieGameFrag.NAME, true)) {
                    // no toast while the housie game is showing
                } else {
                    showToast(getString(R.string.toast_no_prev))
                }
            }

        }

    }

    // Both directions are reported available only in repeat mode, whatever the queue holds.
    override fun hasNext(): Boolean {
        return isRepeatMode
    }

    override fun hasPrevious(): Boolean {
        return isRepeatMode
    }

    // False when there is no current song, for any id.
    override fun isPlaying(id: Int): Boolean {
        return currentSong?.let {
            it.songCode == id
        } ?: kotlin.run {
            false
        }
    }

    // Sets isTypeAPlaying when a type A song is taken. A song among the recent 20 advances
    // typeAIndex, which resets to 0 once it passes the list size. An empty type A list falls back
    // to type B when getFromQueue is set, and to radio otherwise.
    fun getNextTypeASong(index: Int): Song? {
        var song: Song? = null
        if (typeAList.isNotEmpty()) {
            song = typeAList[index]
            if (song != null) {
                isTypeAPlaying = true

                if (isInRecent20(song.songCode)) {
                    if (++typeAIndex > typeAList.size) {
                        typeAIndex = 0
                    }
                    getNextTypeASong(++typeAIndex)
                }
            }
        } else {
            //in case this type A is also having no song available then play type B song
            if (getFromQueue) {
                song = getNextTypeBSong(index)
            } else {
                song = getNextSongForRadio()
            }

        }
        return song
    }

    // Same rules as getNextTypeASong with the lists swapped. Taking a type B song clears
    // isTypeAPlaying.
    fun getNextTypeBSong(index: Int): Song? {
        var song: Song? = null
        if (typeBList.isNotEmpty()) {
            song = typeBList[index]
            if (song != null) {
                isTypeAPlaying = false
                if (isInRecent20(song.songCode)) {
                    if (++typeBIndex > typeBList.size) {
                        typeBIndex = 0
                    }
                    getNextTypeBSong(++typeBIndex)
                }
            }
        } else {
            //in case this type B is also having no song available then play type A song
            if (getFromQueue) {
                song = getNextTypeASong(index)
            } else {
                song = getNextSongForRadio()
            }
        }
        return song
    }

    private var isTypeAPlaying = false
    // Picks the next song by parentId, then parent. "0" never has a next song. "-501" plays
    // favourites. "b" and "s" return currentSong, so next replays the same item. Every other
    // parent walks playerQueue by currentIndex. Any IndexOutOfBoundsException ends as null rather
    // than a crash.
    override fun getNextSong(): Song? {

        try {
            if (parentId.equals("0", true)) {
                return null
            } else if (parentId.equals("-501", true)) {
                // Favourites are loaded only while the queue is empty, and the same list becomes
                // both favouriteList and playerQueue.
                if (playerQueue.size == 0) {
                    val favSongs = DataManager.getFavSongs(context, Favourite.favSongs, Factory.PARENT.FAVOURITE.text)
                    favouriteList = favSongs
                    playerQueue = favSongs
                }
                // currentIndex is advanced before the bound check. Past the end without repeat,
                // the step is undone, so the index stays on the last song. Example: size 3,
                // currentIndex 2 gives index 3, which becomes 0 with repeat, or 2 and null without
                // it.
                var index = ++currentIndex
                return if (index >= playerQueue.size) {
                    if (isRepeatMode) {
                        currentIndex = 0
                        playerQueue[0]
                    } else {
                        currentIndex = currentIndex - 1
                        null
                    }
                } else {
                    if (index >= 0) {
                        playerQueue[index]
                    } else {
                        currentIndex = index - 1
                        null
                    }
                }

            } else if (parent.equals("b", true)) {
                return currentSong
            } else if (parent.equals("s", true)) {
                return currentSong
            } else if(parent.equals("o", true)){

                var index = ++currentIndex
                return if (index > playerQueue.size) {
                    if (isRepeatMode) {
                        currentIndex = 0
                        playerQueue[0]
                    } else {
                        --currentIndex
                        playerQueue[currentIndex]
                    }
                } else {
                    if (index >= 0) {
                        playerQueue[index]
                    } else {
                        currentIndex = index - 1
                        null
                    }
                }

            } else {
                // Radio in repeat mode alternates between the type A and type B lists. Each call
                // advances the index of the list it switches to.
                if (isRadioPlaying && isRepeatMode) {
                    if (isTypeAPlaying) {
                        isTypeAPlaying = false
                        return getNextTypeBSong(++typeBIndex)
                    } else {
                        isTypeAPlaying = true
                        return getNextTypeASong(++typeAIndex)
                    }
                } else {
                    var index = ++currentIndex
                    return if (index >= playerQueue.size) {
                        if (isRepeatMode) {
                            currentIndex = 0
                            playerQueue[0]
                        } else {
                            currentIndex = currentIndex - 1
                            null
                        }
                    } else {
                        if (index >= 0) {
                            playerQueue[index]
                        } else {
                            currentIndex = index - 1
                            null
                        }
                    }
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            Logger.e(e.toString(), e)
            return null
        }
    }

    // Each recursive call moves currentIndex one step lower until a song whose type is not "a" is
    // found.
    private fun getPreviousSongFromPlayerQueueWithOutAd(indexx: Int): Song? {

        if (playerQueue.size > 0) {
            currentIndex = indexx - 1
            if (currentIndex < 0) {
                playerQueue.size
            }
            val song = playerQueue[currentIndex]
            // skip ads ("a" type) while walking back
            if (song.type.equals("a", true)) {
                return getPreviousSongFromPlayerQueueWithOutAd(currentIndex)
            } else {
                return song
            }
        } else {
            return null
        }


    }

    // Mirrors getNextSong going backwards. Stepping below 0 wraps to the last song with repeat.
    // Without repeat, the step is undone and null is returned. Example: size 4, currentIndex 0
    // gives -1, which becomes 3 with repeat, or 0 and null without it.
    override fun getPreviousSong(): Song? {

        try {
            if (parentId.equals("0", true)) {
                return null
            } else if (parentId.equals("-501", true)) {
                if (playerQueue.size == 0) {
                    val favSongs = DataManager.getFavSongs(context, Favourite.favSongs, Factory.PARENT.FAVOURITE.text)
                    favouriteList = favSongs
                    playerQueue = favSongs
                }
                var index = --currentIndex
                return if (index < 0) {
                    if (isRepeatMode) {
                        currentIndex = playerQueue.size - 1
                        playerQueue[currentIndex]
                    } else {
                        currentIndex = currentIndex + 1
                        null
                    }
                } else {
                    playerQueue[index]
                }

            } else if (parent.equals("b", true)) {
                return currentSong
            } else if (parent.equals("s", true)) {
                return currentSong
            } else if (parent.equals("o", true)) {
                // For "o", walking back skips entries whose type is "a".
                return getPreviousSongFromPlayerQueueWithOutAd(currentIndex)
            } else {
                if ((isRadioPlaying) && (isRepeatMode)) {
                    var index = --currentIndex
                    return if (index < 0) {
                        if (isRepeatMode) {
                            currentIndex = playerQueue.size - 1
                            playerQueue[currentIndex]
                        } else {
                            currentIndex = currentIndex + 1
                            null
                        }
                    } else {
                        playerQueue[index]
                    }
                } else {
                    var index = --currentIndex
                    return if (index < 0) {
                        if (isRepeatMode) {
                            currentIndex = playerQueue.size - 1
                            playerQueue[currentIndex]
                        } else {
                            currentIndex = currentIndex + 1
                            null
                        }
                    } else {
                        playerQueue[index]
                    }
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("", e)
            return null
        }
    }

    fun openBlePage(bundle: Bundle, allAllowed: Boolean = false) {
        getBluetoothAdapterAndLeScanner(bundle)
    }

    // Posted to mHandler so the dialog is shown from that handler's thread. The dialog cannot be
    // dismissed by back or an outside tap.
    fun doShowCbtUserOnlyDialog() {
        mHandler.post {
            var dialog = CbtUserOnlyDialogFragment.create()
            dialog.isCancelable = false
            dialog.setPlayoutListener(this)
            dialog.show(supportFragmentManager, "cbtuseronly dialog")
        }
    }

    fun doShowCarvaanResponseDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Carvaan response")
        val root = layoutInflater.inflate(R.layout.dialog_carvaan_response, null)
        val responseCarvaan = root.findViewById<EditText>(R.id.responseCarvaan)
        responseCarvaan.setText(carvaanResponse.toString())

        builder.setView(root)
        builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
            dialog.dismiss()
        }
        // Clear replaces the buffer, discarding all response text collected so far.
        builder.setNegativeButton(R.string.clear) { dialog, _ ->
            carvaanResponse = StringBuffer()
            dialog.dismiss()
        }
        builder.show()
    }


    // With shouldCAlculateIndex, the songs are shuffled and currentIndex is set to the current
    // song's position in the shuffled list. An empty result leaves currentIndex unchanged. Without
    // it, the given index is taken as is.
    fun getSongsFromDatabase(ids: ArrayList<Int>, parentString: String, shouldCAlculateIndex: Boolean, index: Int): ArrayList<Song> {

        val resultList = ArrayList<Song>()

        val songs = DataManager.getFavSongs(context, ids, parentString)
        resultList.addAll(songs)


        if (shouldCAlculateIndex) {
            if (resultList.size > 0) {
                resultList.shuffle()
                currentIndex = Utils.getSongPosition(resultList, getCurrentSongCode())
            }
            return resultList
        } else {
            currentIndex = index
            return resultList
        }

    }

    // The request runs asynchronously, and ConfigCallback handles the response. This method always
    // returns null.
    private fun doGetConfig(model: String, oldHashCode: String?): ConfigResponse? {
        val apiService = APIClient.getMRetrofit().create(APIService::class.java)
        val call = apiService.getConfig(model)

        call.enqueue(ConfigCallback(oldHashCode, this, model))

        return null
    }

    // Starts an immediate in-app update when one is available and allowed. Otherwise it opens the
    // store page, trying the market scheme first. It falls back to the web URL when no activity
    // handles that scheme.
    fun appUpdateListener() {
        val appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if ((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo, AppUpdateType.IMMEDIATE, this,
                        Constants.REQUEST_APP_UPADTE)
            } else {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
            }
        }
    }


    // Returns an empty string when the package is not found. It can return null when the package
    // info has no versionName.
    fun getAppVersion(): String? {
        var version: String?
        try {
            val pInfo = context?.packageManager?.getPackageInfo(context?.packageName.toString(), 0)
            version = pInfo?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            version = ""
        }
        return version
    }

}

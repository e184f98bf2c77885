/*
 * Shows favourite songs built from Favourite.favSongs through DataManager.getFavSongs, in an
 * adapter whose parent id is "-501". initializeUi fills the list once and may post a PLAY message
 * for the first song. After that the list changes only when a CHANGE_FAV message arrives on
 * EventBus. The EventBus subscription and the song-change receiver are both added in onResume and
 * removed in onPause, so updates sent while the screen is paused are not received.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.databinding.FavFragmentBinding
import com.quavidor.carvaanbt.model.Favourite
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The device's favourite songs (Favourite.favSongs, as the device last reported them), played as
 * the "-501" favourites list. Refresh asks the device again (GET_FAV_SONGS); its answer arrives as
 * CHANGE_FAV and reloads the list. With "start_playout" in the arguments the first favourite
 * starts playing once the list is shown.
 */
class FavouriteFragment : BaseFragment() {
    lateinit var binding: FavFragmentBinding
    lateinit var adapter: MySongRecyclerViewAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FavFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initializeUi() {
        binding.toolBarTitle.setText(R.string.title_fav)
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
        // The mic button is always visible, but a click listener is attached only when voice is
        // enabled in prefs, so with voice off a tap does nothing.
        binding.micBtn.visibility = View.VISIBLE
        if (CarvaanRemote.instance!!.prefs.enableVoice) {
            binding.micBtn.setOnClickListener {
                LocalBroadcastManager.getInstance(homeContext).sendBroadcast(Intent(BTPlayer.ACTION.VOICE_BTN_CLICKED.toString()))
            }
        }
        // Refresh only posts GET_FAV_SONGS. The list is redrawn later, when onFavouritesChanged
        // handles the CHANGE_FAV answer.
        binding.btnRefresh.setOnClickListener {
            val message = Message("Get fav songs")
            message.action = BTPlayer.ACTION.GET_FAV_SONGS
            EventBus.getDefault().post(message)
        }
        adapter = MySongRecyclerViewAdapter(requireContext(), Factory.PARENT.FAVOURITE.text, "-501", Factory.PARENT.FAVOURITE.text,
            ArrayList(), Factory.getTitleWithStation(homeContext, getString(R.string.title_fav)))
        binding.favSongs.layoutManager = LinearLayoutManager(context)
        binding.favSongs.adapter = adapter
        showFavourites()
        // Playback starts only when the argument is true and showFavourites produced at least one
        // song. The first song becomes the current song and the whole list becomes the queue.
        if (arguments?.getBoolean("start_playout") == true && adapter.list.isNotEmpty()) {
            val msg = Message("Song Clicked")
            msg.parentType = Factory.PARENT.FAVOURITE.text
            msg.action = BTPlayer.ACTION.PLAY
            msg.parentId = "-501"
            msg.song = adapter.list[0]
            msg.songId = adapter.list[0].songCode
            msg.songs = adapter.list
            // The header is set before the post because EventBus may run the PLAY handler during
            // the post call itself.
            HomeActivity.mPlayerHeader = adapter.playerHeader
            EventBus.getDefault().post(msg)
        }
    }

    fun showFavourites() {
        val songs = DataManager.getFavSongs(homeContext, Favourite.favSongs, Factory.PARENT.FAVOURITE.text)
        // The rows are replaced rather than appended, so repeated CHANGE_FAV messages do not
        // duplicate them.
        adapter.reset(songs, "")
        adapter.notifyDataSetChanged()
        binding.noResult.setText(R.string.no_fav)
        binding.noResult.visibility = if (songs.isEmpty()) View.VISIBLE else View.GONE
        binding.favSongs.visibility = if (songs.isEmpty()) View.GONE else View.VISIBLE
    }

    @Subscribe
    fun onFavouritesChanged(event: Message) {
        if (event.action == BTPlayer.ACTION.CHANGE_FAV) {
            // EventBus can deliver this on the posting thread, so the UI work is moved to the main
            // thread. isAdded is checked again there because the fragment may have detached in
            // between.
            activity?.runOnUiThread { if (isAdded) showFavourites() }
        }
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        CarvaanRemote.instance!!.localBroadcastManager.registerReceiver(listenerBroadcastReceiver, songChangeIntentFilter)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        CarvaanRemote.instance!!.localBroadcastManager.unregisterReceiver(listenerBroadcastReceiver)
    }

    override fun onSongChange() {
        if (!isRemoving) adapter.notifyDataSetChanged()
    }

    override fun updateDownloadInfo() {
    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {
    }

    override fun updateLeftDrawerSelection(mFragment: Fragment) {
    }

    override fun logScreenVisitAnalyticsEvent() {
    }

    override fun disableMicBtn() {
    }

    override fun enableMicBtn() {
    }

    companion object {
        fun newInstance(bundle: Bundle): FavouriteFragment {
            val fragment = FavouriteFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}

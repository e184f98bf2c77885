/*
 * Shows the songs of one Category in a scrolling list, taking the rows from the server, the local
 * database or the karaoke list. newInstance stores the Category and the karaoke flag in the
 * arguments. onCreateView reads them back, builds the adapter and list, and starts page 0 through
 * getData on a background coroutine. getData picks the source from the karaoke flag and then
 * model.type, and database results go back to the main thread through handleDbSongList. Broadcasts
 * about song changes and player state callbacks then refresh the rows that are already shown.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.BasePlayerFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class WifiSongListFragment() : BasePlayerFragment() {
    /**
     * Set only in onCreateView from the arguments, so any method reading it before the view is
     * created throws UninitializedPropertyAccessException.
     */
    lateinit var model: Category
    lateinit var baseView: View
    lateinit var recyclerView: RecyclerView
    lateinit var noResult: TextView
    lateinit var mBackButton: ImageView
    lateinit var micButton: ImageView
    lateinit var searchButton: ImageView
    lateinit var titleTextView: TextView
    lateinit var banner: ImageView
    /**
     * When true, getData ignores model.type and always reads the karaoke list.
     */
    var isKaraoke: Boolean = false
    lateinit var adapter: MySongRecyclerViewAdapter
    /**
     * Reset to 0 in onCreateView; the error callback shows the no-result message only while this
     * is 0.
     */
    var currentPage: Int = 0

    /**
     * These callbacks are left empty, so download, mic and analytics events from the base class
     * change nothing on this screen.
     */
    override fun updateDownloadInfo() {
    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {
    }

    override fun disableMicBtn() {
    }

    override fun enableMicBtn() {
    }

    override fun onPlaybackStateChanged(state: BTPlayer.STATE) {
        // Skips the update while the fragment is leaving or nothing is playing, which also lets
        // the non-null assertion below go through.
        if (isRemoving || HomeActivity.currentSong == null) {
            return
        }

        // A result of -1 means the playing song is not in this list; e.g. a match at the third row
        // gives 2, and only that row gets the new state.
        val position = Utils.getSongPosition(adapter.list, HomeActivity.currentSong!!.songCode)
        if (position != -1) {
            adapter.updateItem(position, state)
        }
    }

    override fun logScreenVisitAnalyticsEvent() {
    }

    override fun updateLeftDrawerSelection(fragment: Fragment) {
    }

    override fun initializeUi() {
        (activity as DrawerLocker).setDrawerEnabled(false)
    }

    override fun onResume() {
        super.onResume()
        // Registered here and unregistered in onPause, so the receiver is only active while the
        // fragment is resumed and each register has one matching unregister.
        CarvaanRemote.instance!!.localBroadcastManager.registerReceiver(
            listenerBroadcastReceiver,
            BaseFragment.songChangeIntentFilter
        )
    }

    override fun onPause() {
        super.onPause()
        CarvaanRemote.instance!!.localBroadcastManager.unregisterReceiver(
            listenerBroadcastReceiver
        )
    }

    override fun onSongChange() {
        // An empty list of type o, b or s (case ignored, so "S" matches) is filled from
        // HomeActivity.wifiSongList; a non-empty list is only redrawn.
        if (!isRemoving && adapter.itemCount == 0) {
            if (model.type.equals("o", true) ||
                model.type.equals("b", true) ||
                model.type.equals("s", true)
            ) {
                adapter.list = HomeActivity.wifiSongList
            }

            adapter.notifyDataSetChanged()
        } else if (!isRemoving && adapter.itemCount > 0) {
            adapter.notifyDataSetChanged()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireArguments throws if the fragment was built without arguments, so it must come
        // from newInstance.
        model = requireArguments().getSerializable(MODEL) as Category
        isKaraoke = requireArguments().getBoolean(KARAOKE)
        // Inflate the layout for this fragment
        baseView = inflater.inflate(R.layout.wifi_song_list_frag, container, false)

        recyclerView = baseView.findViewById(R.id.list)
        noResult = baseView.findViewById(R.id.no_result)
        banner = baseView.findViewById(R.id.wifi_category_banner)

        //Change toolbar title
        if (activity != null && activity!!.actionBar != null) {
            activity!!.actionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        mFragmentInteractionListener?.doChangeFragmentTitle(model.name)

        mBackButton = baseView.findViewById(R.id.back_button)
        micButton = baseView.findViewById(R.id.mic_btn)
        // The mic stays visible either way; with voice disabled it gets the accent tint and no
        // click listener, so tapping it does nothing.
        micButton!!.visibility = View.VISIBLE
        if (CarvaanRemote.instance!!.prefs.enableVoice) {
            micButton.setOnClickListener {
                val intent = Intent(BTPlayer.ACTION.VOICE_BTN_CLICKED.toString())
                LocalBroadcastManager.getInstance(
                    homeContext
                ).sendBroadcast(intent)
            }
        } else {
            micButton.setColorFilter(
                ContextCompat.getColor(baseView.context, R.color.colorAccent),
                PorterDuff.Mode.SRC_IN
            )
        }

        searchButton = baseView.findViewById(R.id.search_button)
        searchButton!!.visibility = View.VISIBLE
        searchButton!!.setOnClickListener {
            // Two back presses run before the OPEN_SEARCH message is posted, so the search request
            // is sent only after those back steps.
            homeContext.hideProgress()
            homeContext.onBackPressed()
            homeContext.onBackPressed()

            val msg = Message("OPEN_SEARCH")
            msg.action = BTPlayer.ACTION.OPEN_SEARCH
            EventBus.getDefault().post(msg)
            val eventData = BrowsingEvent.EventData()
            if (CarvaanRemote.instance != null) {
                CarvaanRemote.instance!!.analyticsManager
                    .logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logClickEvent(
                            "HOME_SEARCH",
                            eventData
                        )
                    )
            }
        }
        titleTextView = baseView.findViewById(R.id.tool_bar_title)
        // setTitle below overwrites this text; for types other than o and s it adds the station
        // through Factory.getTitleWithStation.
        titleTextView!!.text = model.name
        mBackButton!!.setOnClickListener {
            activity?.onBackPressed()
        }
        setTitle(model.name)
        setAlbumImage(model.image)

        // The adapter key depends on type: for "o" or "s" it is model.id as text, and for any
        // other type, including "b", it is model.code.
        if (model.type.equals("o", true) ||
            model.type.equals("s", true)
        ) {
            adapter = MySongRecyclerViewAdapter(
                requireContext(),
                model.typeOfCategory,
                model.id.toString(),
                model.type,
                arrayListOf(),
                model.name
            )
        } else {
            adapter = MySongRecyclerViewAdapter(
                requireContext(),
                model.typeOfCategory,
                model.code,
                model.type,
                arrayListOf(),
                model.name
            )
        }
        val layoutManager = WifiSongLinearLayoutManager(context)
        with(recyclerView) {
            setLayoutManager(layoutManager)
            // Inside with(recyclerView), a plain adapter means the RecyclerView's own property, so
            // the qualified this is needed to assign the fragment's adapter.
            adapter = this@WifiSongListFragment.adapter
            // The scroll listener is given this fragment as well as the layout manager.
            addOnScrollListener(WifiSongScrollListener(layoutManager,this@WifiSongListFragment))
        }
        // The first page is fetched off the main thread, starting again at page 0 for the new
        // adapter.
        currentPage = 0
        CoroutineScope(Dispatchers.IO).launch {
            getData(currentPage)
        }
        return baseView
    }

    fun getData(page: Int) {
        // The karaoke flag is checked first; e.g. a karaoke Category of type "o" still reads from
        // the database, not the server.
        if (isKaraoke) {
            getDataForKaraoke(page)
        } else {
            if (model.type.equals("o", true) ||
                model.type.equals("b", true) ||
                model.type.equals("s", true)
            ) {
                // Types o, b and s (case ignored) come from the server; every other type is read
                // through DataManager.
                getDataFromServer(page)
            } else {
                getDataFromDB(page)
            }
        }
    }

    private fun getDataFromServer(page: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            fetchSongsFromServer(page)
        }
    }

    fun getDataForKaraoke(page: Int) {
        // Logs the keys used for the lookup; only model.code, model.type and the page are passed
        // on below.
        Log.d("LISTING", "id: " + model.id + " code=" + model.code + " type= " + model.type)
        // The category's karaoke songs (mapping type "k"), paged and shown as getDataFromDB does.
        getDataFromDB(page, DataManager::getKaraokeSongList)
    }

    /**
     * The reader is a function reference that defaults to DataManager::getSongList, so karaoke and
     * normal listings share one listener and differ only in the function passed.
     */
    fun getDataFromDB(page: Int, read: (Context, String, String, Int, CommandListener) -> Unit = DataManager::getSongList) {
        read(
            homeContext,
            model.code,
            model.type,
            page,
            object : CommandListener {
                override fun onStart() {
                    if (mFragmentInteractionListener != null) {
                        mFragmentInteractionListener!!.showLoadingDialog()
                    }
                }

                override fun onError(
                    error: VolleyError?,
                    errorResponse: ErrorResponse?,
                    msg: String
                ) {
                    // Drops the error once the fragment is detached, because the view and
                    // getString need an attached fragment.
                    if (homeContext == null || !isAdded) {
                        return
                    }

                    if (mFragmentInteractionListener != null) {
                        mFragmentInteractionListener!!.hideLoadingDialog()
                    }
                    // An error on page 0 replaces the empty list with the retry message; a failure
                    // on a later page keeps the rows already loaded.
                    if (currentPage == 0) {
                        noResult.visibility = View.VISIBLE
                        noResult.text = getString(R.string.check_internet_connection_try_again)
                        recyclerView.visibility = View.GONE
                    }
                }

                override fun onFinish(status: Boolean, returnObject: Any) {
                    // The callback may come from a background thread, so the result is moved to
                    // the main thread before handleDbSongList touches the views.
                    CoroutineScope(Dispatchers.Main).launch {
                        handleDbSongList(returnObject, this@WifiSongListFragment)
                    }
                }
            })
    }

    fun setTitle(title: String) {
        // Types o and s show the raw title, and every other type is passed through
        // Factory.getTitleWithStation.
        if (model.type.equals("o", true) ||
            model.type.equals("s", true)
        ) {
            titleTextView!!.text = title
        } else {
            titleTextView!!.text = Factory.getTitleWithStation(homeContext, title)
        }
    }

    fun setAlbumImage(imageUrl: String) {
        val options = RequestOptions()
        // The same drawable is used while loading and on error, and the request times out after
        // 1000 ms.
        options.placeholder(R.drawable.default_ract)
        options.error(R.drawable.default_ract)
        options.timeout(1000)
        val url = Factory.getImageUrl(imageUrl, Constants.IMAGE_RACTANGLE, false)
        //Glide Load Image
        Logger.d(url)
        Glide.with(this)
            .load(url)
            .apply(options)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true tells Glide the failure was handled here, so the default
                    // drawable and CENTER_INSIDE scaling are set by this code and not by the error
                    // option.
                    banner.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    banner.setImageDrawable(
                        ContextCompat.getDrawable(
                            CarvaanRemote.instance!!,
                            R.drawable.default_ract
                        )
                    )
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide put the image into the banner, stretched with
                    // FIT_XY to fill it.
                    banner.scaleType = ImageView.ScaleType.FIT_XY
                    return false
                }
            }).into(
                banner
            )
    }

    companion object {
        const val NAME = "WifiSongListFragment"

        /**
         * Bundle key for the Category read in onCreateView; KARAOKE below is the key for the flag.
         */
        const val MODEL = "SongPageModel"
        const val PLAYER_HEADER = "header"

        const val TYPE = "TYPE"
        const val ORIGIN = "ORIGIN"
        const val SEARCH_STRING = "SEARCH_STRING"
        const val KARAOKE = "KARAOKE"

        /**
         * The model and the karaoke flag travel in the arguments, so a fragment that Android
         * recreates reads them again in onCreateView.
         */
        fun newInstance(model: Category, isKaraoke: Boolean = false): WifiSongListFragment {
            val fragment = WifiSongListFragment()
            // When isKaraoke is left out it defaults to false, so the fragment lists the Category
            // by its type.
            fragment.arguments = Bundle().apply {
                putSerializable(MODEL, model)
                putBoolean(KARAOKE, isKaraoke)
            }
            return fragment
        }
    }
}

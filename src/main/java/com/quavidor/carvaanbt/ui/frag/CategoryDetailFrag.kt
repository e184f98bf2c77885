/*
 * Shows one music category: a banner image, a title bar with back, search and mic buttons, a
 * ViewPager of song-list tabs and a play-radio button. newInstance stores the Category, title and
 * origin in the arguments, and onCreateView reads them through readBundle before anything touches
 * mCategory. The radio button icon follows the static HomeActivity.isRadioPlaying and
 * selectedChannel state. It is refreshed by onCategoryChange, which runs once at view creation and
 * again on a "STATION CHANGE" local broadcast, and by onPlaybackStateChanged. The receiver is
 * registered only between onResume and onPause, and the navigation drawer stays locked from
 * onResume until onDetach.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.adapter.MyAdapter
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BasePlayerFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

class CategoryDetailFrag : BasePlayerFragment(){
    /**
     * Filled only by readBundle, so any access before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCategory: Category
    lateinit var banner: ImageView
    lateinit var titleTextView: TextView
    lateinit var radioButton: TextView
    lateinit var mBackButton: ImageView
    lateinit var micButton: ImageView
    lateinit var searchButton: ImageView
    lateinit var baseView: View
    lateinit var title: String
    lateinit var origin: String
    lateinit var myAdapter: MyAdapter


    /**
     * Acts on two actions: a station change refreshes the radio icon and ENABLE_MIC makes the mic
     * clickable again. Any other action it receives is ignored. It only runs while registered,
     * between onResume and onPause, so micButton and radioButton are already set.
     */
    val categoryBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // The nullable action compares through Kotlin's String?.equals, so a null action gives
            // false instead of throwing.
            if (intent != null && intent.action.equals("STATION CHANGE"))
                onCategoryChange()
            if (intent != null && intent.action.equals(BTPlayer.ACTION.ENABLE_MIC.toString()))
                micButton.isClickable = true
        }
    }

    /**
     * Reads the arguments written by newInstance, then reports the screen to Firebase with the
     * category name as the screen name and NAME as the class.
     */
    private fun readBundle() {
        arguments?.run {
            mCategory = getSerializable(MODEL_NAME) as Category
            // When the key is missing, getString gives null and toString() turns it into the
            // literal text "null", not an empty title.
            title = arguments?.getString(TITLE).toString()
            origin = arguments?.getString(ORIGIN).toString()
        }

        // If arguments is null the run block is skipped, mCategory is never set, and this line
        // throws.
        FirebaseAnalytics.getInstance(homeContext)
            .setCurrentScreen(requireActivity(), mCategory.name, NAME)
    }

    /**
     * Only clickability changes, so the icon looks the same while disabled.
     */
    override fun disableMicBtn() {
        micButton.isClickable = false
    }

    override fun enableMicBtn() {
        micButton.isClickable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        baseView = inflater.inflate(R.layout.category_detail_fragment, container, false)
        banner = baseView.findViewById(R.id.im_category_banner)

        // Must run before the lines below, which read title and mCategory.
        readBundle()

        activity?.actionBar?.setDisplayHomeAsUpEnabled(true)
        mFragmentInteractionListener?.doChangeFragmentTitle(title)
        mBackButton = baseView.findViewById(R.id.back_button)
        micButton = baseView.findViewById(R.id.mic_btn)
        searchButton = baseView.findViewById(R.id.search_button)

        micButton.visibility = View.VISIBLE
        searchButton.visibility = View.VISIBLE

        // Closes this screen through onBackPressed before posting OPEN_SEARCH on EventBus, so
        // search opens from the previous screen. The casts throw ClassCastException if homeContext
        // is not a BaseActivity.
        searchButton.setOnClickListener {

            (homeContext as BaseActivity).hideProgress()
            (homeContext as BaseActivity).onBackPressed()

            var mMessage = Message("OPEN_SEARCH")
            mMessage.action = BTPlayer.ACTION.OPEN_SEARCH
            EventBus.getDefault().post(mMessage)

            val data = BrowsingEvent.EventData()
            // The click is logged only when the app instance exists; the search itself still
            // happens without it.
            if (CarvaanRemote.instance != null) {
                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("HOME_SEARCH", data))

            }
        }

        // Unlike the guarded calls elsewhere, this dereference throws if CarvaanRemote.instance is
        // null.
        if (CarvaanRemote.instance!!.prefs.enableVoice) {
            // With voice enabled, a mic tap only sends a local broadcast; whatever listens for
            // VOICE_BTN_CLICKED does the voice work.
            micButton.setOnClickListener {
                val intent = Intent(BTPlayer.ACTION.VOICE_BTN_CLICKED.toString())
                LocalBroadcastManager.getInstance(homeContext).sendBroadcast(intent)
            }
        } else {
            // With voice disabled, no click listener is set, and the icon is tinted with
            // colorAccent to show it is inactive.
            micButton.setColorFilter(ContextCompat.getColor(baseView.context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }

        titleTextView = baseView.findViewById(R.id.tool_bar_title)
        titleTextView.text = title
        mBackButton.setOnClickListener {
            if (activity != null) {
                activity!!.onBackPressed()
            }
        }
        val viewPager = baseView.findViewById<ViewPager>(R.id.viewPager)
        // Uses childFragmentManager because the tab pages are fragments nested inside this one.
        myAdapter = MyAdapter(childFragmentManager)

        val typeBundle = Bundle()

        // The type check ignores case, so "O" and "S" match too. These types get a single tab
        // whose header is the raw name. All other types get a popular tab and an alphabetical tab,
        // both headed with Factory.getTitleWithStation.
        if (mCategory.type.equals("o", true) || mCategory.type.equals("s", true)) {
            // only the popular tab for these types
            val bundle = Bundle()
            bundle.putSerializable("SongPageModel", mCategory)
            bundle.putSerializable("header", mCategory.name)
            myAdapter.addFragment(SongListFragment.newInstance(bundle), getString(R.string.title_sort_populer))

        } else {
            val bundle = Bundle()
            bundle.putSerializable("SongPageModel", mCategory)
            bundle.putSerializable("header", Factory.getTitleWithStation(homeContext, mCategory.name))
            myAdapter.addFragment(SongListFragment.newInstance(bundle), getString(R.string.title_sort_populer))

            val bundleAlphabetical = Bundle()
            bundleAlphabetical.putSerializable("SongPageModel", mCategory)
            bundleAlphabetical.putSerializable("header", Factory.getTitleWithStation(homeContext, mCategory.name))
            myAdapter.addFragment(AlphabeticalSortFragment.newInstance(bundleAlphabetical), getString(R.string.title_sort_alpha))
        }


        viewPager.adapter = myAdapter

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            // Page 0 logs the rank-sort event and any other index logs the alpha-sort event, both
            // tagged with the category code. With the single-tab layout only page 0 can be
            // selected.
            override fun onPageSelected(i: Int) {
                Logger.d("selected page = $i")
                if (i == 0) {
                    val data = BrowsingEvent.EventData()
                    data.channel_code = mCategory.code
                    if (CarvaanRemote.instance != null) {
                        CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("ARTISTDETAIL_TAB_SORT_RANK", data))
                    }
                } else {
                    val data = BrowsingEvent.EventData()
                    data.channel_code = mCategory.code
                    if (CarvaanRemote.instance != null) {
                        CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("ARTISTDETAIL_TAB_SORT_ALPHA", data))
                    }
                }
            }

            override fun onPageScrollStateChanged(i: Int) {

            }
        })
        val mTabLayout = baseView.findViewById<TabLayout>(R.id.result_tabs)
        // Builds the tabs from the pager, so it must come after the adapter is attached.
        mTabLayout.setupWithViewPager(viewPager)

        radioButton = baseView.findViewById(R.id.play_radio)

        // Sets the initial play or pause icon; it has to follow the radioButton lookup just above.
        onCategoryChange()

        // These four types hide the radio button and get no click listener. onCategoryChange above
        // still sets its icon, but it stays invisible.
        if (mCategory.type.equals("GEETMALA", true) || mCategory.type.equals("PLAYLIST_GO", true) || mCategory.type.equals("o", true) || mCategory.type.equals("s", true)) {
            radioButton.visibility = View.GONE
        } else
            radioButton.setOnClickListener {
                // There are three cases. If the radio is playing this same channel, the tap
                // toggles playback and logs ARTISTDETAIL_STATION_CLICK. If it is playing another
                // channel, the tap starts this one with the same log event. If no radio is
                // playing, it starts this one and logs PLAY_CHANNEL.
                if (HomeActivity.isRadioPlaying && HomeActivity.selectedChannel != null) {
                    if (HomeActivity.selectedChannel!!.code == mCategory.code) {
                        if (CarvaanRemote.instance != null) {
                            CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(toggleIntent)
                        }
                        // Shows the play icon at once, before playback actually changes;
                        // onPlaybackStateChanged resets it when the player reports its state.
                        radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_semi_tranc, 0, 0, 0)

                        val data = BrowsingEvent.EventData()
                        data.channel_code = mCategory.code
                        if (CarvaanRemote.instance != null) {
                            CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("ARTISTDETAIL_STATION_CLICK", data))
                        }
                    } else {
                        val msg = Message("start radio")
                        msg.action = BTPlayer.ACTION.PLAY_RADIO
                        msg.parentId = mCategory.code
                        msg.parentType = mCategory.typeOfCategory
                        msg.category = mCategory
                        // Set before posting so the header already holds this category's title
                        // when subscribers receive the message.
                        HomeActivity.mPlayerHeader = Factory.getTitleWithStation(homeContext, mCategory.name)
                        EventBus.getDefault().post(msg)

                        var data = BrowsingEvent.EventData()
                        data.channel_code = mCategory.code
                        if (CarvaanRemote.instance != null) {
                            CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("ARTISTDETAIL_STATION_CLICK", data))
                        }
                    }

                } else {
                    val msg = Message("start radio")
                    msg.action = BTPlayer.ACTION.PLAY_RADIO
                    msg.parentId = mCategory.code
                    msg.parentType = mCategory.typeOfCategory
                    msg.category = mCategory
                    HomeActivity.mPlayerHeader = Factory.getTitleWithStation(homeContext, mCategory.name)
                    EventBus.getDefault().post(msg)

                    var data = BrowsingEvent.EventData()
                    data.channel_code = mCategory.code
                    if (CarvaanRemote.instance != null) {
                        CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("PLAY_CHANNEL", data))
                    }
                }
            }

        // The image_rec URL is preferred, and the plain image URL is used only when image_rec is
        // empty.
        var imageUrl = mCategory.image_rec
        if (imageUrl.isEmpty()) {
            imageUrl = mCategory.image
        }

        var options: RequestOptions = RequestOptions()
        options.placeholder(R.drawable.default_ract)
        options.error(R.drawable.default_ract)
        // Glide's timeout is in milliseconds, so a slow banner gives up after one second and falls
        // into onLoadFailed.
        options.timeout(1000)

        imageUrl = Factory.getImageUrl(imageUrl, Constants.IMAGE_RACTANGLE, false)
        Logger.d(imageUrl)
        Glide.with(this).load(imageUrl).apply(options).listener(object : RequestListener<Drawable> {
            // Returning true tells Glide the failure is handled, so the default image and
            // CENTER_INSIDE set here are what the banner shows.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                banner.scaleType = ImageView.ScaleType.CENTER_INSIDE
                banner.setImageDrawable(ContextCompat.getDrawable(CarvaanRemote.instance!!, R.drawable.default_ract))
                return true
            }

            // Returning false lets Glide put the loaded drawable into the banner, stretched by
            // FIT_XY to fill it.
            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                banner.scaleType = ImageView.ScaleType.FIT_XY
                return false
            }
        }).into(banner)


        return baseView
    }

    /**
     * For PLAYING, the pause icon appears only when the radio is playing and the selected
     * channel's code equals this category's code. For PAUSED, the selected channel's own status
     * must also be PLAYING. Every other case shows the play icon, and other states leave the icon
     * alone.
     */
    override fun onPlaybackStateChanged(state: BTPlayer.STATE) {
        when (state) {
            BTPlayer.STATE.PLAYING -> {
                if (HomeActivity.isRadioPlaying && HomeActivity.selectedChannel != null) {
                    if (HomeActivity.selectedChannel!!.code == mCategory.code) {
                        radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pause_semi_tranc, 0, 0, 0)
                    } else {
                        radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_semi_tranc, 0, 0, 0)
                    }
                } else {
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_semi_tranc, 0, 0, 0)
                }
            }
            BTPlayer.STATE.PAUSED -> {
                if (HomeActivity.isRadioPlaying && HomeActivity.selectedChannel != null) {
                    if (HomeActivity.selectedChannel!!.code == mCategory.code) {
                        if (HomeActivity.selectedChannel!!.status == BTPlayer.STATE.PLAYING)
                            radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pause_semi_tranc, 0, 0, 0)
                        else
                            radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_semi_tranc, 0, 0, 0)
                    } else {
                        radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_semi_tranc, 0, 0, 0)
                    }
                } else {
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_semi_tranc, 0, 0, 0)
                }
            }
            else -> {}
        }


    }

    /**
     * Uses the same rule as the PAUSED branch above. For example, with the radio playing, the
     * selected channel code equal to mCategory.code and status PLAYING, it shows the pause icon,
     * and any mismatch shows the play icon. It is skipped while the fragment is being removed.
     */
    fun onCategoryChange() {

        if (!isRemoving) {
            if (HomeActivity.isRadioPlaying && HomeActivity.selectedChannel != null) {
                if (HomeActivity.selectedChannel!!.code == mCategory.code) {
                    if (HomeActivity.selectedChannel!!.status == BTPlayer.STATE.PLAYING)
                        radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pause_semi_tranc, 0, 0, 0)
                    else
                        radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_semi_tranc, 0, 0, 0)
                } else {
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_semi_tranc, 0, 0, 0)
                }
            } else {
                radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_semi_tranc, 0, 0, 0)
            }
        }
    }

    /**
     * The song, download and screen-visit hooks from BasePlayerFragment are left empty here.
     */
    override fun onSongChange() {}

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {}

    override fun updateDownloadInfo() {}

    override fun logScreenVisitAnalyticsEvent() {}

    override fun onResume() {
        super.onResume()
        // The mic actions are added to the filter on every resume, just before registration, so
        // the receiver gets ENABLE_MIC.
        categoryChangeIntentFilter.addAction(BTPlayer.ACTION.ENABLE_MIC.toString())
        categoryChangeIntentFilter.addAction(BTPlayer.ACTION.DISABLE_MIC.toString())
        (activity as DrawerLocker).setDrawerEnabled(false)
        CarvaanRemote.instance!!.localBroadcastManager.registerReceiver(categoryBroadcastReceiver, categoryChangeIntentFilter)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so no broadcasts reach this fragment while it
        // is paused.
        CarvaanRemote.instance!!.localBroadcastManager.unregisterReceiver(categoryBroadcastReceiver)
    }

    /**
     * The drawer is unlocked here, not in onPause, so it stays locked while the fragment is paused
     * but still attached.
     */
    override fun onDetach() {
        super.onDetach()
        (activity as DrawerLocker).setDrawerEnabled(true)

    }

    companion object {
        const val MODEL_NAME = "TypeOfContent"
        const val NAME = "CategoryDetailFrag"
        const val TITLE = "title"
        const val ORIGIN = "origin"

        /**
         * Writes the keys that readBundle reads. Creating the fragment any other way leaves
         * mCategory unset, and onCreateView then fails.
         */
        fun newInstance(category: Category, title: String, origin: String): CategoryDetailFrag {
            val bundle = Bundle()
            bundle.putSerializable(MODEL_NAME, category)
            bundle.putString(TITLE, title)
            bundle.putString(ORIGIN, origin)
            val fragment = CategoryDetailFrag()
            fragment.arguments = bundle
            return fragment
        }
    }
}

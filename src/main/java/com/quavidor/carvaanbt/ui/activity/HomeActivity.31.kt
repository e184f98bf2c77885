package com.quavidor.carvaanbt.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.model.BannerData
import com.quavidor.carvaanbt.model.CarvaanType
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.KaraokeJson
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.ProductList
import com.quavidor.carvaanbt.model.TNCUpdateResponse
import com.quavidor.carvaanbt.service.PlayerController
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.CategoryDetailFrag
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.ui.frag.ShareDialog
import com.quavidor.carvaanbt.ui.frag.WifiSongListFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.io.IOException
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    SlidingPanelController, NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener, BTPlayer, VoiceSpeechRecognizer.ResultsListener, ChoosePlayout.OnPlayoutSelectedListener,
    QuizFragment.OnQuizSelectedListener, ChooseSubscriptionPlan.OnPlanSelectedListener,
    PaymentOptions.OnPaymentOptionSelectedListener , FragmentManager.OnBackStackChangedListener,
    DrawerLocker, CountDownAnimation.CountDownListener {
    /**
     * Must be assigned before navigateToBannerClick or updateTNC run, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context


    private var url: String = ""
    private var from: String = ""
    private var content_type: String = ""

    /**
     * A computed getter that always returns 10; no field backs it.
     */
    private val startCount: Int
        get() = 10


        fun openWebViewActivity(contentType: String) {
            if (NetworkUtils.isNetworkConnected(this)) {
            // Both a non-zero title resource and a non-empty url are required; if either is
            // missing the call silently does nothing.
            if (Factory.getTitleWebView(contentType) != 0 && !(Factory.getWebViewUrl(contentType).isNullOrEmpty())) {
                val webViewActivityIntent = Intent(this, WebViewActivity::class.java)
                webViewActivityIntent.putExtra("title", Factory.getTitleWebView(contentType))
                webViewActivityIntent.putExtra("url", Factory.getWebViewUrl(contentType))
                startActivity(webViewActivityIntent)
            }
        } else {
                showErrorMessage(resources.getString(R.string.dialog_title_no_internet), resources.getString(R.string.dialog_message_no_internet))
            }
        }
    fun navigateToBannerClick(bannerData: BannerData) {
        // The comparison is case-sensitive; a deep_link_type other than exactly "INTERNAL" or
        // "EXTERNAL" is ignored.
        if (bannerData.deep_link_type.equals("INTERNAL")) {
            // Matching is case-insensitive: both the banner's content_type and every label are
            // lowercased with the same default locale, so "Moods" and "MOODS" pick the same
            // branch. A type matching no label does nothing.
            when (bannerData.content_type.toLowerCase(Locale.getDefault())) {
                "ARTISTES".toLowerCase(Locale.getDefault()),
                "MOODS".toLowerCase(Locale.getDefault()), "GEETMALA".toLowerCase(Locale.getDefault()),
                "PLAYLIST_GO".toLowerCase(Locale.getDefault()), "BOLLYWOOD".toLowerCase(Locale.getDefault()),
                "SPECIALS".toLowerCase(Locale.getDefault()), "ERAS".toLowerCase(Locale.getDefault()),
                "DEVOTIONAL".toLowerCase(Locale.getDefault()), "CARNATIC".toLowerCase(Locale.getDefault()),
                "RABINDRA_SANGEET".toLowerCase(Locale.getDefault()), "LANGUAGES".toLowerCase(Locale.getDefault()) -> {
                    val category: Category? = DataManager.getCategoryFromDB(context, bannerData.url)
                    // When no category is stored under this url, the branch ends without
                    // navigating and nothing is shown to the user.
                    if (category != null) {
                        if (getSlidingUpPanelLayout().panelState === SlidingUpPanelLayout.PanelState.EXPANDED) {
                            collapsePanel()
                        }
                        performFragmentTranscation(
                            R.id.container_layout,
                            CategoryDetailFrag.newInstance(category, category.name, this.from) as Fragment,
                            "CategoryDetailFrag",
                            BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                        )
                        return
                    }
                }
                "b".toLowerCase(Locale.getDefault()), "s".toLowerCase(Locale.getDefault()),
                "o".toLowerCase(Locale.getDefault()), "WIFI".toLowerCase(Locale.getDefault()) -> {
                    if (getSlidingUpPanelLayout().panelState === SlidingUpPanelLayout.PanelState.EXPANDED) {
                        collapsePanel()
                    }
                    val category =
                        Category()
                    // The banner url must hold an integer id here; any non-numeric text makes
                    // toInt() throw NumberFormatException.
                    category.id = bannerData.url.toInt()
                    category.type = bannerData.content_type
                    performFragmentTranscation(
                        R.id.container_layout,
                        WifiSongListFragment.newInstance(category) as Fragment,
                        "WifiSongListFragment",
                        BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                    )
                }
                "QUAVIDOR".toLowerCase(Locale.getDefault()), "USER".toLowerCase(Locale.getDefault()) -> {
                    if (getSlidingUpPanelLayout().panelState === SlidingUpPanelLayout.PanelState.EXPANDED) {
                        collapsePanel()
                    }
                    val playList: Playlist =
                        DataManager.searchPlaylistById(context, bannerData.url.toInt())
                    val message =
                        Message("playlist Clicked")
                    message.action = BTPlayer.ACTION.OPEN_PLAYLIST
                    message.playlist = playList
                    EventBus.getDefault().post(message)
                }
                "HOUSIE".toLowerCase(Locale.getDefault()) ->{
                    // The banner's type is kept in the field only for the length of this call and
                    // is cleared right after, so later playout selections do not inherit it.
                    this.content_type = bannerData.content_type
                    onPlayoutSelected(Factory.PlayType.playWin, content_type)
                    this.content_type = ""

                }
            }
        } else if (bannerData.deep_link_type.equals("EXTERNAL")) {
            // A null or empty url shows a toast instead of starting a view intent.
            if (!TextUtils.isEmpty(bannerData.url)) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(bannerData.url)))
            } else {
                showToast("Error")
            }
        }
    }

    fun doOpenShareDialog() {
        performFragmentTranscation(
            R.id.container_layout,
            ShareDialog() as Fragment,
            ShareDialog.TAG,
            BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
        )
        CarvaanRemote.getInstance()

    }

    fun updateTNC(gameType: String, tncVersion: String) {
        APIClient.updateTNCVersion(object : APIClient.RetrofitCallbackListener {
            @Throws(IOException::class)
            override fun onSuccessResponseListener(psg: Response<Any?>) {
                (context as BaseActivity).hideProgress()

                // Only a body with status 1 counts as success and goes on to the Wi-Fi model
                // check; any other status is dropped without a message.
                if (psg.isSuccessful) {
                    val response = psg.body() as TNCUpdateResponse?
                    if (response != null && response.response.status == 1) {
                        //success
                        checkForWifiModel()
                    }
                } else {
                    if (psg.errorBody() != null) {
                        val errorResponse: ErrorResponse = Gson().fromJson(
                            psg.errorBody()!!.string(),
                            ErrorResponse::class.java
                        )
                        (context as HomeActivity).showAToast(errorResponse.meta.message)
                    }
                }
            }

            override fun onFailureResponseListener() {
                if (context != null) {
                    (context as HomeActivity).hideProgress()
                }
            }
        }, gameType, tncVersion)
    }

    private fun updateFragmentState() {
    }

    override fun addToPlaylist(songId: String, playlistId: Int): Boolean {
        return false
    }

    override fun doChangeFragmentTitle(title: String) {
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_home
    }

    override fun logScreenVisitAnalyticsEvent() {
    }

    fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Reads are synchronized and only this class can set the value.
         */
        @get:Synchronized
        var instance: HomeActivity? = null
            private set
        var playType = ""
        var productList: ProductList? = null
        var karaokeJson: KaraokeJson? = null
        lateinit var countDownAnimation: CountDownAnimation
        /**
         * Integer division rounds down, e.g. a maximum of 15 gives a starting volume of 7.
         */
        var carvaanVolumn = MAX_VOLUME/2
        var carvaanVolumeMini = 0
        /**
         * Captured once when the companion object is set up, so later changes to carvaanVolumn do
         * not change it.
         */
        val CALL_INIT_VOLUME = carvaanVolumn
        var currentProduct = ""
        var currentIndex = 0
        var isrc = ""
        lateinit var carvaan: CarvaanType
        var text_or_voice: String = ""
        /**
         * StringBuffer is synchronized, so appends from different threads are not interleaved
         * inside one call.
         */
        var carvaanResponse = java.lang.StringBuffer()
        val carvaanMaxVolumn = Carvaan.MAX_VOLUME
        val carvaanMinVolumn = Carvaan.MIN_VOLUME
        var typeAIndex = -1
        var typeBIndex = 0
        var notificationCount = 0

    }
 
    private var _playerController: PlayerController? = null

    /**
     * The controller is fetched lazily from the application and then cached; while the lookup
     * yields null, each call tries again.
     */
    fun getPlayerController() : PlayerController? {
        if(_playerController == null) {
            _playerController = (application as CarvaanRemote).playServiceModule.playerController
        }
        return _playerController
    }
}

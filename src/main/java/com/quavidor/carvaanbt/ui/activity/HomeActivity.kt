package com.quavidor.carvaanbt.ui.activity

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.media.AudioManager
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.navigation.NavigationView
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.listener.NetworkChangeReceiver
import com.quavidor.carvaanbt.model.CarvaanType
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.KaraokeJson
import com.quavidor.carvaanbt.model.ProductList
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.service.PlayerController
import com.quavidor.carvaanbt.ui.common.BannerDialogFragment
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseDialogFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.MiniMusicPlayerFragment
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.HomeFragment
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.util.ArrayList
import java.util.HashMap

/**
 * Implementing these listener interfaces lets this activity be passed wherever those listener
 * types are expected, such as fragment callbacks and back-stack change notifications.
 */
class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    SlidingPanelController, NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener, BTPlayer,
    VoiceSpeechRecognizer.ResultsListener, ChoosePlayout.OnPlayoutSelectedListener,
    QuizFragment.OnQuizSelectedListener, ChooseSubscriptionPlan.OnPlanSelectedListener,
    PaymentOptions.OnPaymentOptionSelectedListener, FragmentManager.OnBackStackChangedListener, DrawerLocker,
    CountDownAnimation.CountDownListener {

    /**
     * None of this class's lateinit properties is set where it is declared. Reading one before it
     * is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var TAG: String
    lateinit var drawer_layout: DrawerLayout
    lateinit var navigationView: NavigationView
    private var alertDialogFragment: BaseDialogFragment? = null

    private lateinit var successListener: OnSuccessListener<PendingDynamicLinkData>
    private lateinit var failureListener: OnFailureListener

    private var artistList: ArrayList<String>? = null
    private var genreList: ArrayList<String>? = null
    private var max: Int = 0

    //Karaoke Mode
    private var isKaraokeModeOn = false

    lateinit var notchLayout: View

    lateinit var context: Context

    private var currentFragment: Fragment? = null

    private var homeFragment: HomeFragment? = null
    lateinit var slidingUpPanelLayout: SlidingUpPanelLayout
    lateinit var dragView: View

    lateinit var mControlsFragment: MiniMusicPlayerFragment

    private var bigBannerDialogFragment: BannerDialogFragment? = null

    private var singleSongAvailable: Int = 0

    private lateinit var networkReceiver: NetworkChangeReceiver

    private lateinit var onComplete: BroadcastReceiver

    private var paused = false

    private lateinit var workManager: WorkManager // declare workManager

    private lateinit var onUpdateProfileListener: BroadcastReceiver

    private var url: String? = null

    private var previousTime: String? = null

    private var from: String? = null

    private var content_id: String? = null

    private var content_type: String? = null

    private var model_key: String? = null
    private var deeplink_key: String? = null
    private var notification_title: String? = null

    private var notification_message: String? = null

    private var notification_image: String? = null

    private var notification_key: Int = 0
    private var notificationID: Int = 0

    private var oldMessage: Message? = null

    lateinit var navLoggedInView: RelativeLayout

    lateinit var navNotoggedInView: RelativeLayout

    lateinit var mainLayout: FrameLayout

    private lateinit var mRunnable: Runnable

    lateinit var menuListView: RecyclerView

    private var showingFragmentName = ""

    private var mKaraokeFileReceiver: BroadcastReceiver? = null

    private var commandChangeReceiver: BroadcastReceiver? = null

    private var mReceiver: BroadcastReceiver? = null

    private lateinit var mDeviceRegisterListener: CommandListener

    private lateinit var paymentDoneListener: CommandListener

    private var showHideReceiver: BroadcastReceiver? = null

    private var gameBroadcastReceiver: BroadcastReceiver? = null

    lateinit var navHeader: View

    lateinit var progressDialog: ProgressDialog

    lateinit var audio: AudioManager

    /**
     * Members here are shared by every HomeActivity instance and last as long as the process.
     * Player state set here survives the activity being destroyed and recreated, and a new
     * instance starts with whatever an earlier one left behind.
     */
    companion object {
        /**
         * As a lateinit in the companion, reading this before any instance assigns it throws
         * UninitializedPropertyAccessException, even on a later instance.
         */
        lateinit var countDownAnimation: CountDownAnimation

        private var getFromQueue = false

        private var karaokeJson: KaraokeJson? = null

        var currentProduct: String = ""
        var carvaan: CarvaanType = Constants.carvaanPremium

        var text_or_voice: String = "text"

        private var isrc: String? = ""

        private var lastPlayedSongIds = arrayListOf<Int>()

        private var playingMonde = false

        private var prevSong: Song? = null

        private var carvaanVolumeMini: Int = 10
        /**
         * StringBuffer's methods are synchronized, so a single append from one thread cannot
         * interleave with an append from another.
         */
        private var carvaanResponse: StringBuffer = StringBuffer()

        private var isTypeAPlaying: Boolean = false

        private var isShuffleOn: Boolean = false

        private var isRepeatMode: Boolean = false
        private val CALL_INIT_VOLUME = 3

        /**
         * Starts at -1, outside the 0..30 range set by the two bounds below.
         */
        private var carvaanVolumn = -1
        private val carvaanMinVolumn = 0
        private val carvaanMaxVolumn = 30
        /**
         * These three start at -1, which is never a valid list position since list indices start
         * at 0.
         */
        private var currentIndex = -1
        private var typeAIndex = -1
        private var typeBIndex = -1

        private var playerQueue = ArrayList<Song>()
        private var currentSong: Song? = null
        private var typeAList: MutableList<Song> = arrayListOf()
        private var typeBList: MutableList<Song> = arrayListOf()
        private var isIncomingCall = false
        private var wifiSongList = arrayListOf<Song>()

        private var currentIndexInSongList = -1

        private var playType = Factory.PlayType.carvaan

        private var playlistName: String = ""

        private var playlistId: Int = -1

        private var mode = BTPlayer.PLAYING_MODE.SEQUENTIAL

        private var currentState = BTPlayer.STATE.NONE

        private var parent = ""
        private var parentId = ""
        private var mPlayerHeader = ""

        private var favouriteList = ArrayList<Song>()

        private var foreground = true

        private var playOnCallend = false
        private var isRadioPlaying = false
        private var selectedChannel : Category? = null
        private var productList : ProductList?= null
        private var shouldPlayerVisible = false
        private val downloads = HashMap<String ,Song>()
        private var serverTime = ""
        private var instance : HomeActivity? = null
        private var currentSongCode = -1

        /**
         * The four IDs are distinct. Android replaces a posted notification only when a new one
         * reuses its ID and tag, so posts under different IDs here show side by side.
         */
        private val NOTI_PRIMARY1 = 1100
        private val NOTI_PRIMARY2 = 1101
        private val NOTI_SECONDARY1 = 1200
        private val NOTI_SECONDARY2 = 1201

        private var notificationCount = 0
        private var isPlaylistPlaying = false

        private var byGame = false
    }

    // Instance flag, separate from the shared flag of the same name in the companion
    private var isTypeAPlaying: Boolean = false

    private var isTutorialShown: Boolean = false

    private lateinit var _playerController: PlayerController

    private var isNotification = false

    private var isNewIntentForBitly: Boolean = false

    private var isSplashVisible = false
    private var current_songId = 0
    private var isTncUpdateAdded = false

}

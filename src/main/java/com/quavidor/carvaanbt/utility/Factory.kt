package com.quavidor.carvaanbt.utility

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.Spanned
import android.util.Patterns
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quavidor.carvaanbt.BuildConfig
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.QuickAction.ActionItem
import com.quavidor.carvaanbt.QuickAction.QuickAction
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.command.CommandToSend
import com.quavidor.carvaanbt.io.AppInfo
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.ConfigResponse
import com.quavidor.carvaanbt.model.DictionaryModel
import com.quavidor.carvaanbt.model.Game
import com.quavidor.carvaanbt.model.GameDetail
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.model.SubscriptionDetail
import com.quavidor.carvaanbt.model.User
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Queue
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * App-wide state and helpers: the BLE command queue and device state, the signed-in user, model
 * facts, URL builders and small Android helpers. Values that must survive a restart live in the
 * preferences; the rest lasts as long as the process.
 */
object Factory {

    /**
     * Playout and game choices, as stored in prefs.selectedPlayType and sent as "playout".
     */
    object PlayType {
        const val app = "app"
        const val carvaan = "carvaan"
        const val playWin = "play_win"
        const val quiz = "quiz"
        const val housie = "housie"
    }

    /**
     * Where a song list came from; text is stored in Song.parent.
     */
    enum class PARENT(val text: String) {
        DEFAULT(""),
        SEARCH(Constants.TYPE_SEARCH),
        GEETMALA("GEETMALA"),
        FAVOURITE("favourite")
    }

    // Wi-Fi status codes reported by the device (FD8F … SS). "87" means the device is on Wi-Fi.
    const val WIFI_STATUS_INIT = "00"
    const val WIFI_STATUS_SSID = "8C"
    const val WIFI_STATUS_PASSWORD = "8D"
    const val WIFI_STATUS_CONNECTED = "87"

    private const val FILE_PROVIDER_AUTHORITY = "com.quavidor.carvaanbt.provider"
    private const val ACTION_DOWNLOAD_UPDATE = ".DOWNLOAD_UPDATE"

    private val remote: CarvaanRemote?
        get() = CarvaanRemote.getInstance()

    // ---- BLE command queue and device ----

    /**
     * Commands waiting to be written to the device; the head is written and removed once sent.
     */
    val commandQueue: Queue<CommandToSend> = ConcurrentLinkedQueue()

    fun addCommandInQueue(command: CommandToSend) {
        commandQueue.add(command)
    }

    var bleDeviceAddress: String = ""
    @get:JvmName("bleDeviceNameValue")
    var bleDeviceName: String = ""
    var autoConnect: Boolean = false
    @get:JvmName("modelToConnectOnHomeValue")
    @set:JvmName("modelToConnectOnHomeValue")
    var modelToConnectOnHome: String? = ""

    fun getBleDeviceName(): String = bleDeviceName

    fun getModelToConnectOnHome(): String? = modelToConnectOnHome

    fun setModelToConnectOnHome(model: String?) {
        modelToConnectOnHome = model
    }

    /**
     * Every action that HomeActivity's command receiver handles. HomeActivity adds ASSIGN_TICKET to
     * this same object.
     */
    val allBleCommandFilter: IntentFilter by lazy {
        IntentFilter().apply {
            for (action in listOf(
                BTPlayer.ACTION.KARAOKE_STATUS_CHANGED, BTPlayer.ACTION.KARAOKE_MODE_ENABLE,
                BTPlayer.ACTION.KARAOKE_GET_FAV, BTPlayer.ACTION.KARAOKE_SONG_ACK,
                BTPlayer.ACTION.KARAOKE_SONG_STARTED, BTPlayer.ACTION.KARAOKE_SONG_COMPLETE,
                BTPlayer.ACTION.WIFI_STATUS_CHANGED, BTPlayer.ACTION.GET_MAC_ADDRESS,
                BTPlayer.ACTION.MAC_ADDRESS_CHANGED, BTPlayer.ACTION.WIFI_MAC_ON_CARVAAN,
                BTPlayer.ACTION.OPEN_WIFI_SETTING, BTPlayer.ACTION.WIFI_SSID, BTPlayer.ACTION.WIFI_SONG,
                BTPlayer.ACTION.VOICE_BTN_CLICKED, BTPlayer.ACTION.COMMAND_REACHED_TO_CARVAAN,
                BTPlayer.ACTION.NEXT, BTPlayer.ACTION.PREV, BTPlayer.ACTION.CARVAAN_VOLUMN_CHANGED,
                BTPlayer.ACTION.TOGGLE_DONE_ON_CARVAAN, BTPlayer.ACTION.SHOW_STOP_POPUP,
                BTPlayer.ACTION.STOP, BTPlayer.ACTION.STOP_PLAY, BTPlayer.ACTION.REPEAT_SINGLE,
                BTPlayer.ACTION.SONG_COMPLETE, BTPlayer.ACTION.LOGOUT_SUCCESSFUL,
                BTPlayer.ACTION.TOGGLE_PLAY_PAUSE, BTPlayer.ACTION.BLE_SERVICE_DISCOVERED,
                BTPlayer.ACTION.CALL_END, BTPlayer.ACTION.CALL_START, BTPlayer.ACTION.CALL_INIT,
                BTPlayer.ACTION.VOL_MAX, BTPlayer.ACTION.VOL_MUTE, BTPlayer.ACTION.BLE_DISCONNECTED,
                BTPlayer.ACTION.BLE_CONNECTED, BTPlayer.ACTION.UPDATE_DATABASE_COMPLETE,
                BTPlayer.ACTION.PAYMENT_SUCCESSFULL, BTPlayer.ACTION.PAYMENT_FAILED,
                BTPlayer.ACTION.WIFI_CONNECTED, BTPlayer.ACTION.PLAYOUT_START, BTPlayer.ACTION.PLAYOUT_STOP
            )) {
                addAction(action.toString())
            }
        }
    }

    // ---- Wi-Fi and MAC of the device ----

    private var wifiStatus: String = WIFI_STATUS_INIT
    private var macAddress: String = ""
    var mac_send_server_count = 0
    const val mac_sent_server_count_max = 3
    var currentWifiName: String = ""
    var carvaanBssid: String = ""

    /**
     * Stores the device's Wi-Fi status; a change is broadcast as WIFI_STATUS_CHANGED.
     */
    fun doUpdateWifiStatus(status: String) {
        val changed = !status.equals(wifiStatus, ignoreCase = true)
        wifiStatus = status.uppercase(Locale.ENGLISH)
        if (changed) {
            remote?.localBroadcastManager?.sendBroadcast(Intent(BTPlayer.ACTION.WIFI_STATUS_CHANGED.toString()))
        }
    }

    fun doGetWifiStatus(): String = wifiStatus

    /**
     * Stores the device's Wi-Fi MAC (hex) and broadcasts MAC_ADDRESS_CHANGED, which sends it to
     * the server.
     */
    fun doUpdateMacAddress(mac: String) {
        macAddress = mac
        remote?.localBroadcastManager?.sendBroadcast(Intent(BTPlayer.ACTION.MAC_ADDRESS_CHANGED.toString()))
    }

    fun doGetMacAddress(): String = macAddress

    /**
     * ASCII bytes as upper-case hex, two digits each.
     */
    fun convertByteArrayToHax(bytes: ByteArray): String {
        val builder = StringBuilder()
        for (b in bytes) builder.append(String.format("%02X", b))
        return builder.toString()
    }

    // ---- models ----

    val defaultCarvaan: String = Constants.model_premium

    /**
     * The selected model, the one the user's subscription is looked up and set for.
     */
    val leastModel: String
        get() = remote?.prefs?.selectedModel?.lowercase(Locale.ENGLISH) ?: ""

    /**
     * The given model in lower case, or the premium model when there is none.
     */
    fun getLeastModelOrPremium(model: String?): String {
        return if (model.isNullOrBlank()) Constants.model_premium else model.lowercase(Locale.ENGLISH)
    }

    private val wifiModels = listOf(Constants.model_wifi, Constants.model_wifi_gold, Constants.model_karaoke)

    fun isWifiModel(): Boolean = isWifiModel(remote?.prefs?.selectedModel)

    fun isWifiModel(model: String?): Boolean = wifiModels.contains(model?.lowercase(Locale.ENGLISH))

    fun isKaraokeModel(): Boolean = Constants.model_karaoke.equals(remote?.prefs?.selectedModel, ignoreCase = true)

    /**
     * Models whose songs play only on the device (no phone playout): the karaoke model, whose
     * songs the device plays by ISRC.
     */
    fun isCarvaanOnlyModel(): Boolean = isKaraokeModel()

    /**
     * Wi-Fi categories (broadcast, show, on-demand, ad) of a Wi-Fi model open as a plain song list.
     */
    fun isSequential(model: String, category: Category): Boolean {
        return isWifiModel(model) && listOf(
            Constants.TYPE_BROADCAST, Constants.TYPE_SHOW, Constants.TYPE_ON_DEMAND, Constants.TYPE_AD
        ).any { it.equals(category.type, ignoreCase = true) }
    }

    /**
     * True when the user has a serial registered for the selected model.
     */
    fun isSelectedModelAdded(): Boolean {
        return getUser()?.subscriptionDetail(leastModel)?.serial?.isNotEmpty() ?: false
    }

    /**
     * The model of a device from its Bluetooth name, or "" for an unknown name.
     */
    fun getModelName(bleName: String): String {
        return when (bleName.trim().lowercase(Locale.ENGLISH)) {
            Constants.DEVICE_NAME_PREMIUM -> Constants.model_premium
            Constants.DEVICE_NAME_GOLD -> Constants.model_gold
            Constants.DEVICE_NAME_GO, Constants.DEVICE_NAME_GO_1 -> Constants.model_go
            Constants.DEVICE_NAME_GO_GOLD -> Constants.model_go_gold
            Constants.DEVICE_NAME_KARAOKE, Constants.DEVICE_NAME_KARAOKE_1 -> Constants.model_karaoke
            Constants.DEVICE_NAME_WIFI_1 -> Constants.model_wifi
            Constants.DEVICE_NAME_WIFI_2 -> Constants.model_wifi_gold
            Constants.DEVICE_NAME_BENGALI -> Constants.model_bengali
            Constants.DEVICE_NAME_LATA -> Constants.model_lata
            Constants.DEVICE_NAME_MALAYALAM -> Constants.model_malayalam
            Constants.DEVICE_NAME_MARATHI -> Constants.model_marathi
            Constants.DEVICE_NAME_PUNJABI -> Constants.model_punjabi
            Constants.DEVICE_NAME_TAMIL -> Constants.model_tamil
            Constants.DEVICE_NAME_TAMIL_GO -> Constants.model_tamil_go
            Constants.DEVICE_NAME_TELUGU -> Constants.model_telugu
            Constants.DEVICE_NAME_MINI_PLUS -> Constants.model_mini_plus
            Constants.DEVICE_NAME_MINI_PLUS_BENGALI -> Constants.model_mini_plus_bengali
            Constants.DEVICE_NAME_MINI_PLUS_TAMIL -> Constants.model_mini_plus_tamil
            Constants.DEVICE_NAME_MUSIC_BAR -> Constants.model_music_bar
            Constants.DEVICE_NAME_MUSIC_BAR_MALAYALAM -> Constants.model_music_bar_malayalam
            Constants.DEVICE_NAME_MUSIC_BAR_TAMIL -> Constants.model_music_bar_tamil
            Constants.DEVICE_NAME_MUSIC_BAR_TAMIL_V2 -> Constants.model_music_bar_tamil_v2
            Constants.DEVICE_NAME_MUSIC_BAR_TELUGU -> Constants.model_music_bar_telugu
            else -> ""
        }
    }

    private fun productNameRes(model: String?): Int {
        return when (model?.lowercase(Locale.ENGLISH)) {
            Constants.model_gold -> R.string.app_header_gold
            Constants.model_go -> R.string.app_header_go
            Constants.model_go_gold -> R.string.app_header_go_gold
            Constants.model_wifi -> R.string.app_header_wifi
            Constants.model_wifi_gold -> R.string.app_header_wifi_gold
            Constants.model_punjabi -> R.string.app_header_punjabi
            Constants.model_marathi -> R.string.app_header_marathi
            Constants.model_bengali -> R.string.app_header_bengali
            Constants.model_tamil -> R.string.app_header_tamil
            Constants.model_tamil_go -> R.string.app_header_tamil_go
            Constants.model_telugu -> R.string.app_header_telugu
            Constants.model_malayalam -> R.string.app_header_malayalam
            Constants.model_lata -> R.string.app_header_lata
            Constants.model_karaoke -> R.string.app_header_karaoke
            Constants.model_mini_plus -> R.string.app_header_mini_plus
            Constants.model_mini_plus_tamil -> R.string.app_header_mini_plus_tamil
            Constants.model_mini_plus_bengali -> R.string.app_header_mini_plus_bengali
            Constants.model_music_bar -> R.string.app_header_music_bar
            Constants.model_music_bar_telugu -> R.string.app_header_music_bar_telugu
            Constants.model_music_bar_malayalam -> R.string.app_header_music_bar_malayam
            Constants.model_music_bar_tamil, Constants.model_music_bar_tamil_v2 -> R.string.app_header_music_bar_tamil
            else -> R.string.app_header_premium
        }
    }

    /**
     * The product name of a model, e.g. "Carvaan Gold" for c_hindi_gold.
     */
    fun getRequestedProductName(context: Context, model: String?): String = context.getString(productNameRes(model))

    fun getProductName(context: Context): String = getRequestedProductName(context, remote?.prefs?.selectedModel)

    /**
     * The short product name of the selected model (Lata has its own).
     */
    fun getRequestedProductNameAlies(context: Context): String {
        val model = remote?.prefs?.selectedModel
        return if (Constants.model_lata.equals(model, ignoreCase = true)) context.getString(R.string.app_header_lata_alies)
        else getRequestedProductName(context, model)
    }

    /**
     * The device button that starts pairing.
     */
    fun getRequestedButtonName(): String = "Bluetooth"

    /**
     * The config stored for a model by ConfigCallback, or null when none is stored.
     */
    fun getCurrentConfig(model: String): ConfigResponse? {
        val prefs = remote?.prefs ?: return null
        val json = when (model.lowercase(Locale.ENGLISH)) {
            Constants.model_go -> prefs.config_response_go
            Constants.model_go_gold -> prefs.config_response_go_gold
            Constants.model_gold -> prefs.config_response_gold
            Constants.model_premium -> prefs.config_response_premium
            Constants.model_wifi -> prefs.config_response_wifi
            Constants.model_wifi_gold -> prefs.config_response_wifi_gold
            Constants.model_punjabi -> prefs.config_response_punjabi
            Constants.model_marathi -> prefs.config_response_marathi
            Constants.model_bengali -> prefs.config_response_bengali
            Constants.model_tamil -> prefs.config_response_tamil
            Constants.model_telugu -> prefs.config_response_telugu
            Constants.model_malayalam -> prefs.config_response_malayalam
            Constants.model_tamil_go -> prefs.config_response_tamil_go
            Constants.model_lata -> prefs.config_response_lata
            Constants.model_karaoke -> prefs.config_response_karaoke
            Constants.model_mini_plus -> prefs.config_response_mini_plus
            Constants.model_mini_plus_tamil -> prefs.config_response_mini_plus_tamil
            Constants.model_mini_plus_bengali -> prefs.config_response_mini_plus_bengali
            Constants.model_music_bar -> prefs.config_response_music_bar
            Constants.model_music_bar_telugu -> prefs.config_response_music_bar_telugu
            Constants.model_music_bar_malayalam -> prefs.config_response_music_bar_malayam
            Constants.model_music_bar_tamil -> prefs.config_response_music_bar_tamil
            Constants.model_music_bar_tamil_v2 -> prefs.config_response_music_bar_tamil_v2
            else -> null
        }
        if (json.isNullOrEmpty()) return null
        return Gson().fromJson(json, ConfigResponse::class.java)
    }

    // ---- user, subscription and app ----

    /**
     * The signed-in user, read from prefs.userDetail; null when none is stored.
     */
    fun getUser(): User? {
        val json = remote?.prefs?.userDetail
        if (json.isNullOrEmpty()) return null
        return Gson().fromJson(json, User::class.java)
    }

    /**
     * Stores the user as prefs.userDetail; null clears it.
     */
    fun setUser(user: User?) {
        remote?.prefs?.userDetail = if (user == null) "" else Gson().toJson(user)
    }

    val user: User?
        @JvmName("userValue") get() = getUser()

    @set:JvmName("subscribedValue")
    var subscribed: Boolean = false
    val isSubscribed: Boolean
        get() = subscribed

    fun setSubscribed(value: Boolean) {
        subscribed = value
    }

    @set:JvmName("planTypeValue")
    var planType: String = ""

    fun setPlanType(value: String) {
        planType = value
    }

    fun getPlayType(): String = remote?.prefs?.selectedPlayType ?: PlayType.carvaan

    /**
     * The version of the app terms in the selected model's config.
     */
    fun getAppTNC(): String = getCurrentConfig(leastModel)?.response?.app_tnc ?: ""

    val appTNC: String
        @JvmName("appTNCValue") get() = getAppTNC()

    /**
     * True when the config has app terms the user has not accepted yet.
     */
    fun isAppTNCUpdate(user: User?): Boolean {
        val tnc = getAppTNC()
        return user != null && tnc.isNotEmpty() && tnc != user.appUserTnC
    }

    fun getAppTncUrl(): String = Constants.T_N_C_LINK

    fun checkValidationForRatingDialog(detail: SubscriptionDetail): Boolean = detail.ratingEnable && detail.subscribed

    fun updateLastPopupShownTime(dateTime: String) {
        remote?.prefs?.prefs?.edit()?.putString("last_popup_shown_time", dateTime)?.apply()
    }

    /**
     * A device id kept for this install: ANDROID_ID, else a generated one.
     */
    fun getDeviceId(): String {
        val context = remote ?: return ""
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) return androidId
        val prefs = context.prefs.prefs
        var id = prefs.getString("generated_device_id", "")
        if (id.isNullOrEmpty()) {
            id = UUID.randomUUID().toString()
            prefs.edit().putString("generated_device_id", id).apply()
        }
        return id
    }

    val deviceId: String
        @JvmName("deviceIdValue") get() = getDeviceId()

    fun getDeviceName(): String = Build.MANUFACTURER + " " + Build.MODEL

    val deviceName: String
        @JvmName("deviceNameValue") get() = getDeviceName()

    fun getOSVersion(): String = Build.VERSION.RELEASE ?: ""

    val osVersion: String
        @JvmName("osVersionValue") get() = getOSVersion()

    val oSVersion: String
        @JvmName("oSVersionValue") get() = getOSVersion()

    fun getAppVersion(): String = BuildConfig.VERSION_NAME

    val appVersion: String
        @JvmName("appVersionValue") get() = getAppVersion()

    fun getAppVersionCode(): Int = BuildConfig.VERSION_CODE

    // ---- URLs and files ----

    /**
     * An image path of the catalogue as a URL: full URLs stay as they are, other paths are put
     * after the config's album image (album) or image base URL. Every kind uses the same image.
     */
    fun getImageUrl(image: String?, kind: String, isAlbum: Boolean): String {
        if (image.isNullOrEmpty()) return ""
        if (image.startsWith("http://") || image.startsWith("https://")) return image
        val base = if (isAlbum) remote?.prefs?.configAlbumImageUrl else remote?.prefs?.configImageUrl
        return (base ?: "") + image
    }

    fun getWifiSongImageUrl(image: String?): String = getImageUrl(image, Constants.IMAGE_SMALL_SQUARE, true)

    fun getWifiSongImageUrlBig(image: String?): String = getImageUrl(image, Constants.IMAGE_PLAYER_BIG_IMAGE, true)

    fun isValidImageUrl(url: String?): Boolean = !url.isNullOrBlank() && Patterns.WEB_URL.matcher(url).matches()

    fun getBannerImageUrl(image: String?, context: Context): String = getImageUrl(image, Constants.IMAGE_CARVAAN_16_9, false)

    /**
     * The song's audio stream (HLS) on the content server.
     */
    fun getSongStreamingUrl(isrc: String): String = Constants.basePath + "type=stream&isrc=" + Utils.encode(isrc)

    /**
     * The song's audio file for download.
     */
    fun getSongDownloadUrl(isrc: String): String = Constants.basePath + "type=download&isrc=" + Utils.encode(isrc)

    /**
     * Folder for downloaded songs (<folder>/<userId>/<isrc>), or null without external storage.
     */
    fun getExternalMemoryDownloadPath(context: Context): String? =
        context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath

    /**
     * True when the song's downloaded file is on the phone.
     */
    fun checkLocal(isrc: String, context: Context): Boolean {
        val folder = getExternalMemoryDownloadPath(context)
        val userId = remote?.prefs?.userId
        if (folder != null && File(folder, "$userId/$isrc").exists()) return true
        return CarvaanFileManager.isSongDownloaded(isrc)
    }

    /**
     * Builds the catalogue file download: the file is saved as <name>.json, and it becomes
     * Constants.appInfo, which the parse step reads.
     */
    fun getAppInfoData(model: String, name: String, url: String, isKaraoke: Boolean): AppInfo {
        val appInfo = AppInfo(model, name, url)
        Constants.appInfo = appInfo
        return appInfo
    }

    fun doConvertListToString(ids: List<Int>): String = ids.joinToString(",")

    // ---- broadcasts ----

    /**
     * Tells the downloads screen (getDownloadIntentFilter) that download state changed.
     */
    fun sendBroadcast(context: Context) {
        context.sendBroadcast(Intent(context.packageName + ACTION_DOWNLOAD_UPDATE).setPackage(context.packageName))
    }

    fun getDownloadIntentFilter(context: Context): IntentFilter = IntentFilter(context.packageName + ACTION_DOWNLOAD_UPDATE)

    val paymentDoneIntent: Intent
        get() = Intent(Constants.PAYMENT_DONE)

    fun getPaymentDoneIntentFilter(): IntentFilter = IntentFilter(Constants.PAYMENT_DONE)

    // ---- game ----

    fun isGameNotification(modelKey: String?): Boolean = Constants.c_housie.equals(modelKey, ignoreCase = true)

    /**
     * The Wi-Fi model a game runs on: the selected one when it is a Wi-Fi model.
     */
    fun getCarvaanWifiModelForGame(modelKey: String): String {
        val selected = remote?.prefs?.selectedModel
        return if (isWifiModel(selected)) selected!! else Constants.model_wifi
    }

    /**
     * The first enabled game of the banner answer (prefs.gameList), or null.
     */
    fun getGameDetails(): Game? {
        val json = remote?.prefs?.gameList
        if (json.isNullOrEmpty()) return null
        val games: List<Game>? = Gson().fromJson(json, object : TypeToken<List<Game>>() {}.type)
        return games?.firstOrNull { it.enable }
    }

    /**
     * True once the chosen game's start time (prefs.gameDetail) has passed.
     */
    fun isGameStarted(): Boolean {
        val json = remote?.prefs?.gameDetail
        if (json.isNullOrEmpty()) return false
        return try {
            val game = Gson().fromJson(json, GameDetail::class.java)
            val start = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(game.game_date)
            start != null && start.time <= System.currentTimeMillis()
        } catch (e: Exception) {
            false
        }
    }

    // ---- text and menus ----

    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * "<name> Station", the player header of a category.
     */
    fun getTitleWithStation(context: Context?, name: String?): String {
        val station = context?.getString(R.string.station) ?: "Station"
        return "${name ?: ""} $station"
    }

    fun getHeaderNameForGrid(context: Context, title: String?): String = title ?: ""

    /**
     * The tile that opens "create playlist" (id 0).
     */
    fun getPlaylistCreateComponent(): Playlist {
        val playlist = Playlist()
        playlist.id = 0
        playlist.type = Playlist.Type.USER.text
        return playlist
    }

    /**
     * Title (string resource) of a web page from the drawer, or 0 for an unknown type.
     */
    fun getTitleWebView(contentType: String): Int {
        return when (contentType) {
            Constants.TYPE_BUY_CARVAAN -> R.string.nav_buy_carvaan
            Constants.TYPE_TRACK_ORDER -> R.string.nav_track_order
            Constants.TYPE_REFER_FRIEND -> R.string.nav_refer_friend
            else -> 0
        }
    }

    /**
     * URL of a web page from the drawer, from the selected model's config.
     */
    fun getWebViewUrl(contentType: String): String? {
        val config = getCurrentConfig(leastModel)?.response ?: return null
        return when (contentType) {
            Constants.TYPE_BUY_CARVAAN -> config.carvaan_buy
            Constants.TYPE_TRACK_ORDER -> config.carvaan_track
            Constants.TYPE_REFER_FRIEND -> config.carvaan_refer
            else -> null
        }
    }

    /**
     * The song menu: add to playlist, details, and download (or "downloaded").
     */
    fun getQuickAction(
        context: Context,
        actionListener: QuickAction.OnActionItemClickListener,
        dismissListener: QuickAction.OnDismissListener,
        song: Song?
    ): QuickAction {
        val quickAction = QuickAction(context)
        quickAction.addActionItem(ActionItem(BTPlayer.ACTION.ADD_TO_PLAYLIST, context.getString(R.string.add_to_playlist)))
        quickAction.addActionItem(ActionItem(BTPlayer.ACTION.SONG_DETAIL, context.getString(R.string.song_details)))
        if (song != null && checkLocal(song.isrc, context)) {
            quickAction.addActionItem(ActionItem(BTPlayer.ACTION.OFFLINED, context.getString(R.string.already_downloaded)))
        } else {
            quickAction.addActionItem(ActionItem(BTPlayer.ACTION.OFFLINE, context.getString(R.string.downloads)))
        }
        quickAction.setOnActionItemClickListener(actionListener)
        quickAction.setOnDismissListener(dismissListener)
        return quickAction
    }

    /**
     * The downloaded-song menu: add to playlist and details.
     */
    fun getQuickAction(
        context: Context,
        actionListener: QuickAction.OnActionItemClickListener,
        dismissListener: QuickAction.OnDismissListener,
        menuType: String
    ): QuickAction {
        val quickAction = QuickAction(context)
        quickAction.addActionItem(ActionItem(BTPlayer.ACTION.ADD_TO_PLAYLIST, context.getString(R.string.add_to_playlist)))
        quickAction.addActionItem(ActionItem(BTPlayer.ACTION.SONG_DETAIL, context.getString(R.string.song_details)))
        quickAction.setOnActionItemClickListener(actionListener)
        quickAction.setOnDismissListener(dismissListener)
        return quickAction
    }

    /**
     * The Wi-Fi song menu: details only.
     */
    fun getQuickActionForWifi(
        context: Context,
        actionListener: QuickAction.OnActionItemClickListener,
        dismissListener: QuickAction.OnDismissListener
    ): QuickAction {
        val quickAction = QuickAction(context)
        quickAction.addActionItem(ActionItem(BTPlayer.ACTION.SONG_DETAIL, context.getString(R.string.song_details)))
        quickAction.setOnActionItemClickListener(actionListener)
        quickAction.setOnDismissListener(dismissListener)
        return quickAction
    }

    /**
     * The connected-device menu: disconnect.
     */
    fun getQuickActionForDevice(context: Context): QuickAction {
        val quickAction = QuickAction(context)
        quickAction.addActionItem(ActionItem(BTPlayer.ACTION.BLE_DISCONNECT, context.getString(R.string.menu_disconnect)))
        return quickAction
    }

    /**
     * The voice dictionary (R.array.speech_dictionary).
     */
    val dictionary: ArrayList<DictionaryModel> = ArrayList()

    fun createDictionary(resources: Resources) {
        dictionary.clear()
        for (word in resources.getStringArray(R.array.speech_dictionary)) {
            dictionary.add(DictionaryModel(word))
        }
    }

    // ---- small helpers ----

    fun isEmailValid(email: String?): Boolean = !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * "true" or "1" (any case) is true.
     */
    fun stringToBoolean(value: String?): Boolean = value.equals("true", ignoreCase = true) || value == "1"

    fun launchDialer(context: Context, phoneNumber: String) {
        startSafely(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }

    fun sendEmail(context: Context, emailId: String) {
        startSafely(context, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$emailId")))
    }

    fun launchContactUs(context: Context, emailId: String) {
        sendEmail(context, emailId)
    }

    fun shareNew(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startSafely(context, Intent.createChooser(intent, null))
    }

    fun shareTextAndImage(context: Context, imageUri: Uri?, text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_TEXT, text)
        if (imageUri != null) intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startSafely(context, Intent.createChooser(intent, null))
    }

    /**
     * Saves the bitmap as a PNG in the cache and returns its content uri.
     */
    fun getBitmapUri(context: Context, bitmap: Bitmap): Uri? {
        return try {
            val folder = File(context.cacheDir, "images")
            folder.mkdirs()
            val file = File(folder, "share.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file)
        } catch (e: Exception) {
            null
        }
    }

    fun openScreenshot(context: Context, imageFile: File) {
        val uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, imageFile)
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startSafely(context, intent)
    }

    private fun startSafely(context: Context, intent: Intent) {
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            android.widget.Toast.makeText(context, R.string.unable_to_share, android.widget.Toast.LENGTH_SHORT).show()
        }
    }
}

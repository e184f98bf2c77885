/*
 * Central registry of shared string keys, request codes, model identifiers, device names and JSON
 * field names, plus a few helpers that turn the app's stored preferences into values.
 * getArtistMixId maps the currently selected model to an id. getCarvaan fills the stored product
 * list from a bundled asset when it is blank, then looks a model up in it. getFilePath returns a
 * per-app JSON file under internal storage. Both preference helpers dereference
 * CarvaanRemote.instance with !!, and getFilePath reads the lateinit appInfo, so the application
 * instance must exist and appInfo must be assigned before these helpers are called.
 */
package com.quavidor.carvaanbt.utility

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.io.AppInfo
import com.quavidor.carvaanbt.model.CarvaanType
import com.quavidor.carvaanbt.model.ProductList
import java.io.File
import java.util.Locale

/**
 * A single object shared by the whole process. The members declared with var (ALL, appInfo,
 * SPECIAL, alphabets and the INTENT_ strings) are mutable global state that any caller can
 * reassign, so every reader sees the last value written.
 */
object Constants {
    /**
     * Starts as an empty string. Because it is a var, readers get whatever value was most recently
     * assigned, not a fixed constant.
     */
    var ALL: String = ""
    const val FROM: String = "from"
    const val NOTIFICATION_TITLE = "title"
    const val NOTIFICATION_MESSAGE = "message"
    const val NOTIFICATION_IMAGE = "image"
    const val NOTIFICATION = "notification"
    const val NOTIFICATION_KEY = "notification_key"
    const val CARVAAN_TYPE = "carvaan_type"

    /**
     * Permission request codes. A result callback compares the requestCode it receives against
     * these values to learn which request it is answering.
     */
    const val REQUEST_CODE_BLUETOOTH = 101
    const val REQUEST_CODE_BLUETOOTH_MULTIPLE = 123

    const val RC_BARCODE_CAPTURE = 9001
    const val TOTAL_SONG_COUNT: String = "total_song_count"
    const val TYPE_VIEW_ALL = "type_view_all"

    const val TYPE_CATEGORY = "CATEGORY"
    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException.
     * getFilePath reads appInfo.name, so this property must be set before that call.
     */
    lateinit var appInfo: AppInfo
    var SPECIAL = "special"

    /**
     * The 26 uppercase Latin letters in order, A at index 0 through Z at index 25. The reference
     * is a var and array elements can be overwritten, so the contents are not fixed.
     */
    var alphabets = arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")

    /**
     * Comma followed by a single space, for joining values into one display string.
     */
    val DELIMITER: String = ", "

    const val HTTP_GET = "GET"
    /**
     * 60000 for both connect and read timeouts, which is one minute if read as milliseconds.
     */
    const val HTTP_CONNECT_TIME_OUT = 60000
    const val HTTP_READ_TIME_OUT = 60000
    val charset = "UTF-8"
    const val limit = 20
    const val limitAutoSuggest = 5

    /**
     * Header names. header_device_type_value is the value paired with the header_device_type name.
     */
    const val header_device_id = "DEVICE_ID"
    const val header_device_type = "DEVICE_TYPE"
    const val header_device_type_value = "ANDROID"
    const val header_user_id = "USER_ID"
    const val header_cg = "CG_AUTH"

    const val UPDATE_PROFILE = "UPDATE_PROFILE"
    const val ASSIGN_TICKET = "ASSIGN_TICKET"
    const val CLAIM_TYPE = "claim_type"

    const val TICKET_ID = "ticket_id"
    const val QUIZ_ID = "quiz_id"
    const val SELECTED_NUMBER = "selected_number"
    const val SELCTED_QUIZE_OPTION = "selected_quiz_option"
    const val USER_QUIZ_ID = "user_quiz_id"
    const val GAME_ID = "game_id"
    const val GAME_LIST = "GAME_LIST"
    const val GAME_PRIZE_ID = "game_prize_id"
    const val TYPE_USER = "USER"
    const val CONTENT_ID = "content_id"
    const val CONTENT_TYPE = "content_type"
    const val P_NAME = "p_name"
    const val G_NAME = "g_name"
    const val P_ADD = "p_add"
    const val G_LOCATION = "g_location"
    const val G_PHONE = "g_phone"
    const val P_PHONE = "p_phone"
    const val P_PAN = "p_pan"
    const val G_PAN = "p_pan"

    const val ACCOUNT_TYPE_LIST = "ACCOUNT_TYPE_LIST"
    const val P_ACCOUNT_NUMBER = "account_number"
    const val P_IFSC_CODE = "ifsc_code"
    const val P_BANK_TYPE = "bank_type"
    const val P_ADD_2 = "p_add2"
    const val P_ADD_3 = "p_add3"
    const val P_ID = "p_id"
    const val P_IMAGE = "p_image"
    const val G_IMAGE = "g_image"
    const val G_GAME = "g_game"
    const val ID = "id"
    const val GAME_TYPE = "game_type"
    const val APP_TUTORIAL = "app_ttutorial"
    const val CARVAAN_TUTORIAL = "carvaan_ttutorial"
    const val TUT_SHOWN = "Tutorial_shown"

    const val MUST_CLOSE_BLE_REFRESH_HOME = "must_close_ble_refresh_home"

    /**
     * Plain val, not const. From Java these are read through the object's getter rather than as
     * static constants, so Java switch case labels cannot use them.
     */
    val REQUEST_CODE_LOCATION = 102
    val REQUEST_CODE_PHONE = 104
    val REQUEST_ID_MULTIPLE_PERMISSIONS = 105
    val REQUEST_CODE_BLUETOOTH_CONNECT = 106
    val REQUEST_LOGIN_AND_CONNECT = 107
    val REQUEST_LOGIN_FOR_PROFILE = 108
    val REQUEST_LOGIN_FOR_CREATE_PLAYLIST = 109

    val REQUEST_PERMISSION_SMS = 110
    val REQUEST_PERMISSION_LOCATION = 111
    val REQUEST_READ_PHONE_STATE = 112

    val REQUEST_PERMISSION_STORGE = 116
    val REQUEST_PERMISSION_RECORD_AUDIO = 117
    val REQUEST_LOGIN_AND_VALIDATE = 118

    val REQUEST_PERMISSION_STORGE_DOWNLOAD_FILE = 119
    val REQUEST_LOGIN_AND_SERIAL_NO = 120

    val REQUEST_APP_UPADTE = 121
    val REQUEST_CODE_FOR_HOUSIE = 122
    val REQUEST_SHARE_HOUSIE = 123
    val REQUEST_LOGIN_FOR_SUPERSTAR = 130
    val REQUEST_PERMISSION_CAMERA = 131
    val PURCHASE_REQUEST_CODE = 32459

    val HOUSIE_GAME_CALLBACK = "Housie_game_callback"

    val REQ_CODE_SPEECH_INPUT = 115
    var INTENT_KEY_SPEECH_INPUT_RESULT = "KEY_SPEECH_INPUT_RESULT"

    const val STARTED = "Started"
    const val INR = "INR"
    const val SUCCESS = "Success"
    const val FAILED = "Failed"
    const val PENDING = "Pending"
    const val download_code = "downloads"
    const val ADDED = "Added"
    const val PAUSED = "Paused"
    const val ENCRYPTED = "Encrypted"

    /**
     * Integer download states. Each of the six values is distinct, from -1 for the initial state
     * up to 4, so one comparison identifies the state. The string labels above are separate values
     * and are not derived from these integers.
     */
    const val DOWNLOAD_INIT = -1
    const val DOWNLOAD_SUCCESS = 0
    const val DOWNLOAD_ENCRYPTED = 1
    const val DOWNLOAD_FAILED = 2
    const val DOWNLOAD_STARTED = 3
    const val DOWNLOAD_ADDED = 4

    const val FREE_GAME = "free_game"
    const val FREE_TICKET = "free_ticket"
    const val HOUSIE_TICKET = "housie_ticket"
    const val HOUSIE_BACK_IMAGE = "housie_back_image"
    const val HOUSIE_BACKGROUND_IMAGE = "housie_background_image"
    const val HOUSIE_FRONT_IMAGE = "housie_front_image"

    const val CBT_USER_ONLY = "cbt_user_only"
    val CONFIG_RESPONSE_PREMIUM = "config_response_premium"

    const val PAYMENT_DONE = "PAYMENT_DONE"

    const val NO_BACK = "back not allowed"

    const val c_housie = "c_housie"

    const val TYPE_HOUSIE_MY_ACCOUNT = "housie_my_account"

    /**
     * search_code is 0, and both favourite codes are negative and different from each other, so
     * these three codes never compare equal.
     */
    const val search_code = 0
    const val fav_code = -501
    const val fav_code_karaoke = -502

    const val playout = "playout"

    const val URL = "url"
    const val VERSION_NAME = "versionName"

    const val TYPE_BROADCAST = "b"
    const val TYPE_SHOW = "s"
    const val TYPE_AD = "a"
    const val TYPE_ON_DEMAND = "o"

    const val GENERIC_TYPE = "c_generic"

    /**
     * Model identifiers are all lowercase. getArtistMixId lowercases the stored model with
     * Locale.ENGLISH before matching, so a constant containing uppercase letters would never
     * match. Any new model constant must follow the same lowercase rule.
     */
    const val model_wifi = "c_hindi_wifi"
    const val model_wifi_gold = "c_hindi_gold_wifi"
    const val model_karaoke = "c_karaoke"
    const val model_karaoke_section = "c_hindi_karaoke"
    const val model_download = "download"

    const val model_go = "c_hindi_go"
    const val model_go_gold = "c_go_gold"
    const val model_gold = "c_hindi_gold"
    const val model_premium = "c_hindi"
    const val model_punjabi = "c_punjabi"
    const val model_marathi = "c_marathi"
    const val model_bengali = "c_bengali"
    const val model_tamil = "c_tamil"
    const val model_telugu = "c_telugu"
    const val model_malayalam = "c_malayalam"
    const val model_tamil_go = "c_tamil_go"
    const val model_lata = "c_lata"
    const val model_mini_plus = "c_mini_plus"
    const val model_mini_plus_tamil = "c_mini_plus_tamil"
    const val model_mini_plus_bengali = "c_mini_plus_bengali"
    const val model_music_bar = "c_music_bar"
    const val model_music_bar_telugu = "c_music_bar_telugu"
    const val model_music_bar_malayalam = "c_music_bar_malayalam"
    const val model_music_bar_tamil_v2 = "c_music_bar_tamil_v2"
    const val model_music_bar_tamil = "c_music_bar_tamil"

    /**
     * Lowercase device name strings. Several differ only slightly, for example "carvaan musicbar
     * tamil" and "carvaan musicbar - tamil", so an exact comparison treats them as different
     * devices.
     */
    const val DEVICE_NAME_BENGALI = "carvaan bengali"
    const val DEVICE_NAME_GO = "carvaan go app"
    const val DEVICE_NAME_GOLD = "carvaan gold app"
    const val DEVICE_NAME_GO_1 = "carvaan go"
    const val DEVICE_NAME_GO_GOLD = "carvaan go gold"
    const val DEVICE_NAME_KARAOKE = "carvaan wifi app"
    const val DEVICE_NAME_KARAOKE_1 = "carvaan karaoke"
    const val DEVICE_NAME_LATA = "carvaansignature"
    const val DEVICE_NAME_MALAYALAM = "carvaan malayalam"
    const val DEVICE_NAME_MARATHI = "carvaan marathi"
    const val DEVICE_NAME_MINI_PLUS = "mini plus"
    const val DEVICE_NAME_MINI_PLUS_BENGALI = "mini + bengali"
    const val DEVICE_NAME_MINI_PLUS_TAMIL = "mini + tamil"
    const val DEVICE_NAME_MUSIC_BAR = "carvaan musicbar"
    const val DEVICE_NAME_MUSIC_BAR_MALAYALAM = "carvaan musicbar malayalam"
    const val DEVICE_NAME_MUSIC_BAR_TAMIL = "carvaan musicbar tamil"
    const val DEVICE_NAME_MUSIC_BAR_TAMIL_V2 = "carvaan musicbar - tamil"
    const val DEVICE_NAME_MUSIC_BAR_TELUGU = "carvaan musicbar telugu"
    const val DEVICE_NAME_PREMIUM = "carvaan app"
    const val DEVICE_NAME_PUNJABI = "carvaan punjabi"
    const val DEVICE_NAME_TAMIL = "carvaan tamil"
    const val DEVICE_NAME_TAMIL_GO = "carvaan go tamil"
    const val DEVICE_NAME_TELUGU = "carvaan telugu"
    const val DEVICE_NAME_WIFI_1 = "carvaan 2.0"
    const val DEVICE_NAME_WIFI_2 = "carvaan gold 2.0"

    const val serial_no = "serial"
    const val INDIA = "INDIA"
    const val SYMBOL_ROW = "$"
    const val SYMBOL_INDIA = "₹"

    const val TYPE_HOUSIE = "HOUSIE"

    const val OPEN_SUBSCRIPTION_PAGE_MESSAGE = "open Subscription Page"
    const val PLAY_SONG_MESSAGE = "Song Clicked"

    const val subscriptionStatusExpired = "expired"
    const val subscriptionStatusSubscribed = "subscribed"

    @get:JvmName("artistMixIdValue")
    val artistMixId: String
        get() = getArtistMixId()

    // Artist mix id for the currently selected Carvaan model
    fun getArtistMixId(): String {
        // !! throws NullPointerException when the application instance has not been set. There is
        // no fallback id in that case.
        val mInstance = CarvaanRemote.instance
        // Lowercasing with Locale.ENGLISH gives the same result on every device locale. For
        // example, a stored "C_GO_GOLD" becomes "c_go_gold" and returns "20227". If selectedModel
        // were null, toString() would produce the text "null", which matches no branch and falls
        // through to the default.
        when (mInstance!!.prefs.selectedModel.toString().lowercase(Locale.ENGLISH)) {
            // Several models share an id. model_go and model_go_gold both return the same value,
            // and model_mini_plus and model_music_bar both return "400". Any model not listed
            // here, including model_premium and the wifi and karaoke models, gets the value in the
            // else branch.
            model_go -> return "20227"
            model_go_gold -> return "20227"
            model_punjabi -> return "30219"
            model_marathi -> return "50518"
            model_bengali -> return "60122"
            model_tamil -> return "70100"
            model_telugu -> return "91100"
            model_malayalam -> return "90100"
            model_tamil_go -> return "80300"
            model_lata -> return "40221"
            model_mini_plus -> return "400"
            model_mini_plus_tamil -> return "800"
            model_mini_plus_bengali -> return "801"
            model_music_bar -> return "400"
            model_music_bar_telugu -> return "700"
            model_music_bar_malayalam -> return "600"
            model_music_bar_tamil_v2 -> return "900"
            model_music_bar_tamil -> return "500"
            else -> return "265"
        }
    }
    /**
     * Some section types hold equal strings: TYPE_MOODS and TYPE_KARAOKE_MOOD are both "MOODS",
     * and TYPE_WIFI and TYPE_WIFI_TEXT are both "WIFI". An equality check cannot tell either pair
     * apart.
     */
    const val TYPE_SEARCH = "search"
    const val TYPE_GENRE = "genre"

    const val TYPE_CARVAAN = "carvaan"
    const val TYPE_BUY_CARVAAN = "buy_carvaan"
    const val TYPE_DEFAULT = ""
    const val TYPE_ARTISTES = "ARTISTES"
    const val TYPE_CARNATIC = "CARNATIC"
    const val TYPE_ERA = "ERAS"
    const val TYPE_GAME = "game"
    const val TYPE_KARAOKE = "karaoke"
    const val TYPE_KARAOKE_ACTORS = "ACTORS"
    const val TYPE_KARAOKE_ERA = "ERA"
    const val TYPE_KARAOKE_MOOD = "MOODS"
    const val TYPE_LANGUAGE = "LANGUAGES"
    const val TYPE_MOODS = "MOODS"
    const val TYPE_REFER_FRIEND = "refer_friend"
    const val TYPE_SPECIALS = "SPECIALS"
    const val TYPE_SUBSCRIPTION = "subscription"
    const val TYPE_SUPERSTAR = "superStar"
    const val TYPE_TOPSONGS = "TOPSONGS"
    const val TYPE_TRACK_ORDER = "track_order"
    const val TYPE_WIFI = "WIFI"
    const val TYPE_WIFI_CHANNEL = "wifi_channel"
    const val TYPE_WIFI_SONG = "wifi_song"
    const val TYPE_WIFI_TEXT = "WIFI"
    const val BIG_BANNER_TYPE = "BIGBANNER"

    const val TYPE_SONG = "song"
    const val TYPE_SONG1 = "s"
    const val TYPE_SONG_KARAOKE = "k"

    val SELECTED_NUMBERS = "selected_ticket_numbers"
    const val DOWNLOAD_ID = "download_id"
    const val DOWNLOAD_PATH = "download_path"
    const val WIFI_MAC = "wifi_mac"
    const val WIFI_STATUS = "wifi_current_Status"
    const val WIFI_STATE_CONNECTED = "87"
    const val BROADCAST_WIFI_SONG_CHANNEL = "broadcast_wifi_song_channel"
    const val BROADCAST_WIFI_SSID_AND_PASSWORD = "ssidpassword"

    val TOP_ROW = "top_row"
    val BOTTOM_ROW = "bottom_row"

    /**
     * Declared as Long with the L suffix, like SCAN_PERIOD and SPLASH_TIME_OUT, so they can be
     * passed where a Long duration is expected without conversion.
     */
    const val BLE_COMMAND_DELAY = 500L
    const val SHOULD_OPEN_WIFI = "open_wifi"

    val post_key_source = "source"
    val post_key_access_token = "access_token"
    val post_key_social_id = "social_id"
    val post_key_email = "email"
    val post_key_phone = "phone"
    val post_key_device_id = "device_id"

    const val TYPE_RABINDRA_SANGEET = "RABINDRA_SANGEET"

    const val TYPE_PLAYLIST_GO = "PLAYLIST_GO"
    const val TYPE_PLAYLIST_QUAVIDOR = "playlistsaregama"
    const val TYPE_PLAYLIST_USER = "playlistuser"
    /**
     * Playlist request field names. Only the prefix letter tells add, delete and shuffle song ids
     * apart, so each key must stay exactly as written to line up with the receiving side.
     */
    val post_key_playlist_id = "p_id"
    val post_key_playlist_name = "pl_name"
    val post_key_playlist_song_add = "a_songid"
    val post_key_playlist_song_delete = "d_songid"
    val post_key_playlist_song_shuffle = "s_songid"

    const val TYPE_FAVOURITE = "favourite"
    const val TYPE_DOWNLOADS = "downloads"
    val post_key_playlist = "playlist"
    val post_key_playlist_song_id = "song_id"
    val post_key_playlist_id_1 = "id"

    val PAYMENT_MODE = "payment_mode"
    val PLAN = "plan"
    val CURRENCY = "currency"
    val PRODUCT_ID = "product_id"
    val AMOUNT = "amount"
    val STATE = "state"

    /**
     * Suffix appended by getFilePath. For example, an appInfo.name of "abc" gives the file name
     * "abc.json".
     */
    val extention = ".json"
    val SPLASH_TIME_OUT = 2000L
    const val TYPE_GEETMALA = "GEETMALA"
    const val TYPE_BOLLYWOOD = "BOLLYWOOD"
    const val TYPE_QUAVIDOR = "QUAVIDOR"

    const val TYPE_DEVOTIONAL = "DEVOTIONAL"

    val REQUEST_CHECK_SETTINGS = 400

    val REQUEST_LOGIN = 103

    val RQS_ENABLE_BLUETOOTH = 113
    val REQ_SPEECH_INPUT_RESULT = 114

    val SCAN_PERIOD = 4000L
    val SETTINGS_PROFILE_PIC_CAMERA_CAPTURE = 0
    val SETTINGS_PROFILE_PIC_PICTURES_FOLDER = 1

    const val NOTIFY_PREVIOUS = "br.com.conseng.notificationdemo.previous"
    const val NOTIFY_PLAY_PAUSE = "br.com.conseng.notificationdemo.play"
    const val NOTIFY_DELETE = "br.com.conseng.notificationdemo.delete"
    const val NOTIFY_NEXT = "br.com.conseng.notificationdemo.next"
    const val NOTIFY_PAUSE = "br.com.conseng.notificationdemo.pause"

    /**
     * Declared var, unlike most keys here, so their values can be changed at runtime. Any sender
     * and receiver must read the same current value.
     */
    var INTENT_SHARE_HOUSIE_EVENT = "INTENT_SHARE_HOUSIE_EVENT"
    var INTENT_OPEN_HOUSIE = "INTENT_OPEN_HOUSIE"
    var INTENT_OPEN_HOUSIE_GAME = "INTENT_OPEN_HOUSIE_GAME"

    val CONFIG_ALBUM_IMAGE = "config_album_image"
    val CONFIG_IMAGE_URL = "config_image_url"
    val CONFIG_FEEDBACK_MOBILE = "feedback_mobile"
    val CONFIG_FEEDBACK_EMAIL = "feedback_email"
    val CONFIG_JSON_SONG_HINDI_META_DATA = "json_song_hindi_meta_data"
    val CONFIG_JSON_SONG_KARAOKE_META_DATA = "json_song_hindi_karaoke_meta_data"

    val CONFIG_LAST_UPDATED_TIMESTAMP = "last_updated_timestamp"

    val CONFIG_RESPONSE_GO = "config_response_go"
    val CONFIG_RESPONSE_GO_GOLD = "config_response_go_gold"
    val CONFIG_RESPONSE_GOLD = "config_response_gold"
    val CONFIG_RESPONSE_WIFI = "config_response_wifi"
    val CONFIG_RESPONSE_WIFI_GOLD = "config_response_wifi_gold"
    val CONFIG_RESPONSE_PUNJABI = "config_response_punjabi"
    val CONFIG_RESPONSE_MARATHI = "config_response_marathi"
    val CONFIG_RESPONSE_BENGALI = "config_response_bengali"
    val CONFIG_RESPONSE_TAMIL = "config_response_tamil"
    val CONFIG_RESPONSE_TELUGU = "config_response_telugu"
    val CONFIG_RESPONSE_MALAYALAM = "config_response_malayalam"
    val CONFIG_RESPONSE_TAMIL_GO = "config_response_tamil_go"
    val CONFIG_RESPONSE_MINI_PLUS = "config_response_mini_plus"
    val CONFIG_RESPONSE_MINI_PLUS_BENGALI = "config_response_mini_plus_bengali"
    val CONFIG_RESPONSE_MINI_PLUS_TAMIL = "config_response_mini_plus_tamil"
    val CONFIG_RESPONSE_MUSIC_BAR = "config_response_music_bar"
    val CONFIG_RESPONSE_MUSIC_BAR_TELUGU = "config_response_music_bar_telugu"
    val CONFIG_RESPONSE_MUSIC_BAR_MALAYALAM = "config_response_music_bar_malayalam"
    val CONFIG_RESPONSE_MUSIC_BAR_TAMIL = "config_response_music_bar_tamil"
    val CONFIG_RESPONSE_MUSIC_BAR_TAMIL_V2 = "config_response_music_bar_tamil_v2"
    val CONFIG_RESPONSE_LATA = "config_response_lata"
    val CONFIG_RESPONSE_KARAOKE = "config_response_karaoke"

    /**
     * Per-model preference keys for last-update timestamps. These sit alongside the general
     * CONFIG_LAST_UPDATED_TIMESTAMP, so each variant is stored separately.
     */
    val CONFIG_LAST_UPDATED_TIMESTAMP_GOLD = "last_updated_timestamp_gold"
    val CONFIG_LAST_UPDATED_TIMESTAMP_GO = "last_updated_timestamp_go"
    val CONFIG_LAST_UPDATED_TIMESTAMP_PREMIUM = "last_updated_timestamp_premium"
    val CONFIG_LAST_UPDATED_TIMESTAMP_WIFI = "last_updated_timestamp_wifi"
    const val LAST_UPDATED_TIMSTEMP = "last_updated_timstemp"

    val SONGS = "SONGS"
    val PLAYLIST_NAME = "name"

    val PRODUCT_IDENTIFIER = "product_identifier"

    const val ENABLE_VOICE = "enable_voice"

    const val MEDIA_DOWNLOADED_ROOT_FOLDER = "media_downloaded_root_folder"
    const val MEDIA_ID = "media_id"

    val USER_DETAIL = "user_detals"
    val USER_RESPONSE = "user_response"
    val GAME_DETAILS = "game_details"

    val APP_VERSION = "APP_version"
    val APP_VERSION_CODE = "APP_version_code"
    val MANDATORY_UPDATE = "mandatory_update"
    val SKIP_UPDATE = "skip_update"
    const val TNC_VERSION = "tnc_version"

    val PRODUCT_MODEL_DATA = "product_model_data"
    val IS_BIG_BANNER_SHOWN = "is_big_banner_SHOWN"

    val DEEPLINK_URI = "deeplink_uri"
    val DEEPLINK_PLAYLIST_AUDIO = "playlist_audio"
    val DEEPLINK_PLAYLIST_VIDEO = "playlist_video"

    val DEEPLINK_TYPE = "deeplink_Type"
    const val DEEPINK_TYPE = "deep_link_type"
    val DEEPLINK_ACCOUNT = "account"
    val DEEPLINK_NONE = "none"
    val DEEPLINK_NAME = "deeplink_name"
    const val DEEPLINK_EXTERNAL = "EXTERNAL"
    const val DEEPLINK_INTERNAL = "INTERNAL"
    const val DEEPLINK_TYPE_HOME = "HOME"
    const val DEEPLINK_TYPE_HOUSIE = "HOUSIE"
    val SERVER_TIME = "server_time"

    /**
     * SharedPreferences-style key names. Each string must remain unchanged, or previously saved
     * values will no longer be found under the new key.
     */
    val SP_USER_ID = "userId"
    val IS_LOGGED_IN = "isLoggedIn"
    val SP_SAVED_USER_EMAIL = "savedUserEmail"
    val SP_SAVED_USER_PHONE = "savedUserPhone"
    val SP_FACEBOOK_ACCESS_TOKEN = "facebook_access_token"
    val SP_GOOGLE_ACCESS_TOKEN = "google_access_token"
    val SP_ACCOUNT_KIT_ACCESS_TOKEN = "google_access_token"
    val SP_ACCESS_TOKEN_KEY = "access_token"
    val SP_SESSION_ID = "session_id"
    val SP_DEVICE = "device"
    val SP_USER_NAME = "user_name"
    val SP_EMAIL = "email"
    val SP_MOBILE = "mobile"
    val SP_LAST_LOGIN = "last_login"
    val SP_IMAGE = "image"
    val SP_OTP_VERIFIED = "account_kit_otp_verification_failed"
    val SP_USER_LOGIN_TYPE = "SP_USER_LOGIN_TYPE"
    val SP_USER_PRIMARY_TYPE = "SP_USER_PRIMARY_TYPE"
    val SP_NOTIFICATION_TOKEN = "sp_notification_token"
    val SP_DEVICE_ADDRESS = "device_address"
    val SP_DEVICE_NAME = "device_name"

    val SP_SELECTED_MODEL = "selected_model"
    val REQUESTED_MODEL = "requested_model"
    val SP_SELECTED_PLAY_TYPE = "selected_play_type"
    val SELECTED_STATE = "selected_state"
    val HOUSIE_QUIZ_PLAYED = "housie_quiz_played"
    val SP_FAV_SONG = "sp_fav_song"
    val FROM_HOME_SCREEN = "from_home_screen"

    val APP_OPEN_TIMESTAMP = "app_open_timestamp"
    val RATING_DIALOG_COUNT = "rating_dialog_count"
    val LAST_POPUP_SHOWN_TIMESTAMP = "last_pop_up_shown_time"
    const val REVIEW_FEEDBACK = "feedback"
    const val REVIEW_RATING = "rating"
    val IMAGE_TITLE = "profile_image"
    val CHEQUE_TITLE = "cheque_image"
    /**
     * Ends with "?", so a query string can be concatenated directly onto it without adding a
     * separator.
     */
    val basePath = "https://cds.example/apis/carvaan_gold/?"
    val WEBVIEW_TITLE = "webview_title"
    val WEBVIEW_TERMS = "Terms of Service"
    val WEBVIEW_PRIVACY = "Privacy Policy"
    val WEBVIEW_ABOUT_US = "About Us"
    val WEBVIEW_FAQ = "FAQs"
    val TERMS_POLICIES_LINK = "https://web.example/carvaangold-static/terms_of_use"
    val T_N_C_LINK = "https://web.example/carvaangold-static/tnc"
    val PRIVACY_LINK = "https://web.example/carvaangold-static/privacy_policy"
    val ABOUT_US_LINK = "https://web.example/carvaangold-static/about_us"
    val FAQ_LINK = "https://web.example/carvaangold-static/faq"
    val KNOW_MORE_LINK = "https://web.example/carvaangold-static/serialno_know_more"
    val SCREEN_NAME = "screen_name"
    val WEBVIEW_URL = "webview_url"
    const val IS_WIFI_CONNECT_DIALOG = "WIFI_DIALOG"

    val SCREEN_ABOUT_US = "About_Us"
    val SCREEN_FAQ = "FAQs"
    val KNOW_MORE_HOUSIE = "KNOW_MORE_HOUSIE"

    val IMAGE_SMALL_SQUARE = "SMALL_SQUARE"
    val IMAGE_BIG_SQUARE = "BIG_SQUARE"
    val IMAGE_ARTIST_CIRCLE = "ARTIST_CIRCLE"
    val IMAGE_PLAYLIST_CIRCLE = "PLAYLIST_CIRCLE"
    val IMAGE_RACTANGLE = "RACTANGLE"
    val IMAGE_PLAYER_BIG_IMAGE = "PLAYER_BIG_IMAGE"
    val IMAGE_CARVAAN_16_9 = "CARVAAN_16_9"

    val GAME_WEBVIEW_TITLE = "GAME_WEBVIEW_TITLE"

    /**
     * Short codes for login methods. They are compared as exact strings, so case matters: "FIKIT"
     * differs from "fbkit".
     */
    val LOGIN_OPTION_GOOGLE = "gp"
    val LOGIN_OPTION_PHONE = "fbkit"
    val LOGIN_OPTION_FACEBOOK = "fb"
    val LOGIN_OPTION_PHONE_FIREBASE = "FIKIT"
    val PRIMARY_OPTION_EMAIL = "email_id"
    val PRIMARY_OPTION_PHONE = "phone"

    const val FACEBOOK_PACKAGE = "com.facebook"
    const val WHATSAPP_PACKAGE = "com.whatsapp"

    const val JSON_DOWNLOAD_URL = "download_url"
    const val JSON_KEY_ACTOR = "actor"
    const val JSON_KEY_ALBUM_IMAGE = "album_image"
    const val JSON_KEY_ALBUM_NAME = "album_name"
    const val JSON_KEY_CODE = "code"
    const val JSON_KEY_ID = "id"
    const val JSON_KEY_IMAGE = "image"
    const val JSON_KEY_IMAGE_REC = "image_rec"
    const val JSON_KEY_ISRC = "isrc"
    const val JSON_KEY_IS_APP = "is_app"
    const val JSON_KEY_LYRICST = "lyricst"
    const val JSON_KEY_MUSIC_DIR = "music_dir"
    const val JSON_KEY_NAME = "name"
    const val JSON_KEY_RANK = "rank"
    const val JSON_KEY_SINGER = "singer"
    const val JSON_KEY_SONG_CODE = "song_code"
    const val JSON_KEY_SONG_NAME = "song_name"
    const val JSON_KEY_SUB_CATEGORY = "sub_category"
    const val JSON_KEY_TYPE = "type"
    const val JSON_STREAM_URL = "stream_url"

    /**
     * Returns false for an empty string before comparing. Otherwise it compares
     * case-insensitively, so "Quavidor" and "QUAVIDOR" (the value of TYPE_QUAVIDOR) both return
     * true. TYPE_PLAYLIST_QUAVIDOR does not match because its text is different.
     */
    fun isQuavidorPlaylist(type: String): Boolean {
        if (!TextUtils.isEmpty(type)) {
            return type.equals("quavidor", ignoreCase = true)
        }
        return false
    }

    /**
     * Creates an empty file in the app's internal files directory if none exists. createNewFile
     * returns false when the file is already there and throws IOException if it cannot be created,
     * so a normal return means the file exists. Reading appInfo.name requires appInfo to have been
     * assigned first.
     */
    fun getFilePath(context: Context): File {
        val file = File(context.filesDir, appInfo.name + extention)
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    // Seeds the stored product list from the bundled asset when it is blank,
    // then returns the last product whose model matches the key.
    fun getCarvaan(context: Context, key: String): CarvaanType? {
        // Remains null when the list is blank or when no product model matches the key, so callers
        // must handle a null result.
        var type: CarvaanType? = null
        // productList!! throws if the preference holds null, so only blank or whitespace text
        // leads to reading the asset. The cast to Activity fails with ClassCastException for any
        // other Context.
        if (CarvaanRemote.instance!!.prefs.productList!!.isBlank()) {
            val json = (context as Activity).application.assets.open("cbt_list.json")
                .bufferedReader(Charsets.UTF_8).use { it.readText() }
            // Stores the asset text only when it is non-empty. If the asset holds only whitespace,
            // it is still stored, but the isBlank check below then skips parsing.
            if (json.isNotEmpty()) {
                CarvaanRemote.instance!!.prefs.productList = json
            }
        }
        // Reads the preference again so that text stored by the seeding step just above is what
        // gets parsed.
        if (!CarvaanRemote.instance!!.prefs.productList!!.isBlank()) {
            // Gson throws JsonSyntaxException on malformed JSON, and this method does not catch
            // it, so a corrupt stored list propagates to the caller.
            val productList: ProductList = Gson().fromJson(CarvaanRemote.instance!!.prefs.productList, ProductList::class.java)
            // The loop has no break, so the last match wins. For example, if entries "c_go" and
            // "C_GO" both exist, a key of "c_go" returns the second entry.
            for (item in productList.products.list) {
                if (item.carvaan_model.equals(key, ignoreCase = true)) {
                    type = item
                }
            }
        }
        return type
    }

    /**
     * Builds a new CarvaanType on every call from fixed literal values plus the given type. It
     * never reads preferences or the product list.
     */
    fun getCarvaanType(type: String): CarvaanType {
        return CarvaanType("https://img.example/image/s/0//0/bf/54/go_1549447241.png", type, 1,
            "2019-01-22 00:00:00", "Carvaan Premium", 1)
    }

    @get:JvmName("carvaanPremiumValue")
    val carvaanPremium: CarvaanType
        get() = getCarvaanPremium()

    /**
     * Holds the same data as getCarvaanType("C_HINDI"). Lowercased, "C_HINDI" equals
     * model_premium, so it matches the premium model under case-insensitive comparisons such as
     * the one in getCarvaan.
     */
    fun getCarvaanPremium(): CarvaanType {
        return CarvaanType("https://img.example/image/s/0//0/bf/54/go_1549447241.png", "C_HINDI", 1,
            "2019-01-22 00:00:00", "Carvaan Premium", 1)
    }
}

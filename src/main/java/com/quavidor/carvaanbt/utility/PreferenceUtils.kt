/*
 * Wraps one private SharedPreferences file in typed Kotlin properties, each reading its key with a
 * fallback default and writing through an editor, so callers never touch keys directly. Most
 * setters use apply(), which updates the in-memory map at once and persists to disk in the
 * background, while selectedModel and appOpenTimeStamp use commit() instead. setUserLogout and
 * isUserLoggedIn work as a pair: logout blanks the session along with identity and housie fields,
 * and the login check reads only the session when login is enabled. JvmName annotations and the
 * explicit get/set/is functions at the end let Java-style calls and Kotlin property access reach
 * the same keys without clashing JVM signatures.
 */
package com.quavidor.carvaanbt.utility

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.quavidor.carvaanbt.BuildConfig

class PreferenceUtils(context: Context) {
    /**
     * Every instance opens this same file name, and the platform returns one shared
     * SharedPreferences object per name within a process, so writes made through one
     * PreferenceUtils are visible through any other.
     */
    private val SHARED_PREFERENCE_FILE_NAME: String = "Carvaan_bt"
    /**
     * Public, so other code can read or write keys directly; MODE_PRIVATE limits the file to the
     * calling app.
     */
    val prefs: SharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE)

    /**
     * The getter and setter are renamed on the JVM so they do not clash with the explicit
     * getList_item_height and setList_item_height functions below; the value reads 0 until a
     * height is stored.
     */
    @get:JvmName("list_item_height")
    @set:JvmName("list_item_height")
    var list_item_height: Int
        get() = prefs.getInt("ITEM_HEIGHT", 0)
        set(value) = prefs.edit().putInt("ITEM_HEIGHT", value).apply()

    /**
     * Resets the signed-in user's identity, session, token and detail, the skipUpdate flag, and
     * the housie flags and images to their getter defaults, so afterwards isUserLoggedIn is false
     * when login is enabled. Each assignment runs its own edit() and apply(), so this issues
     * thirteen separate writes rather than one batch. Keys it does not touch, such as the config
     * caches, selectedModel and fcmToken, keep their values.
     */
    fun setUserLogout() {
        userName = ""
        // -1 is also the getter's default, so a logged-out user reads the same as one that never
        // signed in.
        userId = -1
        loginType = ""
        userImage = ""
        userEmail = ""
        sessionId = ""
        accessToken = ""
        userDetail = ""
        skipUpdate = false
        housie_quiz_played = false
        housie_background_img = ""
        housie_back_img = ""
        housie_front_img = ""
    }

    /**
     * Renamed to userLoggedIn on the JVM because the getter would otherwise compile to
     * isUserLoggedIn(), the same signature as the explicit function near the end of the class.
     */
    @get:JvmName("userLoggedIn")
    val isUserLoggedIn: Boolean
        get() {
            // With login disabled in this build, the user always counts as logged in; otherwise
            // only a non-empty sessionId counts, so the blank session written by setUserLogout
            // yields false.
            if (BuildConfig.ENABLE_LOGIN) {
                return !TextUtils.isEmpty(sessionId)
            } else {
                return true
            }
        }

    /**
     * Both accessors are renamed so the explicit getUserId and setUserId functions keep their
     * plain signatures; the value reads -1 when nothing was stored.
     */
    @get:JvmName("userId")
    @set:JvmName("userId")
    var userId: Int
        get() = prefs.getInt(Constants.SP_USER_ID, -1)
        set(value) = prefs.edit().putInt(Constants.SP_USER_ID, value).apply()

    /**
     * Only the setter is renamed, to avoid clashing with setUserName below, so the getter stays
     * getUserName on the JVM. Like most string properties here, it reads an empty string when
     * unset, and assigning null removes the key, because SharedPreferences treats a null putString
     * as remove.
     */
    @set:JvmName("userName")
    var userName: String?
        get() = prefs.getString(Constants.SP_USER_NAME, "")
        set(value) = prefs.edit().putString(Constants.SP_USER_NAME, value).apply()

    @set:JvmName("loginType")
    var loginType: String?
        get() = prefs.getString(Constants.SP_USER_LOGIN_TYPE, "")
        set(value) = prefs.edit().putString(Constants.SP_USER_LOGIN_TYPE, value).apply()

    @set:JvmName("userImage")
    var userImage: String?
        get() = prefs.getString(Constants.SP_IMAGE, "")
        set(value) = prefs.edit().putString(Constants.SP_IMAGE, value).apply()

    @set:JvmName("userEmail")
    var userEmail: String?
        get() = prefs.getString(Constants.SP_EMAIL, "")
        set(value) = prefs.edit().putString(Constants.SP_EMAIL, value).apply()

    @set:JvmName("userPhone")
    var userPhone: String?
        get() = prefs.getString(Constants.SP_MOBILE, "")
        set(value) = prefs.edit().putString(Constants.SP_MOBILE, value).apply()

    /**
     * Non-null, unlike its neighbours: the elvis operator turns a null from getString into an
     * empty value, so isUserLoggedIn can test it without a null check.
     */
    @get:JvmName("sessionId")
    @set:JvmName("sessionId")
    var sessionId: String
        get() = prefs.getString(Constants.SP_SESSION_ID, "") ?: ""
        set(value) = prefs.edit().putString(Constants.SP_SESSION_ID, value).apply()

    /**
     * No JvmName here, so Java sees getAccessToken and setAccessToken; the value is blanked on
     * logout.
     */
    var accessToken: String?
        get() = prefs.getString(Constants.SP_ACCESS_TOKEN_KEY, "")
        set(value) = prefs.edit().putString(Constants.SP_ACCESS_TOKEN_KEY, value).apply()

    //Config Parameters data
    var configImageUrl: String?
        get() = prefs.getString(Constants.CONFIG_IMAGE_URL, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_IMAGE_URL, value).apply()

    var configAlbumImageUrl: String?
        get() = prefs.getString(Constants.CONFIG_ALBUM_IMAGE, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_ALBUM_IMAGE, value).apply()

    var feedback_mobile: String?
        get() = prefs.getString(Constants.CONFIG_FEEDBACK_MOBILE, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_FEEDBACK_MOBILE, value).apply()

    var feedback_email: String?
        get() = prefs.getString(Constants.CONFIG_FEEDBACK_EMAIL, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_FEEDBACK_EMAIL, value).apply()

    /**
     * Holds whatever string was stored under the Hindi metadata key; no validation happens here.
     */
    var json_url: String?
        get() = prefs.getString(Constants.CONFIG_JSON_SONG_HINDI_META_DATA, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_JSON_SONG_HINDI_META_DATA, value).apply()

    var json_karaoke_url: String?
        get() = prefs.getString(Constants.CONFIG_JSON_SONG_KARAOKE_META_DATA, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_JSON_SONG_KARAOKE_META_DATA,value).apply()

    //Config Response data
    var config_response_go: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_GO, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_GO, value).apply()

    /**
     * This and the neighbouring config_response properties keep config responses as opaque
     * strings, one key each, with no parsing or expiry logic in this class.
     */
    var config_response_go_gold: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_GO_GOLD, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_GO_GOLD, value).apply()

    var config_response_gold: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_GOLD, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_GOLD, value).apply()

    var config_response_premium: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_PREMIUM, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_PREMIUM, value).apply()

    var config_response_wifi: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_WIFI, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_WIFI, value).apply()

    var config_response_wifi_gold: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_WIFI_GOLD, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_WIFI_GOLD, value).apply()

    var config_response_punjabi: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_PUNJABI, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_PUNJABI, value).apply()

    var config_response_marathi: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_MARATHI, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_MARATHI, value).apply()

    var config_response_bengali: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_BENGALI, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_BENGALI, value).apply()

    var config_response_tamil: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_TAMIL, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_TAMIL, value).apply()

    var config_response_telugu: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_TELUGU, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_TELUGU, value).apply()

    var config_response_malayalam: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_MALAYALAM, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_MALAYALAM, value).apply()

    var config_response_tamil_go: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_TAMIL, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_TAMIL, value).apply()

    var config_response_mini_plus: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_MINI_PLUS, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_MINI_PLUS, value).apply()

    var config_response_mini_plus_tamil: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_MINI_PLUS_TAMIL, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_MINI_PLUS_TAMIL, value).apply()

    var config_response_mini_plus_bengali: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_MINI_PLUS_BENGALI, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_MINI_PLUS_BENGALI, value).apply()

    var config_response_music_bar: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_MUSIC_BAR, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_MUSIC_BAR, value).apply()

    var config_response_music_bar_telugu: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_MUSIC_BAR_TELUGU, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_MUSIC_BAR_TELUGU, value).apply()
    var config_response_music_bar_malayam: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_MUSIC_BAR_MALAYALAM, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_MUSIC_BAR_MALAYALAM, value).apply()
    var config_response_music_bar_tamil: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_MUSIC_BAR_TAMIL, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_MUSIC_BAR_TAMIL, value).apply()
    var config_response_music_bar_tamil_v2: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_MUSIC_BAR_TAMIL_V2, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_MUSIC_BAR_TAMIL_V2, value).apply()

    var config_response_lata: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_LATA, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_LATA, value).apply()

    var config_response_karaoke: String?
        get() = prefs.getString(Constants.CONFIG_RESPONSE_KARAOKE, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_RESPONSE_KARAOKE, value).apply()

    /**
     * Kept as a string rather than a Long, so any comparison needs the caller to parse it first.
     */
    var config_last_updated_timestamp: String?
        get() = prefs.getString(Constants.CONFIG_LAST_UPDATED_TIMESTAMP, "")
        set(value) = prefs.edit().putString(Constants.CONFIG_LAST_UPDATED_TIMESTAMP, value).apply()

    /**
     * Uses a literal key rather than a Constants entry; renaming any key here orphans the value
     * already saved under the old name.
     */
    var carvaan: String?
        get() = prefs.getString("carvaan",  "")
        set(value) = prefs.edit().putString("carvaan",  value).apply()

    var favSongs: String?
        get() = prefs.getString(Constants.SP_FAV_SONG, "")
        set(value) = prefs.edit().putString(Constants.SP_FAV_SONG, value).apply()
    /**
     * Both accessors are renamed so the explicit getSelectedModel and setSelectedModel functions
     * do not clash; when no model is stored, or after setting null removes the key, it reads
     * Factory.defaultCarvaan.
     */
    @get:JvmName("selectedModel")
    @set:JvmName("selectedModel")
    var selectedModel: String?
        get() = prefs.getString(Constants.SP_SELECTED_MODEL, Factory.defaultCarvaan)
        set(value) {
            // commit() persists synchronously before returning, unlike apply() elsewhere, so the
            // model is on disk once the setter returns if the write succeeded; its Boolean result
            // is discarded.
            prefs.edit().putString(Constants.SP_SELECTED_MODEL, value).commit()
        }
    @set:JvmName("appOpenTimeStamp")
    var appOpenTimeStamp: Long
        get() = prefs.getLong(Constants.APP_OPEN_TIMESTAMP, 0)
        set(value) {
            // Also committed synchronously; the value reads 0 when the app-open time has never
            // been stored.
            prefs.edit().putLong(Constants.APP_OPEN_TIMESTAMP, value).commit()
        }

    /**
     * Shares the Factory.defaultCarvaan fallback with selectedModel but lives under its own key,
     * so the two can differ.
     */
    var requestedModel: String?
        get() = prefs.getString(Constants.REQUESTED_MODEL, Factory.defaultCarvaan)
        set(value) = prefs.edit().putString(Constants.REQUESTED_MODEL, value).apply()
    /**
     * Only the getter is renamed, because getSelectedPlayType exists below and there is no
     * matching explicit setter.
     */
    @get:JvmName("selectedPlayType")
    var selectedPlayType: String?
        get() = prefs.getString(Constants.SP_SELECTED_PLAY_TYPE, Factory.PlayType.carvaan)
        set(value) = prefs.edit().putString(Constants.SP_SELECTED_PLAY_TYPE, value).apply()
    var selectedState: String?
        get() = prefs.getString(Constants.SELECTED_STATE, "")
        set(value) = prefs.edit().putString(Constants.SELECTED_STATE, value).apply()
    var productList: String?
        get() = prefs.getString(Constants.PRODUCT_MODEL_DATA, "")
        set(value) = prefs.edit().putString(Constants.PRODUCT_MODEL_DATA, value).apply()

    /**
     * Defaults to true, so voice is on until something writes false.
     */
    var enableVoice: Boolean
        get() = prefs.getBoolean("enable_voice", true)
        set(value) = prefs.edit().putBoolean("enable_voice", value).apply()

    /**
     * The setter is renamed to free setBigBannerShown for the explicit function; the getter keeps
     * isBigBannerShown.
     */
    @set:JvmName("bigBannerShown")
    var isBigBannerShown: Boolean
        get() = prefs.getBoolean(Constants.IS_BIG_BANNER_SHOWN, false)
        set(value) = prefs.edit().putBoolean(Constants.IS_BIG_BANNER_SHOWN, value).apply()

    var fcmToken: String?
        get() = prefs.getString(Constants.SP_NOTIFICATION_TOKEN, "")
        set(value) = prefs.edit().putString(Constants.SP_NOTIFICATION_TOKEN, value).apply()

    var isCbtUserOnlyPopUpShown: Boolean
        get() = prefs.getBoolean("cbt_user_only", false)
        set(value) = prefs.edit().putBoolean("cbt_user_only", value).apply()

    /**
     * Defaults to true when never written, unlike the Carvaan tutorial flag below, which defaults
     * to false.
     */
    @set:JvmName("tutorialShownForAppShown")
    var isTutorialShownForAppShown: Boolean
        get() = prefs.getBoolean("app_ttutorial", true)
        set(value) = prefs.edit().putBoolean("app_ttutorial", value).apply()

    var isTutorialShownForCarvaanShown: Boolean
        get() = prefs.getBoolean("carvaan_ttutorial", false)
        set(value) = prefs.edit().putBoolean("carvaan_ttutorial", value).apply()

    @set:JvmName("gameDetail")
    var gameDetail: String?
        get() = prefs.getString(Constants.GAME_DETAILS, "")
        set(value) = prefs.edit().putString(Constants.GAME_DETAILS, value).apply()

    /**
     * Renamed both ways so getUserDetail and setUserDetail below keep their plain names; this
     * value is cleared by setUserLogout.
     */
    @get:JvmName("userDetail")
    @set:JvmName("userDetail")
    var userDetail: String?
        get() = prefs.getString(Constants.USER_DETAIL, "")
        set(value) = prefs.edit().putString(Constants.USER_DETAIL, value).apply()

    var userResponse: String?
        get() = prefs.getString(Constants.USER_RESPONSE, "")
        set(value) = prefs.edit().putString(Constants.USER_RESPONSE, value).apply()

    @set:JvmName("serverTime")
    var serverTime: String?
        get() = prefs.getString(Constants.SERVER_TIME, "")
        set(value) = prefs.edit().putString(Constants.SERVER_TIME, value).apply()

    /**
     * Reads 0 when no version code has been stored.
     */
    var appVersionCode: Int
        get() = prefs.getInt(Constants.APP_VERSION_CODE, 0);
        set(value) = prefs.edit().putInt(Constants.APP_VERSION_CODE, value).apply()

    var appVersion: String?
        get() = prefs.getString(Constants.APP_VERSION, "")
        set(value) = prefs.edit().putString(Constants.APP_VERSION, value).apply()

    var mandatoryUpdate: Boolean
        get() = prefs.getBoolean(Constants.MANDATORY_UPDATE, false)
        set(value) = prefs.edit().putBoolean(Constants.MANDATORY_UPDATE, value).apply()

    /**
     * Reset to false on logout, so a new sign-in starts without a skipped update.
     */
    var skipUpdate: Boolean
        get() = prefs.getBoolean(Constants.SKIP_UPDATE, false)
        set(value) = prefs.edit().putBoolean(Constants.SKIP_UPDATE, value).apply()

    /**
     * Not cleared by setUserLogout, unlike the housie image and quiz fields.
     */
    @get:JvmName("housieTicketData")
    @set:JvmName("housieTicketData")
    var housieTicketData: String?
        get() = prefs.getString("housie_ticket", "")
        set(value) = prefs.edit().putString("housie_ticket", value).apply()

    @set:JvmName("housie_background_img")
    var housie_background_img: String?
        get() = prefs.getString("housie_background_image", "")
        set(value) = prefs.edit().putString("housie_background_image", value).apply()

    @set:JvmName("housie_front_img")
    var housie_front_img: String?
        get() = prefs.getString("housie_front_image", "")
        set(value) = prefs.edit().putString("housie_front_image", value).apply()

    @set:JvmName("housie_back_img")
    var housie_back_img: String?
        get() = prefs.getString("housie_back_image", "")
        set(value) = prefs.edit().putString("housie_back_image", value).apply()

    var gameList: String?
        get() = prefs.getString("GAME_LIST", "")
        set(value) = prefs.edit().putString("GAME_LIST", value).apply()

    /**
     * Renamed both ways so the explicit getHousie_quiz_played and setHousie_quiz_played functions,
     * and the isHousie_quiz_played alias, do not clash with it.
     */
    @get:JvmName("housie_quiz_played")
    @set:JvmName("housie_quiz_played")
    var housie_quiz_played: Boolean
        get() = prefs.getBoolean(Constants.HOUSIE_QUIZ_PLAYED, false)
        set(value) = prefs.edit().putBoolean(Constants.HOUSIE_QUIZ_PLAYED, value).apply()

    /**
     * Reads an empty set when the key is absent; the platform documents that the returned set must
     * not be modified, so copy it before changing it.
     */
    var bank_types: Set<String>
        get() = prefs.getStringSet("ACCOUNT_TYPE_LIST", setOf()) as Set<String>
        set(value) = prefs.edit().putStringSet("ACCOUNT_TYPE_LIST", value).apply()


    var isPhoneVerify: Boolean
        get() = prefs.getBoolean("phone_verify", false)
        set(value) = prefs.edit().putBoolean("phone_verify", value).apply()

    /**
     * Defaults to false and is not touched by setUserLogout.
     */
    var isForcefullyShowLoginScreen: Boolean
        get() = prefs.getBoolean("forcefully_show_login", false)
        set(value) = prefs.edit().putBoolean("forcefully_show_login", value).apply()

    /**
     * Other names for isTutorialShownForAppShown and housie_quiz_played, as some callers spell
     * them.
     */
    @get:JvmName("tutorialShownForAppShownAlias")
    @set:JvmName("tutorialShownForAppShownAlias")
    var tutorialShownForAppShown: Boolean
        get() = isTutorialShownForAppShown
        set(value) {
            // Writes through to isTutorialShownForAppShown, so both names share one stored flag.
            // Its accessors are renamed because the default setTutorialShownForAppShown would
            // collide with the explicit setter below.
            isTutorialShownForAppShown = value
        }

    /**
     * Renamed on the JVM because the default setHousie_quiz_played accessor would collide with the
     * explicit function of that name; reads and writes go through housie_quiz_played.
     */
    @get:JvmName("housieQuizPlayedAlias")
    @set:JvmName("housieQuizPlayedAlias")
    var isHousie_quiz_played: Boolean
        get() = housie_quiz_played
        set(value) {
            housie_quiz_played = value
        }

    // Accessor functions for callers that use the getX()/setX()/isX() form.
    fun isUserLoggedIn(): Boolean = isUserLoggedIn
    /**
     * Each function here forwards to its property; the properties' JvmName renames are what let
     * these plain names exist alongside them.
     */
    fun setBigBannerShown(value: Boolean) { isBigBannerShown = value }
    fun setTutorialShownForAppShown(value: Boolean) { isTutorialShownForAppShown = value }
    fun getUserDetail(): String? = userDetail
    fun setUserDetail(value: String?) { userDetail = value }
    fun getSelectedModel(): String? = selectedModel
    fun setSelectedModel(value: String?) { selectedModel = value }
    fun getSessionId(): String = sessionId
    /**
     * Maps null to an empty session, since sessionId itself is non-null; with login enabled, that
     * means logged out.
     */
    fun setSessionId(value: String?) { sessionId = value ?: "" }
    fun getList_item_height(): Int = list_item_height
    fun setList_item_height(value: Int) { list_item_height = value }
    fun setServerTime(value: String?) { serverTime = value }
    fun getHousieTicketData(): String? = housieTicketData
    fun setHousieTicketData(value: String?) { housieTicketData = value }
    fun setUserEmail(value: String?) { userEmail = value }
    fun getUserId(): Int = userId
    fun setUserId(value: Int) { userId = value }
    fun setUserImage(value: String?) { userImage = value }
    fun setHousie_front_img(value: String?) { housie_front_img = value }
    fun setHousie_background_img(value: String?) { housie_background_img = value }
    fun setHousie_back_img(value: String?) { housie_back_img = value }
    fun getSelectedPlayType(): String? = selectedPlayType
    fun getHousie_quiz_played(): Boolean = housie_quiz_played
    fun setHousie_quiz_played(value: Boolean) { housie_quiz_played = value }
    fun setUserPhone(value: String?) { userPhone = value }
    fun setUserName(value: String?) { userName = value }
    fun setLoginType(value: String?) { loginType = value }
    fun setGameDetail(value: String?) { gameDetail = value }
    /**
     * Goes through the committing setter, so this write is synchronous too.
     */
    fun setAppOpenTimeStamp(value: Long) { appOpenTimeStamp = value }
}

/*
 * Collects the fixed analytics vocabularies in one singleton: screen names, event categories, play
 * types, event names and event types, plus two string keys. Nothing here computes a value or holds
 * mutable state. Each enum's name and ordinal come from its declaration order, so renaming a
 * constant changes its name text, and inserting one shifts the ordinals of every constant after
 * it.
 */
package com.quavidor.carvaanbt.utility

object AnalyticUtils {

    /**
     * There are 21 screens, and not all end in _SCREEN. SCREEN.valueOf needs the exact constant
     * text: valueOf("FAQ") returns FAQ, but valueOf("FAQ_SCREEN") throws IllegalArgumentException.
     */
    enum class SCREEN {
        CHOOSE_PLAYOUT_SCREEN,
        CHOOSE_CARVAAN_SCREEN,
        SPLASH_SCREEN,
        HOME_SCREEN,
        DETAIL_SCREEN,
        SEARCH_SCREEN,
        VIEW_ALL_SCREEN,
        PLAYER_SCREEN,
        PLAYLIST_SCREEN,
        PLAYLIST_DETAIL_SCREEN,
        PLAYLIST_CREATE_DIALOG_SCREEN,
        PLAYLIST_CREATE_SELECT_DIALOG_SCREEN,
        ABOUT_US,
        FAQ,
        PRIVACY_POICY,
        TNC,
        FAVOURITE,
        BLUETOOTH_SCREEN,
        PROFILE_SCREEN,
        LINK_DEVICSE_SCREEN,
        WIFI_GENRE_SCREEN
    }

    /**
     * These are plain vals, not const vals, so they cannot be used where a compile-time constant
     * is required, such as annotation arguments.
     */
    val playType = "playType"
    val carvaan = "carvaan"

    /**
     * Ordinals follow declaration order: AUTHENTICATION is 0, COMMUNICATION is 1 and NAVIGATION is
     * 2.
     */
    enum class EventCategory {
        AUTHENTICATION,
        COMMUNICATION,
        NAVIGATION
    }

    /**
     * Unlike the other enums, these constants are in mixed case, so name() yields "Carvaan" and
     * "App", and valueOf("CARVAAN") throws.
     */
    enum class PlayType {
        Carvaan,
        App,
    }

    /**
     * The blank lines only group the entries by feature area; the ordinals still count straight
     * through them. BLUETOOTH_OFF is 0, CALL_END is 8 and LOGIN_FB is 9.
     */
    enum class Events {


        BLUETOOTH_OFF,
        INTERNET_OFF,
        VOICESEARCH_ONLINE,
        GLOBALSEARCH_ONLINE,
        GLOBALSEARCH_OFFLINE,
        PLAYLISTSEARCH_ONLINE,
        PLAYLISTSEARCH_OFFLINE,
        CALL_START,
        CALL_END,

        LOGIN_FB,
        LOGIN_GP,
        LOGIN_AC,
        LOGIN_SKIP,
        SIGNEDIN,
        SIGNINFAILED,
        SIGNOUT,

        HOME_FAVOURITE_CLICK,
        HOME_CREATEPLAYLIST_CLICK,

        HOME_PLAYLIST_CLICK,
        HOME_GEETMALA_CLICK,
        HOME_ARTIST_CLICK,
        HOME_SPECIAL_CLICK,
        CREATE_PLAYLIST_CANCEL,
        CREATE_PLAYLIST_SAVE,
        CREATE_PLAYLIST_CLOSE,
        HOME_BLUETOOTH_CLICK,
        HOME_WIFI_CLICK,
        HOME_SUPERSTAR_CLICK,

        SETTINGS_CARVAAN_CLICK,
        SETTINGS_CARVAAN_CONNECTED,
        SETTINGS_CARVAANDISCONNECT_CLICK,
        SETTINGS_REFRESH_CLICK,
        SETTINGS_SKIP_CLICK,
        WIFI_SETTINGS_SKIP_CLICK,
        WIFI_SEND_COMMAND,
        WIFI_COMMAND_FROM_CARVAAN,

        BITLY_SHORT_URL,

        ARTISTDETAIL_STATION_CLICK,
        ARTISTDETAIL_SONG_CLICK,
        PLAYLISTVIEW_SONG_CLICK,
        FAVORITEVIEW_SONG_CLICK,

        MENU_ADDTOPLAYLIST,
        MENU_SONGDETAIL,
        MENU_OFFLINE,

        /**
         * SONG_PLAYED_DURATION names a length of play rather than a single tap, unlike the
         * FULLPLAYER_ and MINIPLAYER_ entries after it.
         */
        SONG_PLAYED_DURATION,
        FULLPLAYER_PAUSE,
        FULLPLAYER_PLAY,
        FULLPLAYER_NEXT,
        FULLPLAYER_PREVIOUS,
        FULLPLAYER_ADDTOPLAYLIST,
        PLAYER_TOGGLE,
        MINIPLAYER_PLAY,
        MINIPLAYER_PAUSE,

        HOME_SEARCH,

        CONTACTUS_MAILUS_CLICK,
        CONTACTUS_CALLUS_CLICK,

        HELP_ABOUTUS_CLICK,
        HELP_FAQ_CLICK,
        HELP_PRIVACYPOLICY_CLICK,
        HELP_TNC_CLICK,
        HELP_CONTACTUS_CLICK,
        HELP_TUTORIAL_CLICK,

        FAVOURITE_REFRESH,

        PROFILE_IMAGE_CLICK,
        PROFILE_DONE_CLICK,
        PROFILE_EDIT_CLICK,
        PROFILE_IMAGECAMERA_CLICK,
        PROFILE_IMAGEGALLARY_CLICK,

        SEARCH_SONG_VIEWALL,
        SEARCH_ARTIST_VIEWALL,
        SEARCH_SPECIAL_VIEWALL,
        SEARCH_GEETMALA_VIEWALL,
        SEARCH_PLAYLIST_VIEWALL,
        SEARCH_SONG_CLICK,
        SEARCH_ARTIST_CLICK,
        SEARCH_SPECIAL_CLICK,
        SEARCH_GEETMALA_CLICK,
        SEARCH_PLAYLIST_CLICK,

        SEARCHDETAIL_SONG_CLICK,
        SEARCHDETAIL_ARTIST_CLICK,
        SEARCHDETAIL_SPECIAL_CLICK,
        SEARCHDETAIL_GEETMALA_CLICK,
        SEARCHDETAIL_PLAYLIST_CLICK,

        PLAYLIST_ADDSONG_CLICK,
        PLAYLIST_REPEAT_CLICK,
        PLAYLIST_SHUFFLE_CLICK,
        PLAYLIST_EDIT_CLICK,
        PLAYLIST_CANCEL_CLICK,
        PLAYLIST_SAVE_CLICK,
        PLAYLIST_DELETE_CLICK,

        PLAYLIST_ADDSONGS_SEARCH_PLUSSONG_CLICK,
        PLAYLIST_ADDSONGS_SEARCH_MINUSSONG_CLICK,
        PLAYLIST_ADDSONGS_RECENT_PLUSSONG_CLICK,
        PLAYLIST_ADDSONGS_RECENT_MINUSSONG_CLICK,
        PLAYLIST_ADDSONGS_SEARCH_FILTERBYARTIST_CLICK,
        PLAYLIST_ADDSONGS_SEARCH_FILTERBYGENRE_CLICK,

        ADDTOPLAYLIST_CLOSE_CLICK,
        ADDTOPLAYLIST_SAVE_CLICK,
        ADDTOPLAYLIST_CANCEL_CLICK,
        ADDTOPLAYLIST_CREATE_CLICK,
        ADDTOPLAYLIST_ADD_CLICK,

        VOLUME_PLUS,
        VOLUME_MINUS,
        VOLUME_SET,

        NOTIFICATION_ITEM_CLICK,


        /**
         * The PLAY_ and PAUSE_ pairs keep songs and channels as separate names, so PLAY_SONG and
         * PLAY_CHANNEL never share a name() value.
         */
        PRODUCT_ITEM_CLICK,
        PLAY_SONG,
        PLAY_DOWNLOADED_SONG,
        PAUSE_SONG,
        PLAY_CHANNEL,
        PAUSE_CHANNEL,


        // LHS navigation
        LHS_ACCOUNT,
        LHS_HOME,
        LHS_BLUETOOTH_SETTING,
        LHS_NOTIFICATION,
        LHS_HELP,
        LHS_SIGN_IN,
        LHS_SIGN_OUT,
        LHS_CHOOSE_PLAYOUT,
        LHS_CHOOSE_CARVAAN,
        LHS_CHOOSE_PLAN,
        LHS_ADD_CARVAAN,

        /**
         * The two sort entries differ only in their suffix, RANK or ALPHA, for the same
         * artist-detail tab.
         */
        ARTISTDETAIL_TAB_SORT_RANK,
        ARTISTDETAIL_TAB_SORT_ALPHA,

        PLAYLIST_ADDSONGS_SEARCH,
        PLAYLIST_ADDSONGS_RECENT,
        APP_LAUNCH,

        HOUSIE_TESTIMONIAL_CLICK,
        HOUSIE_KNOW_MORE_CLICK,
        HOMEPAGE_PLAYOUT_CLICK,
        HOUSIE_RULE_OPEN_CLICK,
        HOUSIE_WINNER_DASHBOARD_CLICK,
        UPCOMING_BANNER_CLICK,
        HOME_PAGE_BANNER_CLICK,
        HOME_PAGE_BIG_BANNER_CLICK,
        PLAY_CLICK_MENU,
        PLAY_CLICK_HOME,
        PLAY_CLICK_CHOOSE_PLAYOUT,
        GAME_PROFILE_MENU,
        CLAIM_PRIZE_CLICK,
        PROFILE_SHARE_PRIZE_CLICK,
        CLAIM_PROFILE_SUBMIT_CLICK,
        GAME_PROFILE_PROCEED_CLICK,
        UPCOMING_EVENT_CLICK,
        QUIZ_SUBMIT,
        ASSIGN_TICKET,
        HOUSIE_TIMER,
        HOUSIE_TIMER_BACK_CLICK,
        HOUSIE_BACK_CLICK,
        HOUSIE_PRIZE_BUTTON_CLICK,
        HOUSIE_SHARE_CLICK,
        BOOGY_POPUP_CLICK,
        HOUSIE_CLAIMLIST_CLICK,
        HOUSIE_YOUR_ACCOUNT_CLICK,

        QUIZ_OPEN,

        HOUSIE_WIN_EVENT,

        APP_TNC_PROCEED_CLICK,
        APP_TNC_CLICK,

        WIFI_TRY_AGAIN_CLICK,
        WIFI_CONTACT_US_CLICK,
        WIFI_CALL_NO_CLICK,
        WIFI_FEEDBACK_EMAIL_CLICK,

        APP_UPDATE_CLICK,
        APP_UPDATE_CANCEL_CLICK,

        // Rating dialog
        RATING_DIALOG_SHOW,
        ASK_LATER_RATING,
        /**
         * SUBMIT_RATING is the last constant. Appending new entries after it leaves every existing
         * ordinal unchanged, while inserting one anywhere above shifts all later ordinals by one.
         */
        SUBMIT_RATING
    }

    /**
     * Two values; valueOf and name() use the spelling exactly as declared, so a matching string
     * must read "MANNUAL".
     */
    enum class EVENT_TYPE {
        AUTO,
        MANNUAL
    }
}

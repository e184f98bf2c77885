/*
 * Declares the contract for a player of Song objects: adding to a playlist, pausing, playing
 * normally or over wifi with a start time, stepping next and previous, checking its neighbours,
 * repeating and toggling play/pause. It also nests enums used across the app: ACTION names player
 * commands, screens to open, BLE and wifi states, and karaoke events; VoiceCommand attaches a text
 * string to each entry; Notification, PLAYING_MODE and STATE list further fixed constants.
 */
package com.quavidor.carvaanbt.utility

import com.quavidor.carvaanbt.model.Song

public interface BTPlayer {

    /**
     * The song id is a String here, while pause and isPlaying take an Int.
     */
    fun addToPlaylist(songId: String, playlistId: Int): Boolean

    fun pause(songId: Int)

    /**
     * Entries carry no data. ordinal() follows the declared order, so inserting an entry shifts
     * the ordinals of all entries after it.
     */
    public enum class ACTION {
        STOP,
        PAUSE,
        PLAY,
        PLAY_WIFI_SONG,
        PLAY_KARAOKE_SONG,
        PLAY_RADIO,
        PLAY_PLAYLIST,
        OPEN,
        OPEN_GAME_PAGE,
        OPEN_FAV,
        OPEN_WIFI_CATEGORY,
        OPEN_KARAOKE_CATEGORY,
        OPEN_MY_PLAYLIST,
        OPEN_DOWNLOADS,
        OPEN_LINKED_DEVICES,
        OPEN_SUBSCRIPTION_PAGE,
        OPEN_PROFILE,
        OPEN_GAME_PROFILE,
        OPEN_CLAIM_PROFILE,
        OPEN_HOUSIE_GAME,
        OPEN_UPCOMING_GAME,
        OPEN_GAME_CHOOSER,
        OPEN_QUIZ_GAME,
        OPEN_GAME,
        PAYMENT_SUCCESSFULL,
        PAYMENT_FAILED,
        OPEN_VIEW_ALL_CATEGORY,
        OPEN_SUPERSTAR,
        NEXT,
        PREV,
        STOP_PLAY,
        REPEAT_SINGLE,
        SONG_COMPLETE,
        NONE,
        BT_ITEM_CLICKED,
        TOGGLE_PLAY_PAUSE, TOGGLE_DONE_ON_CARVAAN,

        PLAY_FROM_MEDIA_ID,
        PLAY_FROM_SEARCH,

        SKIP_TO_QUEUE_ITEM, SET_REPEAT_MODE,

        SET_SHUFFLE_MODE_ENABLED, ADD_TO_PLAYLIST,

        SONG_DETAIL,

        OFFLINE,

        OFFLINED,

        FAVORITE,


        SHARE,

        DELETE,

        UN_FAVORITE,

        CALL_INIT,

        CALL_END,

        CALL_START,

        VOL_UP,

        VOL_DOWN,

        VOL_MAX,

        VOL_MUTE,

        OPEN_RECENT,

        OPEN_SEARCH,

        SEND_COMMAND,

        REMOVE_COMMAND,

        COMMAND_REACHED_TO_CARVAAN,

        UPDATE_PLAYER,

        UPDATE_REPEAT_AND_SHUFFLE,

        OPEN_BLE_SETTING,

        OPEN_WIFI_SETTING,

        BACK_PRESSED,

        OPEN_DRAWER,

        OPEN_VIEW_ALL,

        CONNECT_BLE,

        OPEN_PLAYLIST,

        SHOW_ALERT,

        UPDATE_PLAYLIST_LIST,

        ADDED_PLAYLIST,

        GET_FAV_SONGS,

        CHANGE_FAV,

        BLE_CONNECTING,

        BLE_CONNECTED,

        BLE_DISCONNECT,

        BLE_CONNECT,

        BLE_DISCONNECTING,

        BLE_DISCONNECTED,

        BLE_SERVICE_DISCOVERED,

        SEND_NEXT_COMMAND,

        CHANGE_IN_NETWORK,

        SEND_DEVICE_TOKEN_TO_SERVER,

        GET_CARVAAN_VOLUMN,

        CARVAAN_VOLUMN_CHANGED,

        SHOW_STOP_POPUP,

        HIDE_BLE_PAGE,

        HIDE_WIFI_PAGE,

        ACTION_GATT_RSSI,

        VOICE_BTN_CLICKED,

        WIFI_SSID,

        WIFI_SONG,

        WIFI_STATUS_ON_CARVAAN,

        WIFI_MAC_ON_CARVAAN,

        GET_MAC_ADDRESS,

        MAC_ADDRESS_CHANGED,

        GET_WIFI_STATUS_ON_CARVAAN,

        ENABLE_MIC,

        DISABLE_MIC,

        UPDATE_DATABASE_COMPLETE,

        WIFI_SSID_REACHED,

        WIFI_PASSWORD_REACHED,

        WIFI_STATUS_CHANGED,

        LOGIN_SUCCESSFUL,

        LOGOUT_SUCCESSFUL,
        PLAYOUT_START,
        PLAYOUT_STOP,
        WIFI_CONNECTED,
        HIDE_PROGRESS,
        SHOW_PROGRESS,
        KARAOKE_STATUS_CHANGED,
        KARAOKE_MODE_ENABLE,
        KARAOKE_GET_FAV,
        KARAOKE_SONG_ACK,
        KARAOKE_SONG_STARTED,
        KARAOKE_SONG_COMPLETE

    }

    public enum class VoiceCommand(val text: String) {
        /**
         * STOP and STOP_PLAY have the same text, so the text alone cannot tell them apart. A
         * search by text over values() meets STOP first, because values() keeps declaration order.
         */
        STOP("stop"),
        STOP_PLAY("stop"),
        PAUSE("pause"),
        RESUME("resume"),
        PLAY("play"),
        PLAY_RADIO("play radio"),
        PLAY_STATION("play station"),
        PLAY_CHANNEL("play channel"),
        /**
         * Unlike PLAY_STATION, this text is one mixed-case word, so a case-sensitive comparison
         * treats the two differently.
         */
        PLAY_STATION_1("PlayStation"),
        PLAY_PLAYLIST("play playlist"),
        FAVOURITE("favourite"),
        OPEN("open"),
        OPEN_FAV("open favourite"),
        NEXT("next"),
        PREVIOUS("previous"),
        /**
         * This text contains an underscore, unlike the multi-word texts around it, which use
         * spaces.
         */
        SEARCH_PLAY("search_play"),
        SEARCH("search"),
        INCREASEVOLUME("increasevolume"),
        DECREASEVOLUME("decreasevolume"),
        MAXVOLUME("maxvolume"),
        MINVOLUME("minvolume"),
        REPEAT("repeat"),
        MUTE("mute"),
        SHUFFLE("shuffle"),
        /**
         * The single words from VOLUME down to MAX appear to be the pieces of longer volume
         * phrases, alongside the joined forms such as INCREASEVOLUME.
         */
        VOLUME("volume"),
        INCREASE("increase"),
        DECREASE("decrease"),
        UP("up"),
        LOWER("lower"),
        LOW("low"),
        DOWN("down"),
        HIGH("high"),
        MAX("max"),

    }

    /**
     * Event kinds such as download, encryption, network and app update notices, with no attached
     * data.
     */
    enum class Notification {
        DOWNLOAD_STARTED,
        ENCRYPTION_COMPLETE,
        ENCRYPTION_FAILED,
        DOWNLOAD_FAILED,
        DEVICE_DEELINKED,
        NETWORK_STATE_CHANGED,
        NOTIFICATION_RECEIVED,
        MANDATORY_APP_UPDATE,
        UPDATE_NOTIFICATION_COUNT,
        SHOW_USAGE_OVER_DIALOG,
        RELOAD_HOME_SCREEN,
        SHOW_RATE_AND_REVIEW_DIALOG,
        POST_BROWSING_ANALYTICS_FILE,
        LOGIN_DEVICES_DELINK,

    }

    /**
     * Three ordering modes; RANDOM and SHUFFLE are separate entries.
     */
    public enum class PLAYING_MODE {
        SEQUENTIAL,
        RANDOM,
        SHUFFLE
    }

    /**
     * NONE is a separate value from STOPPED.
     */
    public enum class STATE {
        NONE,
        STOPPED,
        PAUSED,
        PLAYING
    }


    /**
     * hh, mm and ss are Strings that default to "0", so callers may pass only the song.
     */
    fun playWifi(song: Song, hh: String = "0", mm: String = "0", ss: String = "0"): Boolean;

    fun play(song: Song): Boolean

    fun next()

    fun previous()

    fun hasPrevious(): Boolean

    fun hasNext(): Boolean

    /**
     * Null when there is no next song.
     */
    fun getNextSong(): Song?

    /**
     * Null when there is no previous song.
     */
    fun getPreviousSong(): Song?

    fun repeatSingle()

    /**
     * Takes an Int id, so a caller holding only a String song id must convert it first.
     */
    fun isPlaying(id: Int): Boolean

    fun togglePlayPause()


}

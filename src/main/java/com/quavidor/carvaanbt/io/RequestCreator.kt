/*
 * Builds the Volley requests for each server call the app makes, all against one API base address
 * and told apart by query parameters. Private and public URL helpers turn their arguments into a
 * query string. Each ...Api method passes the matching URL to a GsonRequest along with the model
 * class to parse the reply into. In every one of those methods, the caller's ResponseCallback is
 * wrapped in a single VolleyCallback that fills both listener slots. The object keeps no state;
 * device identity is read from Factory and the push token from CarvaanRemote preferences at the
 * moment a URL is built, and nothing here queues or sends the requests it returns.
 */
package com.quavidor.carvaanbt.io

import com.android.volley.Request
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.model.AllChannel
import com.quavidor.carvaanbt.model.AllJson
import com.quavidor.carvaanbt.model.AllPlaylistResponse
import com.quavidor.carvaanbt.model.AllSong
import com.quavidor.carvaanbt.model.ConfigResponse
import com.quavidor.carvaanbt.model.CreatePlaylistResponse
import com.quavidor.carvaanbt.model.DeviceInfoResponse
import com.quavidor.carvaanbt.model.FileUploadResponse
import com.quavidor.carvaanbt.model.LogoutResponse
import com.quavidor.carvaanbt.model.NotificationUpdateResponse
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.PlaylistDropDownResponse
import com.quavidor.carvaanbt.model.PlaylistSongIdResponse
import com.quavidor.carvaanbt.model.PlaylistSongResponse
import com.quavidor.carvaanbt.model.SearchResult
import com.quavidor.carvaanbt.model.SuccessResponse
import com.quavidor.carvaanbt.model.UserResponse
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Utils
import java.util.HashMap
import java.util.Locale

/**
 * Stateless singleton whose helpers depend only on their arguments. The exceptions are the
 * notification and device-info URLs, which also read Factory and app preferences.
 */
object RequestCreator {
    /**
     * searchType, text and model are inserted verbatim with no Utils.encode step, so any escaping
     * must already be done by the caller.
     */
    fun getVoiceDataFromServerUrl(searchType: String, text: String, model: String): String {
        return "https://cds.quavidor.com/apis/carvaan_gold/?type=$searchType&query=$text&model=$model"
    }

    /**
     * @param lastTime : Device server's last update time
     * @param model    : Device Model
     * @return :string url
     */
    fun getSongMetaUrl(lastTime: String, model: String): String {
        // Always asks for the first slice (offset 0) with a fixed limit; only the model and
        // lastTime vary between calls.
        return "https://cds.quavidor.com/apis/carvaan_gold/?type=song_meta_data&model=$model&last_update_date=$lastTime&offset=0&limit=5013"
    }

    /**
     * offset is sent exactly as given. This differs from getSongsUrl, which treats its offset as a
     * page index and multiplies it by 20.
     */
    private fun getChannelUrl(channel_id: String, offset: Int, model: String): String {
        return "https://cds.quavidor.com/apis/carvaan_gold/?type=get_channel&model=$model&channel_id=$channel_id&offset=$offset&limit=20"
    }

    private fun getPlaylistUrl(model: String): String {
        return "https://cds.quavidor.com/apis/carvaan_gold/?type=playlist&do=list&model=$model"
    }

    private fun getRecommandedPlaylistUrl(model: String): String {
        return "https://cds.quavidor.com/apis/carvaan_gold/?type=playlist_sare&do=list&model=$model"
    }

    /**
     * Here offset is a page index scaled by the page size of 20. Example: offset 2 becomes
     * offset=40&limit=20, the third page.
     */
    private fun getSongsUrl(channel: String, offset: Int, model: String): String {
        return "https://cds.quavidor.com/apis/carvaan_gold/?type=get_song&channel_code=$channel&model=$model&offset=" + offset * 20 + "&limit=20"
    }

    private fun getLoginUrl(model: String): String {
        return "https://cds.quavidor.com/apis/carvaan_gold/?type=login&model=$model&api=v2"
    }

    private fun getLogoutUrl(model: String): String {
        return "https://cds.quavidor.com/apis/carvaan_gold/?type=logout&model=$model"
    }

    /**
     * Exactly one contact field is sent. A non-empty phone wins and email is ignored; otherwise
     * p_email is sent even if email is empty too. Example: phone "98" gives
     * type=updateprofile&p_phone=98&model=... with no email. Neither value is encoded.
     */
    fun getUpdateProfileUrl(model: String, phone: String, email: String): String {
        return ("https://cds.quavidor.com/apis/carvaan_gold/?type=updateprofile&"
                + (if (phone.isNotEmpty()) {
            "p_phone=$phone"
        } else {
            "p_email=$email"
        }) + "&model=" + model)
    }

    /**
     * Same analytics type as the URL built inline in createBrowsingAnalyticUploadLiveRequest, but
     * without do=live.
     */
    fun getfileUploadUrl(model: String): String {
        return "https://cds.quavidor.com/apis/carvaan_gold/?type=analytics&model=$model"
    }

    private fun getProfileUrl(model: String): String {
        return "https://cds.quavidor.com/apis/carvaan_gold/?type=getprofile&model=$model"
    }

    /**
     * The playlist name goes into pl_name unencoded, so characters with meaning in a query string
     * will change the URL.
     */
    private fun getCreatePlaylistUrl(name: String, model: String): String {
        return "https://cds.quavidor.com/apis/carvaan_gold/?type=playlist&do=add&pl_name=$name&model=$model"
    }

    /**
     * The URL names only the action; getEditPlaylistApi sends the actual additions and deletions
     * as a body string.
     */
    private fun getEditPlaylistUrl(model: String): String {
        return "https://cds.quavidor.com/apis/carvaan_gold/?type=playlist&do=add_delete&model=$model"
    }

    private fun getDeletePlaylistUrl(id: Int, model: String): String {
        return "https://cds.quavidor.com/apis/carvaan_gold/?type=playlist&do=delete&p_id=$id&model=$model"
    }

    /**
     * An exact, case-sensitive match on "playlistuser" selects the user-playlist endpoint
     * (type=playlist). Any other value falls through to the type=playlist_sare endpoint with the
     * same do and p_id.
     */
    private fun getSongForPlaylistUrl(pid: Int, type: String, model: String): String {
        return if (type == "playlistuser") {
            "https://cds.quavidor.com/apis/carvaan_gold/?type=playlist&do=playlist_song&p_id=$pid&model=$model"
        } else {
            "https://cds.quavidor.com/apis/carvaan_gold/?type=playlist_sare&do=playlist_song&p_id=$pid&model=$model"
        }
    }

    /**
     * Routing differs from getSongForPlaylistUrl. Here the type is compared, ignoring case, with
     * the lowercased text of Playlist.Type.USER. A match uses type=playlist; anything else uses
     * type=playlist_sare.
     */
    private fun getSongIdForPlaylistUrl(pid: Int, type: String, model: String): String {
        return if (type.equals(Playlist.Type.USER.text.lowercase(Locale.getDefault()), ignoreCase = true)) {
            "https://cds.quavidor.com/apis/carvaan_gold/?type=playlist&do=playlist_songid&p_id=$pid&model=$model"
        } else {
            "https://cds.quavidor.com/apis/carvaan_gold/?type=playlist_sare&do=playlist_songid&p_id=$pid&model=$model"
        }
    }

    /**
     * Endpoint only; the song and its target playlists travel in the body string that
     * addSongForMultiplePlaylistApi receives.
     */
    private fun addSongForMultiplePlaylistUrl(model: String): String {
        return "https://cds.quavidor.com/apis/carvaan_gold/?type=playlist&do=song_addtoplaylist&model=$model"
    }

    /**
     * The model "c_lata", in any letter case, requests do=language instead of do=artist.
     * getArtistForPlaylistApi therefore fetches a different list for that model while keeping the
     * same response type.
     */
    private fun getArtistForPlaylistUrl(model: String): String {
        return if (model.equals("c_lata", ignoreCase = true)) {
            "https://cds.quavidor.com/apis/carvaan_gold/?type=playlist&do=language&model=$model"
        } else {
            "https://cds.quavidor.com/apis/carvaan_gold/?type=playlist&do=artist&model=$model"
        }
    }

    private fun getGenreForPlaylistUrl(model: String): String {
        return "https://cds.quavidor.com/apis/carvaan_gold/?type=playlist&do=genre&model=$model"
    }


    /**
     * page is a zero-based page index converted to a record offset of page*20, and zero or
     * negative pages map to offset 0. Example: page 2 gives offset=40. The limit sent is 5, and
     * only query passes through Utils.encode.
     */
    private fun getSearchUrl(searchType: String, v: String, query: String, page: Int = 0, model: String): String {
        val pageValue = if (page > 0) {
            page * 20
        } else {
            0
        }
        return "https://cds.quavidor.com/apis/carvaan_gold/?query=" + Utils.encode(query) + "&type=" + searchType + "&model=" + model + "&offset=" + pageValue + "&limit=5&v=" + v
    }

    /**
     * Builds the playlist-song search in a fixed order: query and category, then optional filters,
     * then type, model and paging. The offset rule matches getSearchUrl (page*20, floor 0), but
     * the limit here is 20.
     */
    private fun getSearchForPlaylistUrl(query: String, artist: String, genre: String, page: Int = 0, model: String): String {
        val pageValue = if (page > 0) {
            page * 20
        } else {
            0
        }
        val stringBuilder = StringBuilder()
        stringBuilder.append("https://cds.quavidor.com/apis/carvaan_gold/?query=" + Utils.encode(query) + "&category=playlistsong")

        // Artist and genre filters are added only when non-empty, and each is encoded. Empty
        // strings therefore remove a filter rather than sending an empty one.
        if (artist.isNotEmpty()) {
            stringBuilder.append("&artist=" + Utils.encode(artist))
        }
        if (genre.isNotEmpty()) {
            stringBuilder.append("&genre=" + Utils.encode(genre))
        }
        stringBuilder.append("&type=search&model=" + model + "&offset=" + pageValue + "&limit=20")
        return stringBuilder.toString()
    }

    /**
     * The offset is page*20 (0 when page <= 0) with limit 20. query and criteria are encoded;
     * category and sc are inserted as given.
     */
    private fun getViewAllUrl(searchType: String, v: String, query: String, category: String, sc: String, criteria: String, page: Int = 0, model: String): String {
        val pageValue = if (page > 0) {
            page * 20
        } else {
            0
        }
        // When category equals sc, the sc parameter is omitted; otherwise it follows category.
        // Example: category "a" and sc "a" produce no sc parameter, while sc "b" adds &sc=b.
        return if (category == sc) {
            "https://cds.quavidor.com/apis/carvaan_gold/?query=" + Utils.encode(query) + "&category=" + category + "&type=" + searchType + "&model=" + model + "&offset=" + pageValue + "&limit=20&criteria=" + Utils.encode(criteria) + "&v=" + v
        } else {
            "https://cds.quavidor.com/apis/carvaan_gold/?query=" + Utils.encode(query) + "&category=" + category + "&sc=" + sc + "&type=" + searchType + "&model=" + model + "&offset=" + pageValue + "&limit=20&criteria=" + Utils.encode(criteria) + "&v=" + v
        }
    }


    /**
     * categoryid is sent as channel_code, with the offset scaled from page like the other paged
     * helpers.
     */
    private fun getAlphaSearchUrl(alpha: String, categoryid: String, page: Int = 0, model: String): String {
        val pageValue = if (page > 0) {
            page * 20
        } else {
            0
        }
        // An empty alpha drops the alpha filter, leaving the same query shape that getSongsUrl
        // builds.
        return if (alpha.isEmpty()) {
            "https://cds.quavidor.com/apis/carvaan_gold/?type=get_song&channel_code=$categoryid&model=$model&offset=$pageValue&limit=20"
        } else {
            "https://cds.quavidor.com/apis/carvaan_gold/?type=get_song&alpha=$alpha&channel_code=$categoryid&model=$model&offset=$pageValue&limit=20"
        }
    }

    /**
     * Fixed per-model URL with no paging or device data, shared by getConfigApi.
     */
    fun getConfigUrl(model: String): String {
        return "https://cds.quavidor.com/apis/carvaan_gold/?type=config&model=$model"
    }

    /**
     * Always requests the first 50 notifications (start=0, limit=50). Factory.deviceId is read on
     * each call and encoded along with the model.
     */
    fun getNotificationListUrl(model: String): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("https://cds.quavidor.com/apis/carvaan_gold/?type=notify")
        stringBuilder.append("&model=" + Utils.encode(model))
        stringBuilder.append("&d_id=" + Utils.encode(Factory.deviceId))
        stringBuilder.append("&start=0&limit=50")
        return stringBuilder.toString()
    }

    /**
     * Sends the notification id raw and the device id and model encoded. getNotificationUpdateApi
     * issues it without headers.
     */
    private fun getUpdateNotificationUrl(id: Int, model: String): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("https://cds.quavidor.com/apis/carvaan_gold/?type=updatenotify")
        stringBuilder.append("&n_id=$id")
        stringBuilder.append("&d_id=" + Utils.encode(Factory.deviceId))
        stringBuilder.append("&model=" + Utils.encode(model))
        return stringBuilder.toString()
    }

    /**
     * Reports this device's identity: id, name, OS version and app version from Factory, each
     * encoded.
     */
    private fun getDeviceInfoUrl(model: String): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("https://cds.quavidor.com/apis/carvaan_gold/?type=deviceinfo")
        stringBuilder.append("&model=" + Utils.encode(model))
        stringBuilder.append("&device_id=" + Utils.encode(Factory.deviceId))
        stringBuilder.append("&name=" + Utils.encode(Factory.deviceName))
        stringBuilder.append("&os_v=" + Utils.encode(Factory.oSVersion))
        stringBuilder.append("&app_v=" + Utils.encode(Factory.appVersion))
        // The !! throws NullPointerException if CarvaanRemote.getInstance() returns null, so this
        // URL can only be built after that instance exists.
        val fcmToken = CarvaanRemote.getInstance()!!.prefs.fcmToken
        // The push token is appended raw and only when non-null; with no stored token the token
        // parameter is simply left out.
        if (null != fcmToken) {
            stringBuilder.append("&token=$fcmToken")
        }
        return stringBuilder.toString()
    }

    // Voice Search Api
    fun getVoiceSearchApi(searchType: String, model: String, query: String, headers: HashMap<String, String>, responseCallback: ResponseCallback<AllJson>): GsonRequest<AllJson> {
        val callback = VolleyCallback(responseCallback)
        return GsonRequest(Request.Method.GET, getVoiceDataFromServerUrl(searchType, query, model), AllJson::class.java, headers, callback, callback)
    }

    // Notification Update Api
    fun getNotificationUpdateApi(model: String, id: Int, responseCallback: ResponseCallback<NotificationUpdateResponse>): GsonRequest<NotificationUpdateResponse> {
        // Built with null headers, unlike the calls that take a headers map.
        val callback = VolleyCallback(responseCallback)
        return GsonRequest(Request.Method.GET, getUpdateNotificationUrl(id, model), NotificationUpdateResponse::class.java, null, callback, callback)
    }

    // Search Api
    fun getSearchApi(searchType: String, v: String, model: String, query: String, headers: HashMap<String, String>, page: Int, responseCallback: ResponseCallback<SearchResult>): GsonRequest<SearchResult> {
        // page feeds getSearchUrl, which turns it into an offset of page*20.
        val callback = VolleyCallback(responseCallback)
        return GsonRequest(Request.Method.GET, getSearchUrl(searchType, v, query, page, model), SearchResult::class.java, headers, callback, callback)
    }

    // Search For Playlist Api
    fun getSearchForPlaylistApi(model: String, query: String, artist: String, gener: String, page: Int, headers: HashMap<String, String>, responseCallback: ResponseCallback<SearchResult>): GsonRequest<SearchResult> {
        // gener is the genre filter; passing an empty artist or gener leaves that filter out of
        // the URL.
        val callback = VolleyCallback(responseCallback)
        return GsonRequest(Request.Method.GET, getSearchForPlaylistUrl(query, artist, gener, page, model), SearchResult::class.java, headers, callback, callback)
    }

    // View All Api
    fun getViewAllApi(searchType: String, v: String, model: String, headers: HashMap<String, String>, query: String, category: String, sc: String, page: Int, criteria: String, responseCallback: ResponseCallback<SearchResult>): GsonRequest<SearchResult> {
        // Arguments are reordered for getViewAllUrl, so a caller must keep criteria after page
        // here even though the helper takes it before page.
        val callback = VolleyCallback(responseCallback)
        return GsonRequest(Request.Method.GET, getViewAllUrl(searchType, v, query, category, sc, criteria, page, model), SearchResult::class.java, headers, callback, callback)
    }

    // Alpha Search Api
    fun getAlphaSearchApi(model: String, alpha: String, category: String, page: Int, responseCallback: ResponseCallback<AllSong>): GsonRequest<AllSong> {
        // category becomes channel_code, and an empty alpha requests the channel's songs without a
        // letter filter.
        val callback = VolleyCallback(responseCallback)
        return GsonRequest(Request.Method.GET, getAlphaSearchUrl(alpha, category, page, model), AllSong::class.java, null, callback, callback)
    }

    // Config Api
    fun getConfigApi(model: String, responseCallback: ResponseCallback<ConfigResponse>): GsonRequest<ConfigResponse> {
        // No headers; the URL comes from the public getConfigUrl, which other code can also call
        // directly.
        val callback = VolleyCallback(responseCallback)
        return GsonRequest(Request.Method.GET, getConfigUrl(model), ConfigResponse::class.java, null, callback, callback)
    }

    // Device Info Api
    fun getDeviceInfoApi(model: String, headers: HashMap<String, String>, responseCallback: ResponseCallback<DeviceInfoResponse>): GsonRequest<DeviceInfoResponse> {
        // Building the URL reads CarvaanRemote preferences, so the same non-null instance
        // precondition as getDeviceInfoUrl applies.
        val callback = VolleyCallback(responseCallback)
        return GsonRequest(Request.Method.GET, getDeviceInfoUrl(model), DeviceInfoResponse::class.java, headers, callback, callback)
    }

    // Song Meta Api
    fun getSongMetaApi(model: String, time: String, responseCallback: ResponseCallback<AllJson>): GsonRequest<AllJson> {
        // The argument order flips here: time becomes getSongMetaUrl's first parameter, lastTime.
        val callback = VolleyCallback(responseCallback)
        return GsonRequest(Request.Method.GET, getSongMetaUrl(time, model), AllJson::class.java, null, callback, callback)
    }

    // Create Playlist Api
    fun getCreatePlaylistApi(model: String, name: String, headers: HashMap<String, String>, responseCallback: ResponseCallback<CreatePlaylistResponse>): GsonRequest<CreatePlaylistResponse> {
        // The name reaches the URL unencoded through getCreatePlaylistUrl.
        val callback = VolleyCallback(responseCallback)
        return GsonRequest(Request.Method.GET, getCreatePlaylistUrl(name, model), CreatePlaylistResponse::class.java, headers, callback, callback)
    }

    // Delete Playlist Api
    fun getDeletePlaylistApi(model: String, id: Int, headers: HashMap<String, String>, responseCallback: ResponseCallback<CreatePlaylistResponse>): GsonRequest<CreatePlaylistResponse> {
        // The delete reply is parsed into the same CreatePlaylistResponse class as create and
        // edit.
        val callback = VolleyCallback(responseCallback)
        return GsonRequest(Request.Method.GET, getDeletePlaylistUrl(id, model), CreatePlaylistResponse::class.java, headers, callback, callback)
    }

    // Edit Playlist Api
    fun getEditPlaylistApi(model: String, headers: HashMap<String, String>, postString: String, responseCallback: ResponseCallback<CreatePlaylistResponse>): GsonRequest<CreatePlaylistResponse> {
        // Uses the GsonRequest constructor that takes a body string instead of a method and
        // params. The edit details travel only in postString.
        val callback = VolleyCallback(responseCallback)
        return GsonRequest(getEditPlaylistUrl(model), postString, CreatePlaylistResponse::class.java, headers, callback, callback)
    }

    // Song For Playlist Api
    fun getSongForPlaylistApi(model: String, playlistId: Int, type: String, headers: HashMap<String, String>, responseCallback: ResponseCallback<PlaylistSongResponse>): GsonRequest<PlaylistSongResponse> {
        // type selects the endpoint by an exact "playlistuser" match in getSongForPlaylistUrl.
        val callback = VolleyCallback(responseCallback)
        return GsonRequest(Request.Method.GET, getSongForPlaylistUrl(playlistId, type, model), PlaylistSongResponse::class.java, headers, callback, callback)
    }


    // Song Id For Playlist Api
    fun getSongIdForPlaylistApi(model: String, playlistId: Int, type: String, headers: HashMap<String, String>, responseCallback: ResponseCallback<PlaylistSongIdResponse>): GsonRequest<PlaylistSongIdResponse> {
        // type selects the endpoint by a case-insensitive match against Playlist.Type.USER in
        // getSongIdForPlaylistUrl. The result is a PlaylistSongIdResponse rather than full songs.
        val callback = VolleyCallback(responseCallback)
        return GsonRequest(Request.Method.GET, getSongIdForPlaylistUrl(playlistId, type, model), PlaylistSongIdResponse::class.java, headers, callback, callback)
    }

    // Add Song For Multiple Playlist Api
    fun addSongForMultiplePlaylistApi(model: String, headers: HashMap<String, String>, postString: String, responseCallback: ResponseCallback<SuccessResponse>): GsonRequest<SuccessResponse> {
        // Body-string constructor as in getEditPlaylistApi; postString carries the song and
        // playlists.
        val callback = VolleyCallback(responseCallback)
        return GsonRequest(addSongForMultiplePlaylistUrl(model), postString, SuccessResponse::class.java, headers, callback, callback)
    }

    // Artist For Playlist Api
    fun getArtistForPlaylistApi(model: String, headers: HashMap<String, String>, responseCallback: ResponseCallback<PlaylistDropDownResponse>): GsonRequest<PlaylistDropDownResponse> {
        // Shares PlaylistDropDownResponse with getGenerForPlaylistApi, so both lists parse into
        // the same shape.
        val callback = VolleyCallback(responseCallback)
        return GsonRequest(Request.Method.GET, getArtistForPlaylistUrl(model), PlaylistDropDownResponse::class.java, headers, callback, callback)
    }

    // Gener For Playlist Api
    fun getGenerForPlaylistApi(model: String, headers: HashMap<String, String>, responseCallback: ResponseCallback<PlaylistDropDownResponse>): GsonRequest<PlaylistDropDownResponse> {
        // Fetches the genre dropdown list for the playlist search filters.
        val callback = VolleyCallback(responseCallback)
        return GsonRequest(Request.Method.GET, getGenreForPlaylistUrl(model), PlaylistDropDownResponse::class.java, headers, callback, callback)
    }


    // Channel Api
    fun getChannelAPI(model: String, channel_id: String, offset: Int, responseCallback: ResponseCallback<AllChannel>): GsonRequest<AllChannel> {
        val callback = VolleyCallback(responseCallback)
        // offset is passed through unscaled, in contrast to getSongs, whose offset is a page
        // index.
        return GsonRequest(Request.Method.GET, getChannelUrl(channel_id, offset, model), AllChannel::class.java, null, callback, callback)
    }

    // Playlist Api
    fun getPlaylistAPI(model: String, responseCallback: ResponseCallback<AllPlaylistResponse>, headers: HashMap<String, String>): GsonRequest<AllPlaylistResponse> {
        val callback = VolleyCallback(responseCallback)
        // The parameter order puts the callback before the headers, unlike the neighbouring
        // methods.
        return GsonRequest(Request.Method.GET, getPlaylistUrl(model), AllPlaylistResponse::class.java, headers, callback, callback)
    }

    // Recommended Playlist Api
    fun getRecommandedPlaylistAPI(model: String, responseCallback: ResponseCallback<AllPlaylistResponse>): GsonRequest<AllPlaylistResponse> {
        val callback = VolleyCallback(responseCallback)
        // No headers, unlike getPlaylistAPI, although both parse into AllPlaylistResponse.
        return GsonRequest(Request.Method.GET, getRecommandedPlaylistUrl(model), AllPlaylistResponse::class.java, null, callback, callback)
    }

    // Songs Api
    fun getSongs(model: String, channel: String, offset: Int, responseCallback: ResponseCallback<AllSong>): GsonRequest<AllSong> {
        val callback = VolleyCallback(responseCallback)
        // offset is a page index that getSongsUrl multiplies by 20.
        return GsonRequest(Request.Method.GET, getSongsUrl(channel, offset, model), AllSong::class.java, null, callback, callback)
    }

    // Login Api
    fun getLoginApi(model: String, params: HashMap<String, String>, responseCallback: ResponseCallback<UserResponse>): GsonRequest<UserResponse> {
        val callback = VolleyCallback(responseCallback)
        // Seven-argument form: params in the fourth slot and null headers, so login sends form
        // parameters without the header map that later calls carry.
        return GsonRequest(Request.Method.POST, getLoginUrl(model), UserResponse::class.java, params, null, callback, callback)
    }

    // Logout Api
    fun getLogoutApi(model: String, params: HashMap<String, String>?, headers: HashMap<String, String>, responseCallback: ResponseCallback<LogoutResponse>): GsonRequest<LogoutResponse> {
        val callback = VolleyCallback(responseCallback)
        // Sends both params, which may be null, and headers in the same seven-argument form as
        // login.
        return GsonRequest(Request.Method.POST, getLogoutUrl(model), LogoutResponse::class.java, params, headers, callback, callback)
    }

    // Profile Api
    fun getProfileApi(model: String, headers: HashMap<String, String>, responseCallback: ResponseCallback<UserResponse>): GsonRequest<UserResponse> {
        val callback = VolleyCallback(responseCallback)
        // Same seven-argument form with GET, null params and only headers.
        return GsonRequest(Request.Method.GET, getProfileUrl(model), UserResponse::class.java, null, headers, callback, callback)
    }


    /**
     * Live analytics upload: postString is the payload and the reply parses into
     * FileUploadResponse.
     */
    fun createBrowsingAnalyticUploadLiveRequest(model: String, headers: HashMap<String, String>, postString: String, responseCallback: ResponseCallback<FileUploadResponse>): GsonRequest<FileUploadResponse> {

        val callback = VolleyCallback(responseCallback)
        // Built inline rather than through a helper; it differs from getfileUploadUrl only by
        // adding do=live.
        val url = "https://cds.quavidor.com/apis/carvaan_gold/?type=analytics&do=live&model=$model"
        return GsonRequest(url, postString, FileUploadResponse::class.java, headers, callback, callback)
    }
}

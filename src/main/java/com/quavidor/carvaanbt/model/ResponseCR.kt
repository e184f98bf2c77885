package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

/**
 * The per-model config (`?type=config`). Every field has a default, so a key missing from the
 * JSON keeps it.
 */
data class ResponseCR(
    @SerializedName("status")                   var status: Int = 0,
    @SerializedName("message")                  var message: String = "",
    @SerializedName("server_time")              var server_time: String = "",
    @SerializedName(value = "appVersion", alternate = ["app_version"])
    var appVersion: AppVersion = AppVersion("", 0, false),
    @SerializedName("show_popup")               var show_popup: Boolean = false,
    @SerializedName("json_song_hindi_meta_data") var json_song_hindi_meta_data: String = "",
    @SerializedName("last_updated_timestamp")   var last_updated_timestamp: String = "",
    @SerializedName("image_url")                var image_url: String = "",
    @SerializedName("album_image")              var album_image: String = "",
    @SerializedName("feedback_mobile")          var feedback_mobile: String = "",
    @SerializedName("feedback_email")           var feedback_email: String = "",
    @SerializedName(value = "voiceEnable", alternate = ["voice_enable"])
    var voiceEnable: VoiceSearch = VoiceSearch(false, false),
    @SerializedName("bank_account_type")        var bank_account_type: List<String>? = null,
    @SerializedName("enable_housie")            var enable_housie: Boolean = false,
    @SerializedName("superstar")                var superstar: SuperstarResponse = SuperstarResponse(),
    @SerializedName("carvaan_refer")            var carvaan_refer: String = "",
    @SerializedName("carvaan_buy")              var carvaan_buy: String = "",
    @SerializedName("carvaan_track")            var carvaan_track: String = "",
    @SerializedName("user_tnc")                 var user_tnc: String = "",
    /**
     * Version of the app terms; a user whose app_user_tnc differs is asked to accept them.
     */
    @SerializedName("app_tnc")                  var app_tnc: String = ""
)

/*
 * Declares the Retrofit endpoints the app calls; most pick a server operation through the fixed
 * type value in their relative path, and add model, and often playout, as @Query parameters.
 * Relative paths such as "?type=config" resolve against the base URL of the Retrofit instance that
 * creates the interface. The @Url methods instead take a full or relative path from the caller.
 * Methods returning Call must be run with execute or enqueue, as UpdateDatabase does with
 * getSongMetaUrl, while the others hand back a Deferred wrapping the Response. Request bodies are
 * a JsonObject, form fields or multipart parts.
 */
package com.quavidor.carvaanbt.io

import com.google.gson.JsonObject
import com.quavidor.carvaanbt.model.AddDeviceResponse
import com.quavidor.carvaanbt.model.AllChannel
import com.quavidor.carvaanbt.model.AllJson
import com.quavidor.carvaanbt.model.AllSong
import com.quavidor.carvaanbt.model.AndroidPaymentResponse
import com.quavidor.carvaanbt.model.BannerResponse
import com.quavidor.carvaanbt.model.BigBannerResp
import com.quavidor.carvaanbt.model.ClaimPrizeResponse
import com.quavidor.carvaanbt.model.ConfigResponse
import com.quavidor.carvaanbt.model.DeLinkDeviceResponse
import com.quavidor.carvaanbt.model.DownlodListResponse
import com.quavidor.carvaanbt.model.GameEventResponse
import com.quavidor.carvaanbt.model.GameProfileResponse
import com.quavidor.carvaanbt.model.HousieQuizResponse
import com.quavidor.carvaanbt.model.HousieRulesResponse
import com.quavidor.carvaanbt.model.LinkDeviceResponse
import com.quavidor.carvaanbt.model.MacAddResponse
import com.quavidor.carvaanbt.model.NotificationResponse
import com.quavidor.carvaanbt.model.NotifyPrimaryUserResponse
import com.quavidor.carvaanbt.model.OfflineResponse
import com.quavidor.carvaanbt.model.PaymentOptionList
import com.quavidor.carvaanbt.model.PaymentResponse
import com.quavidor.carvaanbt.model.PlansList
import com.quavidor.carvaanbt.model.ProductList
import com.quavidor.carvaanbt.model.QuizSubmitResponse
import com.quavidor.carvaanbt.model.SearchResult
import com.quavidor.carvaanbt.model.SerialNumberResponse
import com.quavidor.carvaanbt.model.SerialNumberValidationResponse
import com.quavidor.carvaanbt.model.SetDefaultCarvaanResponse
import com.quavidor.carvaanbt.model.StateList
import com.quavidor.carvaanbt.model.SubCanResponse
import com.quavidor.carvaanbt.model.TNCUpdateResponse
import com.quavidor.carvaanbt.model.TicketClaimPrizeResponse
import com.quavidor.carvaanbt.model.TicketResponse
import com.quavidor.carvaanbt.model.UserResponse
import com.quavidor.carvaanbt.model.UserSubscriptionStatus
import com.quavidor.carvaanbt.model.WinnerListResponse

import kotlinx.coroutines.Deferred

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface APIService {

    @GET("?type=update_playout")
    fun setSelectedPlayout(
        @Query("model") carvaanID: String,
        @Query("playout") playout: String
    ): Deferred<Response<UserResponse>>

    @GET("?type=add_device&api=v2")
    fun addDevice(
        @Query("model") appID: String,
        @Query("serial") fcmToken: String
    ): Deferred<Response<AddDeviceResponse>>

    /**
     * The JsonObject is sent as the request body and userID travels in the playout query
     * parameter; claimPrizeTicket, submitFeedbackReview and updateTNCVersion follow the same
     * shape.
     */
    @POST("?type=housie_generate_user_ticket")
    fun getGeneratedTicket(
        @Query("model") appID: String,
        @Query("playout") userID: String,
        @Body ticketRequest: JsonObject
    ): Deferred<Response<TicketResponse>>

    @POST("?type=claim")
    fun claimPrizeTicket(
        @Query("model") appID: String,
        @Query("playout") userID: String,
        @Body ticketRequest: JsonObject
    ): Deferred<Response<TicketClaimPrizeResponse>>

    @POST("?type=rating_feedback")
    fun submitFeedbackReview(
        @Query("model") appID: String,
        @Query("playout") userID: String,
        @Body feedback: JsonObject
    ): Deferred<Response<UserResponse>>

    @POST("?type=update_user_tnc")
    fun updateTNCVersion(
        @Query("model") appID: String,
        @Query("playout") userID: String,
        @Body version: JsonObject
    ): Deferred<Response<TNCUpdateResponse>>

    /**
     * Each map entry becomes one request header; a caller that leaves channel_id out sends the
     * default value as game.
     */
    @GET("?type=getprofile&api=v2")
    fun getProfile(
        @HeaderMap header: Map<String, String>,
        @Query("model") appID: String,
        @Query("game") channel_id: String = "",
    ): Deferred<Response<UserResponse>>

    /**
     * Config, product list, states and payment modes return plain Call objects, so each caller
     * chooses between a blocking execute and an enqueue with a callback.
     */
    @GET("?type=config")
    fun getConfig(
        @Query("model") appID: String
    ):
            Call<ConfigResponse>

    @GET("?type=get_home")
    fun getProductList(@Query("model") appID: String): Call<ProductList>

    @GET("?type=states")
    fun getStateList(@Query("model") appID: String): Call<StateList>

    /**
     * DEVICE_TYPE is sent as a single header taken from id, unlike the HeaderMap methods where the
     * caller supplies every header.
     */
    @GET("?type=plans")
    fun getPlanList(
        @Header("DEVICE_TYPE") id: String,
        @Query("model") appID: String
    ): Call<PlansList>

    @GET("?type=paymentmodes")
    fun getPaymentOptionList(@Query("model") appID: String): Call<PaymentOptionList>

    /**
     * Each map entry becomes one form-encoded field in the body, while model stays in the URL.
     */
    @FormUrlEncoded
    @POST("?type=login&api=v2")
    fun loginUser(
        @Query("model") app_id: String,
        @FieldMap params: Map<String, @JvmSuppressWildcards String>
    ): Deferred<Response<UserResponse>>

    /**
     * Each RequestBody becomes a part named by its annotation, so cEmail is sent as g_phone,
     * cChannel as g_game and userTnC as v.
     */
    @Multipart
    @POST("?type=updategameprofile")
    fun updateGameProfile(
        @Query("model") carvaanID: String,
        @Query("playout") deviceToken: String,
        @Part("g_name") cName: RequestBody,
        @Part("g_phone") cEmail: RequestBody,
        @Part("g_location") cLocation: RequestBody,
        @Part("g_game") cChannel: RequestBody,
        @Part("v") userTnC: RequestBody
    ): Deferred<Response<GameProfileResponse>>

    /**
     * This sends the same parts as updateGameProfile plus one MultipartBody.Part; that part has no
     * name in its annotation, so its name and filename come from how the caller built it.
     */
    @Multipart
    @POST("?type=updategameprofile")
    fun updateGameProfileWithImage(
        @Query("model") carvaanID: String,
        @Query("playout") deviceToken: String,
        @Part("g_name") cName: RequestBody,
        @Part("g_phone") cEmail: RequestBody,
        @Part("g_location") cLocation: RequestBody,
        @Part("g_game") cChannel: RequestBody,
        @Part("v") userTnC: RequestBody,
        @Part cGameImage: MultipartBody.Part
    ): Deferred<Response<GameProfileResponse>>


    @GET
    fun searchWifi(@Url path: String): Call<SearchResult>

    @GET
    fun getNotificationList(@Url path: String): Deferred<Response<NotificationResponse>>

    @GET
    fun getWifiChannels(@Url path: String): Call<AllChannel>

    @GET
    fun getWifiGenre(@Url path: String): Call<AllChannel>

    /**
     * The path is only "?", so type is not fixed here and comes from the caller along with every
     * other parameter.
     */
    @GET("?")
    fun getSearchAPI(
        @HeaderMap header: Map<String, String>,
        @Query("query") query: String,
        @Query("type") type: String,
        @Query("model") appID: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("v") v: String
    ): Deferred<Response<SearchResult>>

    /**
     * Two overloads share this name: this one takes a ready-made URL, and the next builds a
     * get_wifi_channels_songs request from channel_id, offset and limit.
     */
    @GET
    fun getWifiChannelSongs(@Url path: String): Call<AllSong>

    @GET("?type=get_wifi_channels_songs")
    fun getWifiChannelSongs(
        @Query("channel_id") channel_id: Int,
        @Query("model") appID: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Call<AllSong>

    @GET("?type=claim_gratification")
    fun getClaimGratificationList(
        @Query("model") appID: String,
        @Query("playout") deviceToken: String
    ): Deferred<Response<ClaimPrizeResponse>>

    /**
     * This uses the same form encoding as loginUser, and the reply model is shared with
     * getClaimGratificationList.
     */
    @FormUrlEncoded
    @POST("?type=form_gratification")
    fun claimPrizeAmount(
        @Query("model") appID: String,
        @Query("playout") deviceToken: String,
        @FieldMap params: Map<String, @JvmSuppressWildcards String>
    ): Deferred<Response<ClaimPrizeResponse>>

    @Streaming
    @GET
    fun downloadFileWithDynamicUrlSync(@Url fileUrl: String): Call<ResponseBody>

    @POST("?type=get_cheque_download")
    fun getChequeImage(
        @Query("model") appID: String
    ): Deferred<Response<UserResponse>>

    /**
     * The three downloads endpoints share type=downloads and differ only by the do value fixed in
     * each path: list, offline and delete.
     */
    @GET("?type=downloads&do=list")
    fun getDownloadList(
        @HeaderMap header: Map<String, String>,
        @Query("model") appID: String
    ): Call<DownlodListResponse>

    @POST("?type=downloads&do=offline")
    fun doOffline(
        @HeaderMap header: Map<String, String>,
        @Query("model") appID: String,
        @Body jsonObject: JsonObject
    ): Call<OfflineResponse>

    @POST("?type=downloads&do=delete")
    fun removeOfflined(
        @HeaderMap header: Map<String, String>,
        @Query("model") appID: String,
        @Body jsonObject: JsonObject
    ): Call<OfflineResponse>

    /**
     * The serial, validate and add_request calls take the serial as a query value and send the
     * caller's header map.
     */
    @GET("?type=serial")
    fun addSerialNumber(
        @HeaderMap header: Map<String, String>,
        @Query("serial") serial: String,
        @Query("playout") playout: String,
        @Query("model") appID: String
    ): Call<SerialNumberResponse>

    /**
     * Unlike addSerialNumber, this sends the serial as m_string and sends no headers.
     */
    @GET("?type=set_model&api=v2")
    fun addCarvaanToUser(
        @Query("m_string") serial: String,
        @Query("playout") playOut: String,
        @Query("model") model: String
    ): Call<SerialNumberResponse>

    @GET("?type=validate")
    fun validateSerialNumber(
        @HeaderMap header: Map<String, String>,
        @Query("serial") serial: String,
        @Query("playout") playout: String,
        @Query("model") appID: String
    ): Call<SerialNumberValidationResponse>

    @GET("?type=add_request")
    fun notifyPrimaryUser(
        @HeaderMap header: Map<String, String>,
        @Query("serial") serial: String,
        @Query("model") appID: String
    ): Call<NotifyPrimaryUserResponse>

    @GET("?type=song_meta_data")
    fun getSongMetaUrl(@Query("model") appID: String,@Query("last_update_date") last_update_date: String?,@Query("offset") offset: Int,@Query("limit") limit: Int): Call<AllJson>

    /**
     * Two single headers come from separate arguments: id is sent as DEVICE_TYPE and id1 as
     * USER_ID.
     */
    @POST("?type=payment")
    fun paymentCcavenue(@Query("model") appID: String, @Header("DEVICE_TYPE") id: String, @Header("USER_ID") id1: String,@Body jsonObject: JsonObject): Call<PaymentResponse>

    @POST("?type=success_giap")
    fun subscribeOnGoogle(@HeaderMap header: Map<String, String>,@Query("model") appID: String, @Body jsonObject: JsonObject): Call<AndroidPaymentResponse>

    @POST("?type=cancel_subscription")
    fun doCancelSubscription(@HeaderMap header: Map<String, String>, @Query("model") appID: String, @Body jsonObject: JsonObject): Call<SubCanResponse>

    @POST("?type=mac")
    fun addMacToCarvaan(@HeaderMap header: Map<String, String>, @Query("model") appID: String, @Body jsonObject: JsonObject): Call<MacAddResponse>

   /**
    * validateSubscription and validateSubscription1 hit the same URL; they differ only in return
    * type, a Call here and a Deferred in the next method.
    */
   @GET("?type=subscription")
   fun validateSubscription(@HeaderMap header: Map<String, String>,@Query("model") appID: String): Call<UserSubscriptionStatus>

   @GET("?type=subscription")
   fun validateSubscription1(@HeaderMap header: Map<String, String>,@Query("model") appID: String): Deferred<Response<UserSubscriptionStatus>>

    /**
     * This GET and the POST below share type=delink&api=v2; only the HTTP method separates them,
     * and the GET sends no body.
     */
    @GET("?type=delink&api=v2")
    fun getLinkDevice(
        @HeaderMap header: Map<String, String>,
        @Query("model") appID: String):Deferred<Response<LinkDeviceResponse>>

    /**
     * The body is declared before model, and Retrofit still places model in the query, because
     * placement follows the annotations and not the parameter order.
     */
    @POST("?type=delink&api=v2")
    fun deLinkDevice(
        @HeaderMap header: Map<String, String>,
        @Body carvaanIP: JsonObject,
        @Query("model") appID: String
    ):Deferred<Response<DeLinkDeviceResponse>>


    @POST("?type=exit_user_game")
    fun exitGame(
        @Query("model") appID: String,
        @Query("playout") deviceToken: String,
        @Body deviceToken1: JsonObject
    ): Deferred<Response<TicketResponse>>

    @GET("?type=housie_upcoming_games")
    fun getUpcomingGameEvents(
        @Query("model") appID: String,
        @Query("playout") deviceToken: String
    ): Deferred<Response<GameEventResponse>>

    /**
     * Banner and big-banner requests differ only in type and reply model; deeplink is a required
     * non-null query value.
     */
    @GET("?type=banner")
    fun getBannerDetails(
        @Query("model") appID: String,
        @Query("playout") deviceToken: String, @Query("deeplink") deeplink : String
    ): Deferred<Response<BannerResponse>>

    @GET("?type=bigbanner")
    fun getBigBannerDetails(
        @Query("model") appID: String,
        @Query("playout") deviceToken: String, @Query("deeplink") deeplink : String
    ): Deferred<Response<BigBannerResp>>

    @GET("?type=rules")
    fun getHousieRules(
        @Query("model") appID: String,
        @Query("playout") userID: String
    ): Deferred<Response<HousieRulesResponse>>

    @GET("?type=winner")
    fun getWinnerList(
        @Query("model") appID: String,
        @Query("playout") userID: String,@Query("page") page: Int
    ): Deferred<Response<WinnerListResponse>>

    @POST("?type=assign_user_quiz")
    fun getQuizDetails(
        @Query("model") appID: String,
        @Query("playout") userID: String,
        @Body userData: JsonObject
    ): Deferred<Response<HousieQuizResponse>>

    @POST("?type=verify_quiz")
    fun submitQuizDetails(
        @Query("model") appID: String,
        @Query("playout") userID: String,
        @Body userData: JsonObject
    ): Deferred<Response<QuizSubmitResponse>>

    /**
     * The reply model is the app's own ResponseBody class, written with its full name because
     * okhttp3.ResponseBody is imported in this file.
     */
    @POST("?type=update_user_promotion")
    fun updateBigBannerCount(
        @Query("model") appID: String,
        @Query("playout") userID: String,
        @Body userData: JsonObject
    ): Deferred<Response<com.quavidor.carvaanbt.model.ResponseBody>>


    @Multipart
    @POST("?type=form_gratification&api=v1")
    fun claimPrizeAmountToAccountAsync(
        @Query("model") appID: String,
        @Query("playout") deviceToken: String,
        @Part("p_id") cPid: RequestBody,
        @Part("account_number") cAccountNumber: RequestBody,
        @Part("ifsc_code") cIfscCode: RequestBody,
        @Part("bank_type") cBankType: RequestBody,
        @Part("p_pan") pan: RequestBody,
        @Part p_atm_card: MultipartBody.Part? = null
    ): Deferred<Response<ClaimPrizeResponse>>
}

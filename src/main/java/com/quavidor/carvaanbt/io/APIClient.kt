/*
 * Builds the app's Retrofit clients and exposes one fire-and-forget method per backend call; most
 * of them assemble request parameters on the caller's thread and then launch the request in a new
 * coroutine. Nearly every method creates an APIService from the lazily built mRetrofit, whose
 * OkHttp client runs AuthInterceptor and then a logging interceptor that pretty-prints JSON.
 * mRetrofitData is a second client with plain Logger output and no DataInterceptor. Parameters
 * take three shapes: string maps with session and device fields read from CarvaanRemote prefs,
 * JSON bodies wrapped under a "do" key, and multipart parts for profile and prize uploads. No
 * method returns a result; the RetrofitCallbackListener or UploadCallback is passed on to the
 * helper that performs the request.
 */
package com.quavidor.carvaanbt.io

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Utils
import java.io.File
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Everything lives in the companion object, so the class carries no instance state and its members
 * are reached statically.
 */
class APIClient {

    /**
     * Callback handed through to the request helpers; one listener instance can be passed to any
     * of the methods below.
     */
    interface RetrofitCallbackListener {
        /**
         * The checked exceptions are declared so Java implementations of this callback may throw
         * IOException or ParseException while handling a response.
         */
        @Throws(IOException::class, ParseException::class)
        fun onSuccessResponseListener(response: Response<Any>)

        /**
         * Takes no arguments, so an implementation learns that a request failed but receives no
         * error detail through this method.
         */
        fun onFailureResponseListener()
    }

    companion object {

        /**
         * In seconds; both clients apply it only as the connect timeout, so read and write
         * timeouts keep OkHttp's defaults.
         */
        val TIMEOUT = 60L

        /**
         * Builds the client behind mRetrofit. OkHttp runs application interceptors in the order
         * they are added, so the logging interceptor sees each request after AuthInterceptor has
         * processed it.
         */
        private fun getClient(): Retrofit {
            // Pretty-prints JSON log lines, falls back to the raw message otherwise
            val loggingInterceptor = HttpLoggingInterceptor { message ->
                try {
                    // A log line that is not a JSON object, such as a header or the request line,
                    // fails to parse here and is logged unchanged by the catch below; a blank line
                    // parses to null and is logged as "null".
                    val data =
                        Gson().fromJson<JsonObject>(message, JsonObject::class.java)
                    val outPut = GsonBuilder()
                        .disableHtmlEscaping()
                        .setPrettyPrinting()
                        .create()
                        .toJson(data as JsonElement?)
                    // Each pretty-printed line goes into its own logcat entry under the same tag,
                    // so a large body is spread over many short entries.
                    val seperated = outPut.split("\n")
                    for (line in seperated) {
                        Log.d("API_CLIENT", line)
                    }
                } catch (e: RuntimeException) {
                    Log.d("API_CLIENT", message)
                }
            }

            // BODY logs headers and full request and response bodies, including the auth params
            // and multipart parts sent by the methods below. It is used only when the API_CLIENT
            // tag is loggable at DEBUG; otherwise nothing is logged.
            loggingInterceptor.level = if (Log.isLoggable("API_CLIENT", Log.DEBUG)) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }

            // Builder steps run in order; the client is frozen by build() and not changed
            // afterwards.
            val okHttpClient = OkHttpClient.Builder()
            okHttpClient.addInterceptor(AuthInterceptor())
            okHttpClient.addInterceptor(loggingInterceptor)
            okHttpClient.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            val okHttpClientBuild = okHttpClient.build()

            // Both clients use the same base URL, converter and coroutine call adapter, so
            // services created from either resolve the same endpoint paths.
            return Retrofit.Builder().baseUrl("https://cds.example/apis/carvaan_gold/?")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(okHttpClientBuild).build()
        }

        /**
         * Variant client that logs through Logger without reformatting; the flag decides whether
         * DataInterceptor is added.
         */
        private fun getClient(isInterceptor: Boolean): Retrofit {
            val loggingInterceptor = HttpLoggingInterceptor { message -> Logger.d(message) }

            loggingInterceptor.level = if (Log.isLoggable("API_CLIENT", Log.DEBUG)) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }

            val okHttpClient = OkHttpClient.Builder()
            // mRetrofitData passes false, so in the shown code this branch is not taken and only
            // the logging interceptor is installed.
            if (isInterceptor) {
                okHttpClient.addInterceptor(DataInterceptor())
            }
            okHttpClient.addInterceptor(loggingInterceptor)
            okHttpClient.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            val okHttpClientBuild = okHttpClient.build()

            return Retrofit.Builder().baseUrl("https://cds.example/apis/carvaan_gold/?")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(okHttpClientBuild).build()
        }

        /**
         * Renames the JVM getter of this property so it does not clash with the explicit
         * getMRetrofit() function, which has the same JVM signature.
         */
        @get:JvmName("mRetrofit")
        val mRetrofit: Retrofit by lazy {
            getClient()
        }

        /** HomeActivity, GenresDetailGridFragment and ChooseSubscriptionPlan read it in this form. */
        fun getMRetrofit(): Retrofit = mRetrofit

        /**
         * Built on first access, and Kotlin's default lazy is synchronized, so concurrent callers
         * share one instance.
         */
        val mRetrofitData: Retrofit by lazy {
            getClient(false)
        }

        /**
         * Requires CarvaanRemote.instance and prefs.sessionId to be non-null; otherwise the !!
         * operators throw NullPointerException on the caller's thread before anything is launched.
         */
        fun getProfileAPI(
            retrofitCallbackListener: RetrofitCallbackListener,
            gameType: String = ""
        ) {
            val params = HashMap<String, String>()
            // With an empty session the request still goes out, carrying only the device fields
            // and no CG_AUTH or USER_ID.
            if (CarvaanRemote.instance!!.prefs.sessionId!!.isNotEmpty()) {
                params["CG_AUTH"] = CarvaanRemote.instance!!.prefs.sessionId!!
                params["USER_ID"] = "${CarvaanRemote.instance!!.prefs.userId}"
            }
            // The device id is passed through Utils.encode before being sent here and in the other
            // session-based maps.
            params["DEVICE_ID"] =
                Utils.encode(Factory.getDeviceId())
            params["DEVICE_TYPE"] = "ANDROID"
            // A new service proxy is created on every call from the single shared Retrofit
            // instance.
            val apiService = mRetrofit.create(APIService::class.java)
            // The Job returned by launch is discarded, so the caller cannot cancel or await the
            // request.
            CoroutineScope(Dispatchers.IO).launch {
                ProfileApiCoroutine(apiService, params, gameType, retrofitCallbackListener).execute()
            }
        }

        /**
         * Builds the same session and device map as getProfileAPI but passes no game type.
         */
        fun updateProfileAPI(
            retrofitCallbackListener: RetrofitCallbackListener
        ) {
            val params = HashMap<String, String>()
            if (CarvaanRemote.instance!!.prefs.sessionId!!.isNotEmpty()) {
                params["CG_AUTH"] = "${CarvaanRemote.instance!!.prefs.sessionId}"
                params["USER_ID"] = "${CarvaanRemote.instance!!.prefs.userId}"
            }
            params["DEVICE_ID"] =
                Utils.encode(Factory.getDeviceId())
            params["DEVICE_TYPE"] = "ANDROID"
            val apiService = mRetrofit.create(APIService::class.java)
            CoroutineScope(Dispatchers.IO).launch {
                updateProfile(apiService, params, retrofitCallbackListener)
            }
        }

        /**
         * source and token are always sent; socialId, email and phone are added only when
         * non-empty, so for example an email-only login omits the social id and phone keys
         * entirely.
         */
        fun callLoginAPI(
            retrofitCallbackListener: RetrofitCallbackListener,
            source: String,
            token: String,
            socialId: String,
            email: String,
            phone: String
        ) {
            val params = HashMap<String, String>()

            params[Constants.post_key_source] = source
            params[Constants.post_key_access_token] = token
            if (!TextUtils.isEmpty(socialId)) {
                params[Constants.post_key_social_id] = socialId
            }
            if (!TextUtils.isEmpty(email)) {
                params[Constants.post_key_email] = email
            }
            if (!TextUtils.isEmpty(phone)) {
                params[Constants.post_key_phone] = phone
            }
            // Unlike the session-based maps, the device id here is sent exactly as Factory returns
            // it, without Utils.encode, and under a key taken from Constants.
            params[Constants.post_key_device_id] = Factory.getDeviceId()
            val apiService = mRetrofit.create(APIService::class.java)
            CoroutineScope(Dispatchers.IO).launch {
                callLoginApi(apiService, params, retrofitCallbackListener)
            }
        }

        /**
         * No service or parameters are built here; GetUpcomingGameEvents receives only the
         * listener, is invoked through its invoke operator and is launched on the Main dispatcher.
         */
        fun getUpcomingGameEvents(retrofitCallbackListener: RetrofitCallbackListener) {
            CoroutineScope(Dispatchers.Main).launch {
                GetUpcomingGameEvents(retrofitCallbackListener)()
            }
        }

        /**
         * The page number is passed through unchanged, whereas getSearchDataAPI turns its page
         * into an offset.
         */
        fun getWinnerList(retrofitCallbackListener: RetrofitCallbackListener, page: Int) {
            val apiService = mRetrofit.create(APIService::class.java)
            CoroutineScope(Dispatchers.Main).launch {
                GetWinnerList(apiService, page, retrofitCallbackListener)()
            }
        }

        /**
         * Example: gameId 12, freeGame 1, freeTicket 0 and gameType "g" produce
         * {"do":{"game_id":12,"free_game":"1","free_ticket":"0","game_type":"g"}}; game_id stays
         * numeric while the two flags are sent as strings.
         */
        fun generateTicket(
            retrofitCallbackListener: RetrofitCallbackListener,
            gameId: Int,
            freeGame: Int,
            freeTicket: Int, gameType: String
        ) {
            val params = JsonObject()
            params.addProperty("game_id", gameId)
            params.addProperty("free_game", freeGame.toString())
            params.addProperty("free_ticket", freeTicket.toString())
            params.addProperty("game_type", gameType)
            val postParams = JsonObject()
            postParams.add("do", params)

            val apiService = mRetrofit.create(APIService::class.java)
            CoroutineScope(Dispatchers.IO).launch {
                apiService.generateTicket(postParams, retrofitCallbackListener)
            }
        }

        /**
         * playout is forwarded unchanged to SetSelectedModel, which also receives the service and
         * the listener.
         */
        fun setSelectedModel(
            retrofitCallbackListener: RetrofitCallbackListener,
            playout: String
        ) {
            val apiService = mRetrofit.create(APIService::class.java)
            CoroutineScope(Dispatchers.IO).launch {
                SetSelectedModel(apiService, playout, retrofitCallbackListener)()
            }
        }

        /**
         * The request helper is given only the service and the listener, so no parameters from
         * this method reach it.
         */
        fun getHousieRulesList(retrofitCallbackListener: RetrofitCallbackListener) {
            val params = HashMap<String, String>()
            val apiService = mRetrofit.create(APIService::class.java)
            CoroutineScope(Dispatchers.IO).launch {
                fetchHousieRulesList(apiService, retrofitCallbackListener)
            }
        }

        /**
         * Builds the same session and device fields as getProfileAPI, then adds a voice type
         * chosen from the selected model and an offset computed from page.
         */
        fun getSearchDataAPI(
            retrofitCallbackListener: RetrofitCallbackListener,
            query: String,
            page: Int
        ) {
            val params = HashMap<String, String>()
            if (CarvaanRemote.instance!!.prefs.sessionId!!.isNotEmpty()) {
                params["CG_AUTH"] = "${CarvaanRemote.instance!!.prefs.sessionId}"
                params["USER_ID"] = "${CarvaanRemote.instance!!.prefs.userId}"
            }
            params["DEVICE_ID"] =
                Utils.encode(Factory.getDeviceId())
            params["DEVICE_TYPE"] = "ANDROID"
            // Voice search type depends on the selected device model
            var selectedVoiceType: String? = null
            if (CarvaanRemote.instance!!.prefs.selectedModel == "c_hindi_go") {
                selectedVoiceType = "voice_go"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_go_gold") {
                selectedVoiceType = "voice_go"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_punjabi") {
                selectedVoiceType = "voice_p"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_marathi") {
                selectedVoiceType = "voice_m"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_bengali") {
                selectedVoiceType = "voice_b"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_tamil") {
                selectedVoiceType = "voice_t"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_telugu") {
                selectedVoiceType = "voice_tu"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_malayalam") {
                selectedVoiceType = "voice_mm"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_tamil_go") {
                selectedVoiceType = "voice_go_t"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_hindi_wifi" || CarvaanRemote.instance!!.prefs.selectedModel == "c_hindi_gold_wifi") {
                selectedVoiceType = "voice_wifi"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_lata") {
                selectedVoiceType = "voice_lata"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_karaoke") {
                selectedVoiceType = "voice_wifi"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_mini_plus") {
                selectedVoiceType = "voice_mini"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_mini_plus_tamil") {
                selectedVoiceType = "voice_mini_tamil"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_mini_plus_bengali") {
                selectedVoiceType = "voice_mini_bengali"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_music_bar") {
                selectedVoiceType = "voice_mini"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_music_bar_telugu") {
                selectedVoiceType = "voice_bar"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_music_bar_tamil") {
                selectedVoiceType = "voice_bar"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_music_bar_tamil_v2") {
                selectedVoiceType = "voice_bar"
            } else if (CarvaanRemote.instance!!.prefs.selectedModel == "c_music_bar_malayalam") {
                selectedVoiceType = "voice_bar"
            } else {
                selectedVoiceType = "voice"
            }
            val apiService = mRetrofit.create(APIService::class.java)

            // 20 results per page
            var offset = 0
            // Example: page 0 gives offset 0 and page 3 gives 60; a negative page also leaves the
            // offset at 0.
            if (page > 0) {
                offset = page * 20
            }
            CoroutineScope(Dispatchers.IO).launch {
                // The voice type and offset are wrapped in Ref holders because SearchDataCoroutine
                // takes them in that form.
                SearchDataCoroutine(
                    apiService,
                    params,
                    query,
                    Ref.ObjectRef<String>().apply { element = selectedVoiceType },
                    Ref.IntRef().apply { element = offset },
                    retrofitCallbackListener
                ).execute()
            }

        }

        /**
         * Sends the profile as multipart text parts and adds an image part only when gImage is
         * non-empty; userTnCVisible is not read in this method.
         */
        fun updateGameProfile(
            retrofitCallbackListener: RetrofitCallbackListener, gName: String,
            gImage: String, gPhone: String, gLocation: String, gameType: String,
            userTnCVisible: Boolean = false
        ) {

            // The T&C text comes from the stored config of the selected model; if the config or
            // its field is null, the string template produces the text "null".
            val tncResponse = Factory.getCurrentConfig("${CarvaanRemote.instance!!.prefs.selectedModel}")
            val user_tnc = RequestBody.create(
                MultipartBody.FORM,
                "${tncResponse?.response?.user_tnc}"
            )

            val user_name = RequestBody.create(MultipartBody.FORM, gName)
            val phone = RequestBody.create(MultipartBody.FORM, gPhone)
            val location = RequestBody.create(MultipartBody.FORM, gLocation)
            val type = RequestBody.create(MultipartBody.FORM, gameType)


            val apiService = mRetrofit.create(APIService::class.java)
            // An empty path selects the call variant that has no image part.
            if (gImage.isEmpty()) {
                CoroutineScope(Dispatchers.IO).launch {
                    updateGameProfileCall(
                        apiService,
                        user_name,
                        phone,
                        location,
                        type,
                        user_tnc,
                        retrofitCallbackListener
                    )
                }
            } else {
                // gImage is treated as a local file path. OkHttp reads the file only when the body
                // is written, so a missing or unreadable file fails during the request rather than
                // here.
                val imageFile = File(gImage)
                val requestBody = RequestBody.create("image/*".toMediaTypeOrNull(), imageFile)
                val image =
                    MultipartBody.Part.createFormData("g_image", imageFile.name, requestBody)
                CoroutineScope(Dispatchers.IO).launch {
                    updateGameProfileWithImageCall(
                        apiService, user_name, phone, location, type, user_tnc,
                        image, retrofitCallbackListener
                    )
                }
            }

        }

        /**
         * Reuses the name, phone, location and T&C stored in the saved user JSON, so only the
         * image and game type come from the arguments.
         */
        fun updateGameProfileOnlyForImage(
            retrofitCallbackListener: RetrofitCallbackListener,
            gImage: String,
            gameType: String
        ) {


            val gson =  Gson()
            // Requires prefs.userDetail to hold JSON that Gson can map onto User with a
            // gameProfile; malformed JSON throws JsonSyntaxException on the caller's thread.
            val user = gson.fromJson(CarvaanRemote.instance!!.prefs.userDetail, User::class.java)

            val user_name =
                RequestBody.create(MultipartBody.FORM, user.gameProfile.user_name)
            val phone = RequestBody.create(MultipartBody.FORM, user.gameProfile.phone)
            val location = RequestBody.create(MultipartBody.FORM, user.gameProfile.location)
            val type = RequestBody.create(MultipartBody.FORM, gameType)
            val user_tnc =
                RequestBody.create(MultipartBody.FORM, user.gameProfile.user_tnc)


            val apiService = mRetrofit.create(APIService::class.java)

            val imageFile = File(gImage)
            val requestBody = RequestBody.create("image/*".toMediaTypeOrNull(), imageFile)
            val image =
                MultipartBody.Part.createFormData("g_image", imageFile.name, requestBody)
            CoroutineScope(Dispatchers.IO).launch {
                updateGameProfileOnlyForImageCall(
                    apiService, user_name, phone, location, type, user_tnc,
                    image, retrofitCallbackListener
                )
            }


        }

        /**
         * Sends no parameters; the helper gets only the service and the listener.
         */
        fun getClaimPrizeList(retrofitCallbackListener: RetrofitCallbackListener) {
            val apiService = mRetrofit.create(APIService::class.java)
            CoroutineScope(Dispatchers.IO).launch {
                fetchClaimPrizeList(apiService, retrofitCallbackListener)
            }
        }
        /**
         * Same pattern as getClaimPrizeList, with only the service and the listener passed on.
         */
        fun getChequeImage(retrofitCallbackListener: RetrofitCallbackListener) {
            val apiService = mRetrofit.create(APIService::class.java)
            CoroutineScope(Dispatchers.IO).launch {
                fetchChequeImage(apiService, retrofitCallbackListener)
            }
        }

        /**
         * Every field is sent as a string in the form map; pId is converted with a string
         * template, so for example 7 is sent as "7".
         */
        fun claimPrizeAmount(
            retrofitCallbackListener: RetrofitCallbackListener,
            pId: Int,
            gPhone: String,
            pName: String,
            pPan: String,
            pAdd: String,
            pAdd2: String,
            pAdd3: String
        ) {
            val params = HashMap<String, String>()
            params["p_id"] = "$pId"
            params["p_phone"] = gPhone
            params["p_name"] = pName
            params["p_pan"] = pPan
            params["p_add"] = pAdd
            params["p_add2"] = pAdd2
            params["p_add3"] = pAdd3
            val apiService = mRetrofit.create(APIService::class.java)

            CoroutineScope(Dispatchers.IO).launch {
                claimPrizeAmount(apiService, params, retrofitCallbackListener)
            }
        }

        /**
         * Progress and the result go through UploadRequestBody.UploadCallback rather than
         * RetrofitCallbackListener; the same callback is given to both the upload body and the
         * request helper.
         */
        fun claimPrizeAmountToAccount(
            callback: UploadRequestBody.UploadCallback,
            pId: String,
            accountNumber: String,
            ifscCode: String,
            bankType: String,
            fileUri: String?,
            pan: String
        ) {
            // The part named version carries pId; each text field becomes its own form part.
            val version = RequestBody.create(MultipartBody.FORM, pId)
            val bank_ac = RequestBody.create(MultipartBody.FORM, accountNumber)
            val ifsc = RequestBody.create(MultipartBody.FORM, ifscCode)
            val bank_name = RequestBody.create(MultipartBody.FORM, bankType)
            val p_pan = RequestBody.create(MultipartBody.FORM, pan)
            var chequeImage: MultipartBody.Part? = null
            // With a null or empty fileUri chequeImage stays null and is passed on as null, so the
            // request is built without a file part.
            if (!fileUri.isNullOrEmpty()) {
                val imageFile = File(fileUri)
                val requestBody = UploadRequestBody(imageFile, "image", callback)
                chequeImage =
                    MultipartBody.Part.createFormData("p_image", imageFile.name, requestBody)
            }
            val apiService = mRetrofit.create(APIService::class.java)
            CoroutineScope(Dispatchers.IO).launch {
                claimPrizeAmountToAccount(
                    apiService, version, bank_ac,
                    ifsc, bank_name, p_pan, chequeImage, callback
                )
            }
        }

        /**
         * The body is {"do":{"game_id":gameId}}, with the id sent as a number.
         */
        fun getQuizQuestion(retrofitCallbackListener: RetrofitCallbackListener, gameId: Int) {
            val params = JsonObject()
            params.addProperty("game_id", gameId)
            val postParams = JsonObject()
            postParams.add("do", params)

            val apiService = mRetrofit.create(APIService::class.java)
            CoroutineScope(Dispatchers.IO).launch {
                QuizQuestionCoroutine(apiService, postParams, retrofitCallbackListener).execute()
            }
        }

        /**
         * All four ids are sent as JSON numbers inside the "do" wrapper.
         */
        fun submitQuiz(
            retrofitCallbackListener: RetrofitCallbackListener, gameId: Int,
            userQuizId: Int, quizId: Int, selectedQuizOption: Int
        ) {
            val params = JsonObject()
            params.addProperty("game_id", gameId)
            params.addProperty("user_quiz_id", userQuizId)
            params.addProperty("quiz_id", quizId)
            params.addProperty("selected_quiz_option", selectedQuizOption)
            val postParams = JsonObject()
            postParams.add("do", params)

            val apiService = mRetrofit.create(APIService::class.java)
            CoroutineScope(Dispatchers.IO).launch {
                submitQuiz(apiService, postParams, retrofitCallbackListener)
            }
        }

        /**
         * selectedNumber must be a JSON array text that Gson can read as Selected_keyitem items.
         * It is parsed and re-serialised into a JsonArray, and malformed input throws
         * JsonSyntaxException before anything is launched. game_prize_id is sent as a string while
         * game_id and ticket_id stay numeric.
         */
        fun claimPrizeTicket(
            retrofitCallbackListener: RetrofitCallbackListener, selectedNumber: String,
            gameId: Int, ticketId: Int, game_prize_id: Int, claimType: String
        ) {
            val params = JsonObject()
            params.addProperty("game_id", gameId)
            params.addProperty("game_prize_id", game_prize_id.toString())
            params.addProperty("claim_type", claimType)
            params.addProperty("ticket_id", ticketId)
            // An anonymous TypeToken subclass keeps the generic element type, which a plain class
            // literal would lose to erasure.
            val type = object : TypeToken<ArrayList<Selected_keyitem?>>() {}.type
            val list: ArrayList<Selected_keyitem?> = Gson().fromJson(selectedNumber, type)
            params.add("selected_number", Gson().toJsonTree(list).asJsonArray)

            val postParams = JsonObject()
            postParams.add("do", params)

            val apiService = mRetrofit.create(APIService::class.java)
            CoroutineScope(Dispatchers.IO).launch {
                claimPrizeTicket(apiService, postParams, retrofitCallbackListener)
            }
        }

        fun exitGame(
            retrofitCallbackListener: RetrofitCallbackListener, selectedNumber: String,
            gameId: Int, ticketId: Int
        ) {
            val params = JsonObject()
            params.addProperty("game_id", gameId)
            params.addProperty("ticket_id", ticketId)
            // An empty selectedNumber omits the selected_number key; any other value must be a
            // JSON array of integers.
            if (selectedNumber.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<Int?>>() {}.type
                val list: ArrayList<Int?> = Gson().fromJson(selectedNumber, type)
                params.add("selected_number", Gson().toJsonTree(list).asJsonArray)
            }

            val postParams = JsonObject()
            postParams.add("do", params)

            val apiService = mRetrofit.create(APIService::class.java)
            // Launched on the Main dispatcher, unlike the IO launches of most other methods.
            CoroutineScope(Dispatchers.Main).launch {
                exitGame(apiService, postParams, retrofitCallbackListener)
            }
        }

        /**
         * The game type is sent under the key g_name.
         */
        fun updateTNCVersion(
            retrofitCallbackListener: RetrofitCallbackListener,
            gameType: String, tncVersion: String
        ) {
            val params = JsonObject()
            params.addProperty("g_name", gameType)
            params.addProperty("tnc_version", tncVersion)

            val postParams = JsonObject()
            postParams.add("do", params)

            val apiService = mRetrofit.create(APIService::class.java)
            CoroutineScope(Dispatchers.IO).launch {
                updateTNCVersion(apiService, postParams, retrofitCallbackListener)
            }
        }
        /**
         * The type field is always "BIGBANNER"; only the banner id varies.
         */
        fun updateBigBannerCount(
            retrofitCallbackListener: RetrofitCallbackListener,
            id: String) {
            val params = JsonObject()
            params.addProperty("type", "BIGBANNER")
            params.addProperty("id", id)

            val postParams = JsonObject()
            postParams.add("do", params)

            val apiService = mRetrofit.create(APIService::class.java)
            CoroutineScope(Dispatchers.IO).launch {
                updateBigBannerCount(apiService, postParams, retrofitCallbackListener)
            }
        }
        /**
         * The deeplink type is passed straight to the service with no wrapper object, and the call
         * is launched on Main.
         */
        fun getBannerDetails(retrofitCallbackListener: RetrofitCallbackListener, deeplinkType: String) {

            val apiService = mRetrofit.create(APIService::class.java)
            CoroutineScope(Dispatchers.Main).launch {
                apiService.getBannerDetails(deeplinkType, retrofitCallbackListener)
            }
        }
        /**
         * Same as getBannerDetails but calls the big-banner endpoint method.
         */
        fun getBigBannerDetails(retrofitCallbackListener: RetrofitCallbackListener, deeplinkType: String) {

            val apiService = mRetrofit.create(APIService::class.java)
            CoroutineScope(Dispatchers.Main).launch {
                apiService.getBigBannerDetails(deeplinkType, retrofitCallbackListener)
            }
        }

        /**
         * rating and feedback are sent as strings, plus a timestamp of when the call was made.
         */
        fun submitFeedBackReview(
            retrofitCallbackListener: RetrofitCallbackListener,
            rating: String, feedback: String) {
            val params = JsonObject()
            params.addProperty("rating", rating)
            params.addProperty("feedback", feedback)

            // Locale.US keeps the 14 digits ASCII on every device; the time itself is formatted in
            // the device's default time zone.
            val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
            val date = Date()
            val dateTime = dateFormat.format(date)
            // The shown time is stored locally before the request is launched, so it is saved
            // whether or not the submission later succeeds.
            Factory.updateLastPopupShownTime(dateTime)
            params.addProperty("last_popup_showntime", dateTime)

            val postParams = JsonObject()
            postParams.add("do", params)

            val apiService = mRetrofit.create(APIService::class.java)
            CoroutineScope(Dispatchers.Main).launch {
                submitFeedBackReview(apiService, postParams, retrofitCallbackListener)
            }
        }
    }
}

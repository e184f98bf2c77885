/*
 * Posts a profile update, with an optional JPEG image, and parses the JSON reply. The setters for
 * email, phone, image and the listener return this, so they can be chained before execute. execute
 * launches run on the IO dispatcher. run builds a multipart body, blocks on the OkHttp call, then
 * parses the reply, saves the email and server time to prefs on success, and reports to the
 * listener. All listener callbacks therefore arrive on a background thread.
 */
package com.quavidor.carvaanbt.command

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.model.UserResponse
import com.quavidor.carvaanbt.utility.SingletonHolder
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class CommandUpdateProfile private constructor(val context: Context) : Command {
    lateinit var body: RequestBody
    var commandListener: CommandListener? = null
    fun setCommandListener(commandListener: CommandListener?) = apply { this.commandListener = commandListener }
    var email: String = ""
    var phone: String = ""
    var image: String = ""
    fun setEmail(email: String) = apply { this.email = email }
    fun setPhone(phone: String) = apply { this.phone = phone }
    fun setImage(image: String) = apply { this.image = image }
    lateinit var request: Request
    /**
     * The client is built once per instance in init and reused on every run.
     */
    val client: OkHttpClient
    val MEDIA_TYPE_JPEG: MediaType? = "image/jpeg".toMediaTypeOrNull()


    companion object : SingletonHolder<CommandUpdateProfile, Context>(::CommandUpdateProfile)

    init {
        val builder = OkHttpClient().newBuilder()
        client = builder.build()
    }

    override fun execute() {

        // Only IOException and JSONException are turned into onError here. Other exceptions thrown
        // in run are not caught in this block, for example a null session id hitting !!.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                run()
            } catch (e: IOException) {
                commandListener?.onError(null, null, e.message ?: "")
            } catch (e: JSONException) {
                commandListener?.onError(null, null, e.message ?: "")
            }
        }
    }

    override fun run() {
        // image holds a file path. The path is sent as the filename of the p_image part, and the
        // file at that path is read as the part's content, typed as JPEG.
        if (image.isNotEmpty()) {
            body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("p_image", image, RequestBody.create(MEDIA_TYPE_JPEG, File(image)))
                    .build()
        } else if (email.isNotEmpty()) {
            body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("", "")
                    .build()
        } else {
            body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("", "")
                    .build()
        }

        // Phone and email are not in the body; they travel in the URL that RequestCreator builds.
        // The CG_AUTH header carries the session id.
        request = Request.Builder()
                .url(RequestCreator.getUpdateProfileUrl(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(), phone, email))
                .header("CG_AUTH", CarvaanRemote.getInstance()!!.prefs.sessionId!!)
                .post(body)
                .build()

        val apiCaller = this
        val request = request
        commandListener?.onStart()
        // This call blocks the IO thread until the server replies. Network errors surface as
        // IOException and reach the catch in execute.
        val response: Response = client.newCall(request).execute()
        val responseAsString: String?
        if (response.isSuccessful) {
            responseAsString = response.body?.string()
        } else {
            responseAsString = response.body?.string()
            Logger.d("we again found error from server.")
        }

        var data: UserResponse? = null
        if (responseAsString != null && responseAsString.isNotEmpty()) {
            val responseObject = JSONObject(responseAsString)
            val responseJson = responseObject.getJSONObject("response")
            // The outcome depends on the exact string SUCCESS. getJSONObject and getString throw
            // JSONException if response, message or data is missing.
            val status = responseJson.getString("message")
            val result = responseJson.getString("data")
            if (status == "SUCCESS") {
                val dataType = object : TypeToken<UserResponse>() {}.type
                // The whole reply, not only the inner response, is mapped into UserResponse. Its
                // response.data.email and response.servertime are then saved to prefs.
                data = Gson().fromJson<UserResponse>(responseObject.toString(), dataType)
                CarvaanRemote.getInstance()!!.prefs.userEmail = data!!.response.data.email
                CarvaanRemote.getInstance()!!.prefs.serverTime = data!!.response.servertime

                commandListener?.onFinish(true, data)
            } else {
                // On failure the listener receives the inner response JSONObject, but an empty or
                // missing body gives an empty string, so listeners must check the result's type.
                commandListener?.onFinish(false, responseJson)
            }
        } else {
            commandListener?.onFinish(false, "")
        }


    }

}

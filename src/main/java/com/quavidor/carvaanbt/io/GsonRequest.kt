/*
 * Wraps Volley so that a response body is decoded to clazz with Gson and handed to the listener on
 * delivery. The three constructors pick the body: form params, no params, or a raw JSON string
 * sent by POST. When that string is set, it overrides both the content type and the body Volley
 * would build from params. Headers passed in replace Volley's default headers rather than merging
 * with them.
 */
package com.quavidor.carvaanbt.io

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.nio.charset.Charset

/**
 * Volley request whose response body is parsed by Gson into clazz. params are sent as a form
 * body; a postString is sent as a JSON body with POST.
 */
class GsonRequest<T>(
    method: Int,
    url: String,
    private val clazz: Class<T>,
    private val params: Map<String, String>?,
    private val headers: Map<String, String>?,
    private val listener: Response.Listener<T>,
    errorListener: Response.ErrorListener
) : Request<T>(method, url, errorListener) {

    private var postString: String? = null

    constructor(
        method: Int, url: String, clazz: Class<T>, headers: Map<String, String>?,
        listener: Response.Listener<T>, errorListener: Response.ErrorListener
    ) : this(method, url, clazz, null, headers, listener, errorListener)

    constructor(
        url: String, postString: String, clazz: Class<T>, headers: Map<String, String>?,
        listener: Response.Listener<T>, errorListener: Response.ErrorListener
    ) : this(Method.POST, url, clazz, null, headers, listener, errorListener) {
        this.postString = postString
    }

    override fun getHeaders(): MutableMap<String, String> = headers?.toMutableMap() ?: super.getHeaders()

    override fun getParams(): MutableMap<String, String>? = params?.toMutableMap()

    override fun getBodyContentType(): String =
        if (postString != null) "application/json; charset=utf-8" else super.getBodyContentType()

    /**
     * postString takes precedence over params, so when a JSON body is set, no form params are
     * sent.
     */
    override fun getBody(): ByteArray? = postString?.toByteArray(Charsets.UTF_8) ?: super.getBody()

    override fun parseNetworkResponse(response: NetworkResponse): Response<T> {
        return try {
            // The charset comes from the Content-Type header and falls back to UTF-8 when none is
            // given.
            val json = String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")))
            Response.success(Gson().fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: JsonSyntaxException) {
            // Only a JsonSyntaxException is turned into a ParseError here.
            Response.error(ParseError(e))
        }
    }

    override fun deliverResponse(response: T) {
        listener.onResponse(response)
    }
}

/*
 * Bridges Volley's success and error listeners to a single ResponseCallback. Successful responses
 * pass straight through. On an error, the HTTP body is decoded with the charset taken from its
 * headers, parsed as a JSON object, and wrapped with the status code and headers in an
 * ErrorResponse.
 */
package com.quavidor.carvaanbt.io;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyCallback<T> implements Response.Listener<T>, Response.ErrorListener {

    private ResponseCallback<T> mCallback;

    public VolleyCallback(ResponseCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // onFailure receives null when the error carries no network response.
            mCallback.onFailure(getError(error));
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
            mCallback.onFailure(null);
        }
    }

    private ErrorResponse getError(VolleyError error)
            throws UnsupportedEncodingException, JSONException {
        if (error.networkResponse != null) {
            String errorString = new String(error.networkResponse.data,
                    HttpHeaderParser.parseCharset(error.networkResponse.headers));
            // Throws JSONException when the body is not a JSON object, so onFailure receives null
            // instead.
            JSONObject data = new JSONObject(errorString);
            return new ErrorResponse(error.networkResponse.statusCode, data, error.networkResponse.headers);
        }
        return null;
    }

    @Override
    public void onResponse(T response) {
        mCallback.onSuccess(response);
    }
}

package com.quavidor.carvaanbt.io;

import java.util.Map;

import org.json.JSONObject;

/**
 * Error body of a failed request: {"meta":{"status":0,"message":"..."}}. Gson fills it from a
 * Retrofit error body; VolleyCallback builds it from the HTTP status and the parsed body.
 */
public class ErrorResponse {

    public static class Meta {
        private int status;
        private String message;

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }

    private Meta meta;

    public ErrorResponse() {
    }

    public ErrorResponse(int statusCode, JSONObject data, Map<String, String> headers) {
        JSONObject json = data.optJSONObject("meta");
        if (json != null) {
            meta = new Meta();
            meta.status = json.optInt("status");
            meta.message = json.optString("message");
        }
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * True when the body carried a meta object, so getMeta() holds the server's message.
     */
    public boolean isErrorResponseAvailable() {
        return meta != null;
    }

    @Override
    public String toString() {
        return meta != null ? meta.message : super.toString();
    }
}

/*
 * Receives the outcome of a request, either a response or an error.
 */
package com.quavidor.carvaanbt.io;

public interface ResponseCallback<T> {
    void onSuccess(T response);
    void onFailure(ErrorResponse errorResponse);
}

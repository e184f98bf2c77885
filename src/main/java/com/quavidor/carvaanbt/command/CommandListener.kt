/*
 * Callbacks a command fires: onStart first, then onFinish with status and response, or onError.
 */
package com.quavidor.carvaanbt.command

import com.android.volley.VolleyError
import com.quavidor.carvaanbt.io.ErrorResponse

interface CommandListener {
    fun onStart()
    fun onFinish(status: Boolean, returnObject: Any)
    fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String)
}

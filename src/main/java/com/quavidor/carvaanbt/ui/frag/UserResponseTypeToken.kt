/*
 * Keeps the generic type UserResponse? so Gson can deserialize JSON into it.
 */
package com.quavidor.carvaanbt.ui.frag

import com.google.gson.reflect.TypeToken
import com.quavidor.carvaanbt.model.UserResponse

class UserResponseTypeToken : TypeToken<UserResponse?>()

/*
 * Captures the Array<Game> type so Gson can deserialize a JSON array of games.
 */
package com.quavidor.carvaanbt.utility

import com.google.gson.reflect.TypeToken
import com.quavidor.carvaanbt.model.Game

class GameArrayTypeToken : TypeToken<Array<Game>>()

/*
 * Gson TypeToken preserving the erased ArrayList<Int> type for deserialization.
 */
package com.quavidor.carvaanbt.io

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ExitGameType : TypeToken<ArrayList<Int>>()

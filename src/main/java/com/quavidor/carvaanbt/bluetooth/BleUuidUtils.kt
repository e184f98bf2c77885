package com.quavidor.carvaanbt.bluetooth

import java.util.UUID

/**
 * 16-bit Bluetooth UUIDs expanded on the Bluetooth base UUID 0000xxxx-0000-1000-8000-00805F9B34FB.
 */
object BleUuidUtils {
    private const val BASE_UUID_FORMAT = "0000%04x-0000-1000-8000-00805f9b34fb"

    @JvmStatic
    fun fromShortValue(shortValue: Int): UUID {
        return UUID.fromString(String.format(BASE_UUID_FORMAT, shortValue and 0xffff))
    }

    /**
     * Takes a 16-bit value in hex ("2902") or a full UUID string.
     */
    @JvmStatic
    fun fromString(uuid: String): UUID {
        return if (uuid.length <= 4) fromShortValue(uuid.toInt(16)) else UUID.fromString(uuid)
    }
}

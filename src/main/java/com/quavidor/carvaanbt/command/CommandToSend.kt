/*
 * Holds one byte array as the payload of a command to send.
 */
package com.quavidor.carvaanbt.command

data class CommandToSend(val byteArray: ByteArray)

/*
 * Action run either by execute() or by Runnable's run().
 */
package com.quavidor.carvaanbt.command

interface Command : Runnable {

    fun execute()
}

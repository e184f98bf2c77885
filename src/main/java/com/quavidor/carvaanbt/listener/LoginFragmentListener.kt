/*
 * Callback a login screen uses to start sign-in with credentials.
 */
package com.quavidor.carvaanbt.listener

interface LoginFragmentListener{
    fun doLogin(source: String, token: String, socialId:String, email:String, phone:String)
}

/*
 * Runs SearchFragment.performSearch with the fragment's current searchString when the timer fires.
 */
package com.quavidor.carvaanbt.ui.frag

import java.util.TimerTask

class SearchFragmentTimerTask1(private val fragment: SearchFragment) : TimerTask() {
    override fun run() {
        fragment.performSearch(fragment.searchString)
    }
}

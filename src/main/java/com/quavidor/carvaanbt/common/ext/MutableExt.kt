/*
 * Returns the same mutable object typed as its read-only interface; nothing is copied.
 */
package com.quavidor.carvaanbt.common.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

fun <T> MutableLiveData<T>.toUnMutable(): LiveData<T> = this

fun <T> MutableStateFlow<T>.toUnMutable(): StateFlow<T> = this

/**
 * Later changes to this list still show through the returned view.
 */
fun <T> MutableList<T>.toUnMutable(): List<T> {
    return this
}

/*
 * Wraps a Kotlin lambda as an androidx Observer that forwards each changed value to the lambda.
 */
package com.quavidor.carvaanbt.ui.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * This adapter is equal to any Observer that is also a FunctionAdapter wrapping an equal
     * function, and hashCode matches that rule.
     */
    override fun equals(other: Any?) =
            other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
    override fun hashCode() = functionDelegate.hashCode()

    override fun onChanged(t: Any?) = function(t)

}

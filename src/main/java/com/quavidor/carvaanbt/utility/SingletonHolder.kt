/*
 * Builds one T lazily from the first getInstance argument via double-checked locking on a volatile
 * field; later arguments are ignored.
 */
package com.quavidor.carvaanbt.utility

open class SingletonHolder<out T: Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                instance = created
                // Releases the lambda and what it captures.
                creator = null
                created
            }
        }
    }
}

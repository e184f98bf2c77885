/*
 * Declares an enum with no constants, so it has no values.
 */
package com.quavidor.carvaanbt.utility

enum class TypeOfContent

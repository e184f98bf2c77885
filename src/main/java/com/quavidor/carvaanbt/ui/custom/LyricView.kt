/*
 * Defines integer constants LEFT, CENTER and RIGHT, valued 0, 1 and 2.
 */
package com.quavidor.carvaanbt.ui.custom

const val LEFT = 0
const val CENTER = 1
const val RIGHT = 2

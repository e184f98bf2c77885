/*
 * Fixed opaque ARGB colors: the 80 trio feeds the dark scheme and the 40 trio the light one.
 */
package com.quavidor.carvaanbt.ui.theme

import androidx.compose.ui.graphics.Color

val Purple80 = Color(0XFFD0BCFF)
val PurpleGrey80 = Color(0XFFCCC2DC)
val Pink80 = Color(0XFFEFB8C8)

val Purple40 = Color(0XFF6650a4)
val PurpleGrey40 = Color(0XFF625b71)
val Pink40 = Color(0XFF7D5260)

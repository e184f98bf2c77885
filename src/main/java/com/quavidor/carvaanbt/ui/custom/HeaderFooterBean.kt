/*
 * Immutable row data with text, search string, type and color; isKaraoke defaults to false.
 */
package com.quavidor.carvaanbt.ui.custom

data class HeaderFooterBean(
    val text: String,
    val searchString: String,
    val mType: String,
    val color: Int,
    val isHeader: Boolean,
    val isKaraoke: Boolean = false
) {
}

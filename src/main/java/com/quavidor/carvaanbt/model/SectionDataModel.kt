/*
 * Holds a titled section of Category items and lets it travel through an Android Parcel, where
 * only headerTitle is written and read back.
 */
package com.quavidor.carvaanbt.model

import android.os.Parcel
import android.os.Parcelable

data class SectionDataModel(val headerTitle: String?) : Parcelable {

    /**
     * This list is not parceled, so a copy rebuilt by CREATOR starts with an empty list.
     */
    var allItemsInSection = ArrayList<Category>()

    /**
     * Reads the single string writeToParcel wrote, keeping both sides in the same order.
     */
    constructor(source: Parcel) : this(source.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(headerTitle)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SectionDataModel> = object : Parcelable.Creator<SectionDataModel> {
            override fun createFromParcel(source: Parcel): SectionDataModel = SectionDataModel(source)
            override fun newArray(size: Int): Array<SectionDataModel?> = arrayOfNulls(size)
        }
    }
}

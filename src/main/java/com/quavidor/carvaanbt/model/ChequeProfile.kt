/*
 * Carries a user's addresses, phone, PAN, bank account details and cheque upload flag as plain
 * strings that Gson reads and writes under the annotated JSON keys.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is mutable and defaults to an empty string; address1 and isUploaded are named
 * differently from their JSON keys, and the upload flag stays text rather than a boolean.
 */
data class ChequeProfile(
    @SerializedName("address") var address1: String = "",
    @SerializedName("address2") var address2: String = "",
    @SerializedName("address3") var address3: String = "",
    @SerializedName("phone") var phone: String = "",
    @SerializedName("user_name") var user_name: String = "",
    @SerializedName("user_pan") var user_pan: String = "",
    @SerializedName("account_number") var account_number: String = "",
    @SerializedName("ifsc_code") var ifsc_code: String = "",
    @SerializedName("bank_type") var bank_type: String = "",
    @SerializedName("get_cheque_upload_flag") var isUploaded: String = "",
)

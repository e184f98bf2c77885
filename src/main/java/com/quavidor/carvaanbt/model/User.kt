/*
 * Holds a user's account data as read from JSON, with each property bound to its snake_case key
 * through Gson's SerializedName. It also offers a lookup that picks one subscription entry by its
 * modal value.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Only userTnC, appUserTnC and superstar have defaults, so every other property must be passed
 * when an instance is built in Kotlin.
 */
data class User(
        @SerializedName("user_id")
        var user_id: Int,
        @SerializedName("session_id")
        var session_id: String,
        @SerializedName("device")
        var device: String,
        @SerializedName("email")
        var email: String,
        @SerializedName("user_name")
        var user_name: String,
        @SerializedName("image")
        var image: String,
        @SerializedName("phone")
        var phone: String,
        @SerializedName("sub_status")
        var subStatus: String,
        @SerializedName("selected_model")
        var selected_model: String,
        @SerializedName("primary")
        var primary: String,
        @SerializedName("delink")
        var delink: Boolean,
        @SerializedName("login_type")
        var loginType: String,
        @SerializedName("game_profile")
        var gameProfile: GameProfile,
        @SerializedName("cheque_profile")
        var chequeProfile: ChequeProfile,
        @SerializedName("user_tnc")
        var userTnC: String = "",

        @SerializedName("app_user_tnc")
        var appUserTnC: String = "",
        @SerializedName("superstar")
        var superstar: SuperstarResponse = SuperstarResponse(),
        @SerializedName("subscription")
        var subscriptiondetail: ArrayList<SubscriptionDetail>){

        /**
         * Scans the whole list without stopping, so the last match wins: with modals A, B, A, a
         * lookup of A returns the third entry, and an empty list or no match gives null.
         */
        fun subscriptionDetail(modal: String): SubscriptionDetail? {
                var detail:SubscriptionDetail? = null
                for (i in 0 until subscriptiondetail.size) {
                        if (modal == subscriptiondetail.get(i).modal) {
                                detail = subscriptiondetail.get(i)
                        }
                }
                return detail
        }

}

/*
 * Describes a category, built either empty or from a JSONObject plus a caller-supplied type, and
 * carries a playback status starting at BTPlayer.STATE.NONE.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName
import com.quavidor.carvaanbt.utility.BTPlayer
import java.io.Serializable
import org.json.JSONObject

open class Category : Serializable {
    var gid: Int = 0
    var sno: Int = 0

    @SerializedName("code")
    var code: String = ""

    @SerializedName("name")
    var name: String = ""

    var language: String = "hindi"


    @SerializedName("image")
    var image: String = ""

    @SerializedName("image_rec")
    var image_rec: String = ""


    var type: String = ""


    var subtype: String = ""

    var status = BTPlayer.STATE.NONE

    var id = 0

    @SerializedName("rank")
    var rank: Int = 0


    val typeOfCategory: String
        get() {
            return type
        }

    /**
     * Reads id, code, name, image, image_rec and rank; getInt and getString throw JSONException
     * when a key is missing, while gid, sno, language and subtype keep defaults.
     */
    constructor(jsonObject: JSONObject, type: String) {

        this.id = jsonObject.getInt("id")
        this.code = jsonObject.getString("code")
        this.name = jsonObject.getString("name")
        this.image = jsonObject.getString("image")
        this.image_rec = jsonObject.getString("image_rec")
        this.rank = jsonObject.getInt("rank")
        this.type = type
    }

    constructor()

}

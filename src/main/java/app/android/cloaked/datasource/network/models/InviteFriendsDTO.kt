package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * {"url":"...","sent_to_email":"","sent_to_phone":"...","user":123,"status":"SENT","code":"..."}
 */

data class InviteFriendsDTO(
    @SerializedName("url") var url: String,
    @SerializedName("sent_to_email") var sentToEmail: String,
    @SerializedName("sent_to_phone") var sentToPhone: String,
    @SerializedName("user") var user: Int,
    @SerializedName("status") var status: String,
    @SerializedName("code") var code: String)

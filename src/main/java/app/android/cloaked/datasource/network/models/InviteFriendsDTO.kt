package app.android.cloaked.datasource.network.models

import R9.b_2

/**
 * {"url":"...","sent_to_email":"","sent_to_phone":"...","user":123,"status":"SENT","code":"..."}
 */

data class InviteFriendsDTO(
    @b_2("url") var url: String,
    @b_2("sent_to_email") var sentToEmail: String,
    @b_2("sent_to_phone") var sentToPhone: String,
    @b_2("user") var user: Int,
    @b_2("status") var status: String,
    @b_2("code") var code: String)

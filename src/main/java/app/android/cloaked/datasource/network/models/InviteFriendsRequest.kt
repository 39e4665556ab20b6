/*
 * Invite body with one email field, an empty string unless given.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class InviteFriendsRequest(
    @SerializedName("email")
    private val email: String = ""
)

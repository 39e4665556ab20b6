package app.android.cloaked.datasource.network.models

import R9.b_2

/**
 * Email defaults to empty, so the request can be built with no arguments.
 */
data class InviteFriendsRequest(
    @b_2("email")
    private val email: String = ""
)

package app.android.cloaked.datasource.network.models

import R9.b_2

/**
 * Field names differ from wire keys. For example, grandType is sent as grant_type.
 */
data class LoginRequest(
    @b_2("grant_type")
    var grandType: String,
    @b_2("username")
    var username: String,
    @b_2("password")
    var password: String,
    @b_2("platform")
    var platform: String
)

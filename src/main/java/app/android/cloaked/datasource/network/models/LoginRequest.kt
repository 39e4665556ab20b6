/*
 * Login body of four strings; the grandType property is written under the grant_type key.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("grant_type")
    var grandType: String,
    @SerializedName("username")
    var username: String,
    @SerializedName("password")
    var password: String,
    @SerializedName("platform")
    var platform: String
)

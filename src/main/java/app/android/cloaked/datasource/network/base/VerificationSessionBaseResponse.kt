/*
 * Open base response whose session_token is read by Gson and defaults to null.
 */
package app.android.cloaked.datasource.network.base

import com.google.gson.annotations.SerializedName

open class VerificationSessionBaseResponse(
    @SerializedName("session_token")
    val sessionToken: String? = null
)

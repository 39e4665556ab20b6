/*
 * Identity patch body that sends a required nickname along with the inherited last_used_at
 * timestamp.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

internal data class PatchIdentityName(
    @SerializedName("nickname") private val nickName: String
) : PatchIdentityRequest()

/*
 * Identity patch body that sends a required nickname and website_url along with the inherited
 * last_used_at timestamp.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

internal data class PatchIdentityNameAndWebsiteUrlRequest(
    @SerializedName("nickname") private val nickName: String,
    @SerializedName("website_url") private val websiteUrl: String
) : PatchIdentityRequest()

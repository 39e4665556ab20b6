/*
 * Identity patch body that sends nickname, website, logo_url and secondary_color along with the
 * inherited last_used_at. Only website and logo_url may be null.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class PatchIdentityNameAndWebsiteRequest(
    @SerializedName("nickname") private val nickName: String,
    @SerializedName("website") private val website: String?,
    @SerializedName("logo_url") private val logoUrl: String?,
    @SerializedName("secondary_color") private val secondaryColor: String,
) : PatchIdentityRequest()

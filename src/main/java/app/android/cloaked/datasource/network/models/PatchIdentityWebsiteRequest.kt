/*
 * Request body, as a PatchIdentityRequest subtype, that sends a website and its logo URL, website
 * URL and secondary colour.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * By default Gson leaves a null website out of the JSON.
 */
data class PatchIdentityWebsiteRequest(
    @SerializedName("website") private val website: String?,
    @SerializedName("logo_url") private val logoUrl: String,
    @SerializedName("website_url") private val websiteUrl: String,
    @SerializedName("secondary_color") private val secondaryColor: String,
) : PatchIdentityRequest()

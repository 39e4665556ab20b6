package app.android.cloaked.datasource.network.models

import json.SerializedNameAnnotation

/**
 * Uses the website_url key, whereas the related request sends website.
 */
internal data class PatchIdentityNameAndWebsiteUrlRequest(
    @SerializedNameAnnotation("nickname") private val nickName: String,
    @SerializedNameAnnotation("website_url") private val websiteUrl: String
) : PatchIdentityRequest()

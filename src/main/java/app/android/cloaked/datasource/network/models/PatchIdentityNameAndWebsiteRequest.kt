package app.android.cloaked.datasource.network.models

import json.SerializedNameAnnotation

/**
 * Website and logo may be null, while nickname and secondary color are required.
 */
data class PatchIdentityNameAndWebsiteRequest(
    @SerializedNameAnnotation("nickname") private val nickName: String,
    @SerializedNameAnnotation("website") private val website: String?,
    @SerializedNameAnnotation("logo_url") private val logoUrl: String?,
    @SerializedNameAnnotation("secondary_color") private val secondaryColor: String,
) : PatchIdentityRequest()

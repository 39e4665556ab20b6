package app.android.cloaked.datasource.network.models

import R9.b_2

/**
 * Patch for an identity's website details. Only the website name may be sent as null.
 */
data class PatchIdentityWebsiteRequest(
    @b_2("website") private val website: String?,
    @b_2("logo_url") private val logoUrl: String,
    @b_2("website_url") private val websiteUrl: String,
    @b_2("secondary_color") private val secondaryColor: String,
) : PatchIdentityRequest()

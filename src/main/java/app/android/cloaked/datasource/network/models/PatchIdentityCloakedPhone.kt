package app.android.cloaked.datasource.network.models

import json.SerializedNameAnnotation

/**
 * A null URL is passed through as the cloaked_phone value.
 */
data class PatchIdentityCloakedPhone(
    @SerializedNameAnnotation("cloaked_phone") private val cloakedPhoneURL: String? = null
) : PatchIdentityRequest()

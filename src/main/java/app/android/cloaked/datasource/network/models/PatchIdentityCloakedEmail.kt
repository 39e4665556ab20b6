package app.android.cloaked.datasource.network.models

import json.SerializedNameAnnotation

/**
 * A null URL is passed through as the cloaked_email value.
 */
data class PatchIdentityCloakedEmail(
    @SerializedNameAnnotation("cloaked_email") private var cloakedEmailURL: String? = null
) : PatchIdentityRequest()

package app.android.cloaked.datasource.network.models

import json.SerializedNameAnnotation

/**
 * Changes only the nickname, plus the inherited last_used_at.
 */
internal data class PatchIdentityName(
    @SerializedNameAnnotation("nickname") private val nickName: String
) : PatchIdentityRequest()

package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * Request body carrying one mute flag, sent under the key "mute".
 */
data class UpdateIdentityMuteRequest(
    @SerializedNameAnnotation("mute") val mute: Boolean,
)

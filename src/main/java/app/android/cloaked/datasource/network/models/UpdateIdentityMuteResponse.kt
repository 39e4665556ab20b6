package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * Response holding a "detail" message, empty when the field is absent.
 */
data class UpdateIdentityMuteResponse(
    @SerializedNameAnnotation("detail") var detail: String = "",
)

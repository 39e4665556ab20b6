package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * Pairs an email id with a phone id; both are sent as JSON numbers.
 */
data class UpdateForwardingSettingsRequest(
    @SerializedNameAnnotation("email_id") val emailId: Long,
    @SerializedNameAnnotation("phone_id") val phoneId: Long,
)

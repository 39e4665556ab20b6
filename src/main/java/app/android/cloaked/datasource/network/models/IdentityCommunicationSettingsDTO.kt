package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * Holds one optional setting per channel; a null channel means no setting was sent for it.
 */
data class IdentityCommunicationSettingsDTO(
    @SerializedNameAnnotation("call") val forCalls: CommunicationSettingDTO?,
    @SerializedNameAnnotation("message") val forTexts: CommunicationSettingDTO?,
    @SerializedNameAnnotation("email") val forEmails: CommunicationSettingDTO?
)

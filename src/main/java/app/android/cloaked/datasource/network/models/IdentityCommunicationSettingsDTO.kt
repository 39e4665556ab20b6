/*
 * Groups optional settings for calls, texts and emails, read from the JSON keys call, message and
 * email; any may be null.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class IdentityCommunicationSettingsDTO(
    @SerializedName("call") val forCalls: CommunicationSettingDTO?,
    @SerializedName("message") val forTexts: CommunicationSettingDTO?,
    @SerializedName("email") val forEmails: CommunicationSettingDTO?
)

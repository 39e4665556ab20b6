/*
 * Gson body wrapping one communication setting under the message key.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateTextCommunicationSettingRequest(
    @SerializedName("message") val setting: CommunicationSettingDTO,
)

/*
 * Gson body carrying the email and phone ids for forwarding settings.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateForwardingSettingsRequest(
    @SerializedName("email_id") val emailId: Long,
    @SerializedName("phone_id") val phoneId: Long,
)

/*
 * Carries nullable filter and send rule strings for a communication setting, with optional phone
 * and email ids that default to null when omitted.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class CommunicationSettingDTO (
    @SerializedName("filter_rule")
    val filterRule: String?,

    @SerializedName("send_rule")
    val sendRule: String?,

    @SerializedName("phone_id")
    val phoneId: Long? = null,

    @SerializedName("email_id")
    val emailId: Long? = null,
)

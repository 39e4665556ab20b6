/*
 * Gson request body for deleting a phone MFA method, sending contactID under the key
 * personal_phone_id.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class MfaMethodPhoneDelete(
    @SerializedName("personal_phone_id") val contactID: Long,
    @SerializedName("method") val method: String,
) : MfaMethodDeleteRequest

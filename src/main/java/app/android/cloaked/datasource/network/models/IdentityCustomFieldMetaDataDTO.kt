/*
 * Metadata read from a custom field's JSON under short keys: l for label, s for the sensitive
 * flag, t for the type string.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class IdentityCustomFieldMetaDataDTO(
    @SerializedName("l")
    val label: String,
    @SerializedName("s")
    val sensitive: Boolean,
    @SerializedName("t")
    val type: String
)

/*
 * Wrapper that Gson reads from a custom field's JSON to reach the address under key v.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class IdentityCustomFieldAddressValue(
    @SerializedName("v")
    val value: IdentityCustomFieldAddressDataDTO
) : IdentityCustomFieldValue

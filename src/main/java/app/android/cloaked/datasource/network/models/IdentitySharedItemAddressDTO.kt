/*
 * Wire shape of a shared item whose v value is a nested address object rather than a string;
 * IdentitySharedItemParsing builds it by re-reading generic metadata, then converts it with
 * toSharedItem.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.domain.entities.ShareIdentifierType

data class IdentitySharedItemAddressDTO(
    @SerializedName("i") val id: String,
    @SerializedName("l") val label : String,
    @SerializedName("v") val value: IdentityCustomFieldAddressDataDTO,
    @SerializedName("s") val sensitive :Boolean,
    @SerializedName("t") @JsonAdapter(IdentitySharedIdentifierTypeAdapter::class) val type: ShareIdentifierType
): IdentitySharedItemValueDTO

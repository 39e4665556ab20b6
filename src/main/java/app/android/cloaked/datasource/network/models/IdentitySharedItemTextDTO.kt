/*
 * Wire shape of a shared item whose v value is a plain string; parseSharedItem uses it for every
 * type other than Address, with the same single-letter keys as the address form.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.domain.entities.ShareIdentifierType

data class IdentitySharedItemTextDTO(
    @SerializedName("i") val id: String,
    @SerializedName("l") val label: String,
    @SerializedName("s") val sensitive: Boolean,
    @SerializedName("v") val value: String,
    @SerializedName("t") @JsonAdapter(IdentitySharedIdentifierTypeAdapter::class) val type: ShareIdentifierType,
): IdentitySharedItemValueDTO

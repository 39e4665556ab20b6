/*
 * Loose first-pass shape of a shared item: value is typed Any, so Gson fills it with whatever JSON
 * v holds, and the type field then picks the concrete DTO.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.domain.entities.ShareIdentifierType

data class IdentitySharedItemMetaDataDTO(
    @SerializedName("i") var id: String,
    @SerializedName("l") var label : String,
    @SerializedName("s") var sensitive :Boolean,
    @SerializedName("t") @JsonAdapter(IdentitySharedIdentifierTypeAdapter::class) var type: ShareIdentifierType,
    @SerializedName("v") var value: Any
)

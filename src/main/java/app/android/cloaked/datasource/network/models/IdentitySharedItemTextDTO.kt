package app.android.cloaked.datasource.network.models

import R9.a_2
import R9.b_2
import app.android.cloaked.domain.entities.ShareIdentifierType

/**
 * Text variant of a shared identity item. It uses the same short JSON keys as the metadata DTO.
 */
data class IdentitySharedItemTextDTO(
    @b_2("i") val id: String,
    @b_2("l") val label: String,
    @b_2("s") val sensitive: Boolean,
    @b_2("v") val value: String,
    @b_2("t") @a_2(IdentitySharedIdentifierTypeAdapter::class) val type: ShareIdentifierType,
): IdentitySharedItemValueDTO

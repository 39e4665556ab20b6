package app.android.cloaked.datasource.network.models

import R9.a_2
import R9.b_2
import app.android.cloaked.domain.entities.ShareIdentifierType

/**
 * Untyped holder for a shared item. Its value stays Any so that it can be re-read as either the
 * text or the address variant.
 */
data class IdentitySharedItemMetaDataDTO(
    @b_2("i") var id: String,
    @b_2("l") var label : String,
    @b_2("s") var sensitive :Boolean,
    @b_2("t") @a_2(IdentitySharedIdentifierTypeAdapter::class) var type: ShareIdentifierType,
    @b_2("v") var value: Any
)

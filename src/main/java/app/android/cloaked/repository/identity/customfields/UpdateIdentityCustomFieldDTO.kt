/*
 * Pairs a custom field's metadata with its value; UpdateIdentityCustomFieldSerializer merges both
 * into one flat JSON object instead of two nested ones.
 */
package app.android.cloaked.repository.identity.customfields

import app.android.cloaked.datasource.network.models.IdentityCustomFieldMetaDataDTO
import app.android.cloaked.datasource.network.models.IdentityCustomFieldValue

data class UpdateIdentityCustomFieldDTO(
    val metaData: IdentityCustomFieldMetaDataDTO,
    val value: IdentityCustomFieldValue,
)

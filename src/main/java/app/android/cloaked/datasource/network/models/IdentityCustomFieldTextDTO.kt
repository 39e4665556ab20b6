/*
 * Text-like custom field whose value is the raw string, empty when the JSON had no v value.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.CustomFieldId

data class IdentityCustomFieldTextDTO(
    override val metaData: IdentityCustomFieldMetaDataDTO,
    override val id: CustomFieldId,
    val value: String,
) : IdentityCustomFieldDTO

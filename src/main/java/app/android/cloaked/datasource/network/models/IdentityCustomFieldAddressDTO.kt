/*
 * Address custom field: pairs the shared metadata and field id with the parsed address parts.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.CustomFieldId

data class IdentityCustomFieldAddressDTO(
    override val metaData: IdentityCustomFieldMetaDataDTO,
    override val id: CustomFieldId,
    val value: IdentityCustomFieldAddressDataDTO,
) : IdentityCustomFieldDTO

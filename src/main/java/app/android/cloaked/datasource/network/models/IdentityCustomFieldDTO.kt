/*
 * Common sealed type for parsed custom fields, each carrying metadata and an id.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.CustomFieldId

sealed interface IdentityCustomFieldDTO {
    val metaData: IdentityCustomFieldMetaDataDTO
    val id: CustomFieldId
}

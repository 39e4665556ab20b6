/*
 * Date custom field holding the metadata, the id and the calendar date read from the field's JSON.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.CustomFieldId

import java.time.LocalDate

data class IdentityCustomFieldDateDTO(
    override val metaData: IdentityCustomFieldMetaDataDTO,
    override val id: CustomFieldId,
    val value: LocalDate,
) : IdentityCustomFieldDTO

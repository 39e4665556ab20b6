package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.CustomFieldId

data class IdentityCustomFieldTextDTO(
    override val metaData: IdentityCustomFieldMetaDataDTO,
    override val id: CustomFieldId,
    val value: String,
) : IdentityCustomFieldDTO

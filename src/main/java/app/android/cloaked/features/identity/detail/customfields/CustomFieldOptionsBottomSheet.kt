package app.android.cloaked.features.identity.detail.customfields

import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.features.design.components.DefaultBottomSheet
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomFieldOptionsBottomSheet(
    val customField: IdentityCustomField,
) : DefaultBottomSheet(16)

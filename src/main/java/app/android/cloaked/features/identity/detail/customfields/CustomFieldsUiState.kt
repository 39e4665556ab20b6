/*
 * Pairs an identity's custom fields with a flag saying whether they are shown.
 */
package app.android.cloaked.features.identity.detail.customfields

import app.android.cloaked.domain.entities.IdentityCustomField

data class CustomFieldsUiState(
    val customFields: List<IdentityCustomField>,
    val isVisible: Boolean,
)

/*
 * Carries the type of a custom field that was added successfully.
 */
package app.android.cloaked.features.identity.detail.customfields.edit

import app.android.cloaked.domain.entities.IdentityCustomFieldType

data class AddCustomFieldSuccessResult(val type: IdentityCustomFieldType)

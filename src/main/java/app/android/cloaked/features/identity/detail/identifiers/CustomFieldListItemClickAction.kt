/*
 * Binds one custom field to a click handler, so invoking this no-argument action passes the stored
 * field on.
 */
package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.domain.entities.IdentityCustomField

internal class CustomFieldListItemClickAction(
    private val onClick: (IdentityCustomField) -> Unit,
    private val field: IdentityCustomField
) : () -> Unit {
    override fun invoke() {
        onClick(field)
    }
}

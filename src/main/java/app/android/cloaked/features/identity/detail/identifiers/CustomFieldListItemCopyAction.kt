/*
 * Copies a custom field to the clipboard with its label as the clip label and its display string
 * as the text.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.content.Context
import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.domain.entities.typeOf
import app.android.cloaked.features.identity.detail.customfields.toDisplayString
import app.android.cloaked.utils.ui.ext.copyToClipboard

internal class CustomFieldListItemCopyAction(
    private val context: Context,
    private val field: IdentityCustomField,
    private val onCopied: (id: String, isSensitive: Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        context.copyToClipboard(
            label = field.label,
            value = field.toDisplayString()
        )
        // The reported id is the field type's key, not its label, so fields of the same type
        // report the same id.
        onCopied(field.typeOf().key, false)
    }
}

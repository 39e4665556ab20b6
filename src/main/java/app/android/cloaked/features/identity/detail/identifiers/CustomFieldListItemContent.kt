package app.android.cloaked.features.identity.detail.identifiers

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.IdentityCustomField

/**
 * Renders one custom field row as a composable lambda, forwarding the column scope, the field and
 * both callbacks to CustomFieldListItem each time it is invoked.
 */
private class CustomFieldListItemContent(
    private val modifier: ColumnScope,
    private val field: IdentityCustomField,
    private val onClick: (IdentityCustomField) -> Unit,
    private val onCopied: (id: String, isSensitive: Boolean) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CustomFieldListItem(modifier, field, onClick, onCopied)
    }
}

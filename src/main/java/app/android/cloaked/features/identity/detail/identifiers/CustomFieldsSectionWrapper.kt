/*
 * Adapts CustomFieldsSection to a composable lambda, passing the expansion flag, the callbacks and
 * the field list stored at construction in the order that function takes them.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.IdentityCustomField

private class CustomFieldsSectionWrapper(
    private val expanded: Boolean,
    private val onAddClick: () -> Unit,
    private val onFieldClick: (IdentityCustomField) -> Unit,
    private val fields: List<IdentityCustomField>,
    private val onCopied: (id: String, isSensitive: Boolean) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CustomFieldsSection(expanded, onAddClick, onFieldClick, fields, onCopied)
    }
}

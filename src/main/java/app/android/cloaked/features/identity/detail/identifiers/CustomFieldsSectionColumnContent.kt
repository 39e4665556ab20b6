/*
 * Lays out the body of the custom field section as a full-size, top-aligned column: one row per
 * field, then an add button that animates in only while expanded is true.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.android.cloaked.domain.entities.IdentityCustomField

private class CustomFieldsSectionColumnContent(
    private val fields: List<IdentityCustomField>,
    private val expanded: Boolean,
    private val onFieldClick: (IdentityCustomField) -> Unit,
    private val onCopied: (id: String, isSensitive: Boolean) -> Unit,
    private val onAddClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each row gets the column scope, so the column places it; with an empty list only the
            // add button can appear.
            fields.forEach {
                CustomFieldListItem(this, it, onFieldClick, onCopied)
            }
            // expanded is a val fixed at construction, so the button's visibility changes only
            // when a new instance with a different value is invoked.
            AnimatedVisibility(visible = expanded) {
                // The add button is laid out in the column's scope, not the animation's
                AddCustomFieldButton(this@Column, onAddClick)
            }
        }
    }
}

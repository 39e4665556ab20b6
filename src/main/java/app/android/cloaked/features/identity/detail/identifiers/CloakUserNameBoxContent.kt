/*
 * Wraps the username identifier box as a composable lambda object: each invocation passes the
 * column scope, state flow and callbacks captured at construction on to CloakUserNameBox.
 */
package app.android.cloaked.features.identity.detail.identifiers

import kotlinx.coroutines.flow.StateFlow
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

private class CloakUserNameBoxContent(
    private val modifier: ColumnScope,
    private val state: StateFlow<CloakUsernameIdentifierState>,
    private val onCopied: (id: String, isSensitive: Boolean) -> Unit,
    private val onEditClick: () -> Unit,
    private val onValueChange: (String) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CloakUserNameBox(modifier, state, onCopied, onEditClick, onValueChange)
    }
}

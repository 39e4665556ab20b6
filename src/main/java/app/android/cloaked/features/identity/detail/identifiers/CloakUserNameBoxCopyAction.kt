/*
 * Copies the username to the clipboard, using the username identifier type's value as both the
 * clip label and the id reported through onCopied.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.content.Context
import androidx.compose.runtime.State
import app.android.cloaked.features.identity.detail.identifiers.options.CloakIdentifierType
import app.android.cloaked.utils.ui.ext.copyToClipboard

internal class CloakUserNameBoxCopyAction(
    private val context: Context,
    private val onCopied: (id: String, isSensitive: Boolean) -> Unit,
    private val state: State<CloakUsernameIdentifierState>
) : () -> Unit {
    override fun invoke() {
        // state.value is read at invocation, so the latest username is copied rather than the one
        // held at construction.
        context.copyToClipboard(
            label = CloakIdentifierType.USERNAME.value,
            value = state.value.username
        )
        onCopied(CloakIdentifierType.USERNAME.value, false)
    }
}

/*
 * Copy action for the password row. It puts the current password on the clipboard, labelled with
 * the password type value, then reports the copy through onUpdate.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.content.Context
import androidx.compose.runtime.State
import app.android.cloaked.features.identity.detail.identifiers.options.CloakIdentifierType
import app.android.cloaked.utils.ui.ext.copyToClipboard

internal class CloakPasswordCopyAction(
    private val context: Context,
    private val onUpdate: (String, Boolean) -> Unit,
    private val state: State<CloakPasswordIdentifierState>,
) : () -> Unit {
    override fun invoke() {
        // state.value is read when the action runs, so a tap copies the latest actualValue and not
        // the value held when the action was built.
        context.copyToClipboard(
            CloakIdentifierType.PASSWORD.value,
            state.value.actualValue,
        )
        // The second argument is false on every call.
        onUpdate(CloakIdentifierType.PASSWORD.value, false)
    }
}

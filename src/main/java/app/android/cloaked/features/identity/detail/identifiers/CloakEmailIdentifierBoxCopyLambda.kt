/*
 * Copies the current email identifier value to the clipboard under the EMAIL label, then reports
 * that label and the cloaked flag to onCopied.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.content.Context
import app.android.cloaked.features.identity.detail.identifiers.options.CloakIdentifierType
import app.android.cloaked.utils.ui.ext.copyToClipboard
import runtime.ComposeState

internal class CloakEmailIdentifierBoxCopyLambda(
    private val context: Context,
    private val onCopied: (String, Boolean) -> Unit,
    private val state: ComposeState<CloakEmailIdentifierState>,
) : () -> Unit {
    override fun invoke() {
        val type = CloakIdentifierType.EMAIL
        val s = type.label()
        val a = state.value.value
        // A null value is copied as an empty string instead of skipping the copy.
        val s1 = a ?: ""
        copyToClipboard(context, s, s1)
        val s2 = type.label()
        // Both fields are read from the state at call time, after the clipboard write has
        // finished.
        val b = state.value.isCloaked
        onCopied(s2, b)
    }
}

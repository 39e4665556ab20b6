/*
 * Copy action for the phone row. It copies the number with a +1 prefix to the clipboard, then
 * reports through onUpdate whether the phone is cloaked. The digits come from the Compose state
 * and the cloaked flag comes from the StateFlow.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.content.Context
import androidx.compose.runtime.State
import app.android.cloaked.features.identity.detail.identifiers.options.CloakIdentifierType
import app.android.cloaked.utils.ui.ext.copyToClipboard
import kotlinx.coroutines.flow.StateFlow

internal class CloakPhoneCopyAction(
    private val context: Context,
    private val onUpdate: (String, Boolean) -> Unit,
    private val phoneState: StateFlow<CloakPhoneIdentifierState>,
    private val numberState: State<CloakPhoneIdentifierState>,
) : () -> Unit {
    override fun invoke() {
        context.copyToClipboard(
            CloakIdentifierType.PHONE.value,
            "+1${numberState.value.value.orEmpty()}",
        )
        // isCloaked is read from phoneState, not numberState, at the moment of the tap.
        onUpdate(
            CloakIdentifierType.PHONE.value,
            phoneState.value.isCloaked,
        )
    }
}

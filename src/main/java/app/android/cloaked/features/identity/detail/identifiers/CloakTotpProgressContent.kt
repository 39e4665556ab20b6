/*
 * Picks the trailing slot for the TOTP row. It shows a 20 dp TotpProgressIndicator when a display
 * state exists, and the shared add-identifier icon otherwise.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.identity.detail.common.CloakAddIdentifierIcon
import app.android.cloaked.features.totp.TotpDisplayState
import app.android.cloaked.features.totp.TotpProgressIndicator

internal class CloakTotpProgressContent(
    val state: TotpDisplayState?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // state is a val without a custom getter, so the null check smart-casts it and it can be
        // passed directly to TotpProgressIndicator.
        if (state != null) {
            TotpProgressIndicator(
                state,
                Modifier.size(20.dp),
            )
        } else {
            CloakAddIdentifierIcon()
        }
    }
}

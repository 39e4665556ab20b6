/*
 * Supplies the animated body of the TOTP row. Inside the visibility animation it renders the
 * shared identifier wrapper, which is shown only when a TOTP secret is stored. The regenerate and
 * copy callbacks go to both the wrapper and the inner CloakTotpInformationContent, while delete
 * goes only to the wrapper.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.android.cloaked.features.identity.detail.common.CloakIdentifierContentWrapper
import app.android.cloaked.features.totp.TotpDisplayState

internal class CloakTotpAnimatedContent(
    val onRegenerate: () -> Unit,
    val onCopy: () -> Unit,
    val onDelete: () -> Unit,
    val secretState: State<CloakTotpSecretState>,
    val totpState: TotpDisplayState?,
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        with(animatedVisibilityScope) {
            CloakIdentifierContentWrapper(
                isVisible = secretState.value.totpSecret != null,
                onRegenerate = onRegenerate,
                onCopy = onCopy,
                onDelete = onDelete,
                content =
                    CloakTotpInformationContent(
                        state = totpState,
                        onCopy = onCopy,
                        onRegenerate = onRegenerate,
                    ),
            )
        }
    }
}

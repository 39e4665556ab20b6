/*
 * Copies the current one-time code to the clipboard under the label "OTP", then reports the copy
 * through onCopied as not sensitive.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.content.Context
import app.android.cloaked.features.totp.TotpDisplayState
import app.android.cloaked.utils.ui.ext.copyToClipboard

internal class CloakTOTPBoxCopyOtpAction(
    private val context: Context,
    private val totpState: TotpDisplayState?,
    private val onCopied: (id: String, isSensitive: Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        // A null state or a null code copies an empty string; the copy is not skipped.
        context.copyToClipboard(
            label = "OTP",
            value = totpState?.code.orEmpty()
        )
        onCopied("TOTP", false)
    }
}

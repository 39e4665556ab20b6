/*
 * Wraps one agreement's markdown in a full-width box with 24dp side and 16dp vertical padding, as
 * a composable value that takes the agreement to show.
 */
package app.android.cloaked.features.wallet.kyc.signup.agreements

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val AgreementComposable: @Composable (agreement: KYCAgreement) -> Unit = { agreement ->
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp)) {
        // The box only sets width and spacing; the agreement is passed on unchanged.
        showMarkdownAgreement(agreement)
    }
}

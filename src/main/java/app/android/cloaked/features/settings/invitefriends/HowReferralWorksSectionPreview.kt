/*
 * Renders the referral explanation section on its own in the Compose preview.
 */
package app.android.cloaked.features.settings.invitefriends

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
fun HowReferralWorksSectionPreview() {
    HowReferralWorksSection()
}

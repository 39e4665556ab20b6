package app.android.cloaked.features.settings.invitefriends

import androidx.compose.runtime.Composable

/**
 * Preview for the referral explainer; it takes no state or view model.
 */
@Composable
@ThemePreviews
fun HowReferralWorksSectionPreview() {
    HowReferralWorksSection()
}

package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable

object ComposableSingletonsSettingsComponentsKt_9 {
    @Composable
    operator fun invoke() {
        // The CTA callback is a no-op, so tapping it does nothing.
        LabelAndCtaSettingsItem(ctaLabel = "Add address", cta = ComposableSingletonsSettingsComponentsKt_lambda_6_1_1)
    }
}

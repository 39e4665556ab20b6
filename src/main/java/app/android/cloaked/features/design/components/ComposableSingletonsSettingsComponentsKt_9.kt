/*
 * Shows one LabelAndCTASettingsItem labelled "Add address"; clicking it calls SettingsLambda6_1_1.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable

object ComposableSingletonsSettingsComponentsKt_9 {
    @Composable
    operator fun invoke() {
        LabelAndCTASettingsItem(label = "Add address", onClick = SettingsLambda6_1_1)
    }
}

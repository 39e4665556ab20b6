/*
 * Renders one NetworkConfigSettingsItem with enabled = true, filling its three label parameters
 * from string resources resolved during composition.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R

object ComposableSingletonsSettingsComponentsKt_8 {
    @Composable
    operator fun invoke() {
        // labaleimportantNote receives R.string.connected, and the three callbacks are
        // SettingsLambda5_1_1, SettingsLambda5_1_2 and SettingsLambda5_1_3, in that order.
        NetworkConfigSettingsItem(labelForUseFileConfig = stringResource(R.string.host_label), labelForUploadConfig = stringResource(R.string.https_example_com_graphql), labaleimportantNote = stringResource(R.string.connected), enabled = true, onClickForUseFileConfig = SettingsLambda5_1_1, selectFileConfigFromStorageClick = SettingsLambda5_1_2, onStatusChangeForUseFileConfig = SettingsLambda5_1_3)
    }
}

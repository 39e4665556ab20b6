package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R

object ComposableSingletonsSettingsComponentsKt_8 {
    @Composable
    operator fun invoke() {
        // All texts come from string resources, so they follow the device locale. The server
        // button is shown, and the three callbacks do nothing.
        NetworkConfigSettingsItem(serverLabel = stringResource(R.string.host_label), serverUrl = stringResource(R.string.https_example_com_graphql), networkStatus = stringResource(R.string.connected), showServerButton = true, onClick = ComposableSingletonsSettingsComponentsKt_lambda_5_1_1, networkEntryAction = ComposableSingletonsSettingsComponentsKt_lambda_5_1_2, startItem = ComposableSingletonsSettingsComponentsKt_lambda_5_1_3)
    }
}

package app.android.cloaked.features.datasetup

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview wrapper for the initial data setup screen content.
 */
@Composable
@Preview
private fun InitialDataSetupScreenPreview() {
    // One fake serves as both state holder and actions, since it implements both interfaces.
    val fake = InitialDataSetupScreenViewModelFake()
    InitialDataSetupScreenContent(
        state = fake,
        actions = fake,
    )
}

package app.android.cloaked.features.datasetup

import androidx.compose.runtime.Composable

/**
 * Preview wrapper for the initial data setup screen content.
 */
@Composable
@FlashlightFullScreenPreview
private fun InitialDataSetupScreenPreview() {
    // One fake serves as both state holder and actions, since it implements both interfaces.
    val fake = InitialDataSetupScreenViewModelFake()
    InitialDataSetupScreenContent(
        stateHolder = fake,
        actions = fake,
    )
}

/*
 * A preview that renders the daily content with one fake object acting as both its state and its
 * actions.
 */
package app.android.cloaked.features.settings.cloakeddaily

import androidx.compose.runtime.Composable

val cloakedDailyScreenPreview: @Composable () -> Unit = {
    val viewModel = FakeCloakedDailyScreenViewModel()
    CloakedDailyContent(
        state = viewModel,
        actions = viewModel
    )
}

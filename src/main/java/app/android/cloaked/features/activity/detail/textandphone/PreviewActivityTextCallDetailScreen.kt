/*
 * Compose preview that renders the text-and-call detail content in light and dark themes, backed
 * by fakes so it needs no real data.
 */
package app.android.cloaked.features.activity.detail.textandphone

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import app.android.cloaked.features.activity.common.ActivityActionViewModelFake
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Preview
@Composable
private fun PreviewActivityTextCallDetailScreen() {
    // One fake serves as actions, state and attachments
    val viewModel = ActivityTextAndCallDetailViewModelFake()
    // A second fake supplies the activity-level actions such as blocking and clearing.
    val activityViewModel = ActivityActionViewModelFake()
    InLightAndDarkTheme {
        // The permission request and trailing lambda are no-ops, so those taps do nothing in the
        // preview.
        ActivityTextCallDetailContent(
            action = viewModel,
            state = viewModel,
            actions = viewModel,
            activityAction = activityViewModel,
            onRequestPermission = {},
        ) {}
    }
}

/*
 * Shows the activity detail screen by reading the detail type from its ViewModel and choosing the
 * text/call screen or the email screen. One ActivityActionViewModel is shared with whichever child
 * is shown. Any pending undo is consumed when the screen leaves composition.
 */
package app.android.cloaked.features.activity.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.features.activity.common.ActivityActionViewModel
import app.android.cloaked.features.activity.detail.email.ActivityEmailDetailScreen
import app.android.cloaked.features.activity.detail.textandphone.ActivityTextCallDetailScreen
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun ActivityDetailScreen() {
    val viewModel: ActivityDetailScreenViewModel = hiltViewModel()
    // Passed down to the child screen so that it and this screen share one instance.
    val actionViewModel: ActivityActionViewModel = hiltViewModel()
    // Keyed on Unit so the effect is set up once. onDispose runs only when the screen leaves
    // composition, and that is when any pending undo is applied.
    DisposableEffect(Unit) {
        onDispose {
            actionViewModel.consumePendingUndo()
        }
    }
    val state by viewModel.uiState.collectStateDestinationStarted()

    // The when is exhaustive over ActivityDetailType, so adding a type needs a new branch here.
    when (state.type) {
        ActivityDetailType.TEXT_DETAIL,
        ActivityDetailType.CALL_DETAIL,
        -> {
            ActivityTextCallDetailScreen(
                activityActionViewModel = actionViewModel,
            )
        }
        ActivityDetailType.EMAILS_DETAIL -> {
            ActivityEmailDetailScreen(
                activityActionViewModel = actionViewModel,
            )
        }
    }
}

/*
 * Shows a snackbar with a retry action. If the user taps that action, loading restarts on the
 * calls log and the pending requests are refreshed.
 */
package app.android.cloaked.features.callslog

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import app.android.cloaked.features.requests.PendingRequestsViewModel

internal suspend fun showRetrySnackbar(
    snackbarHostState: SnackbarHostState,
    context: Context,
    viewModel: CallsLogViewModel,
    pendingRequestsViewModel: PendingRequestsViewModel,
) {
    val retryMessage = context.getString(2131953084)
    val retryLabel = context.getString(2131953978)
    // With Indefinite duration, the snackbar stays until it is dismissed or its action is tapped,
    // so this call can suspend for a long time.
    val result =
        snackbarHostState.showSnackbar(
            message = retryMessage,
            actionLabel = retryLabel,
            duration = SnackbarDuration.Indefinite,
        )
    // Dismissing without tapping the action leaves both view models untouched; otherwise the calls
    // log retries first, then pending requests refresh.
    if (result == SnackbarResult.ActionPerformed) {
        viewModel.onRetryLoadingClicked()
        pendingRequestsViewModel.refreshData()
    }
}

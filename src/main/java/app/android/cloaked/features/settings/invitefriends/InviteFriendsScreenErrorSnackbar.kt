/*
 * Shows a retry snackbar after a failed request. If the user taps retry, it asks the view model to
 * fetch the next page of invited friends.
 */
package app.android.cloaked.features.settings.invitefriends

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import app.android.cloaked.R
import app.android.cloaked.datasource.network.base.RequestError

private class InviteFriendsScreenErrorSnackbar(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val viewModel: InviteFriendsScreenViewModel
) {
    suspend operator fun invoke(error: RequestError) {
        val snackbarMessage = context.getString(R.string.invite_friend_error_message)
        val snackbarLabel = context.getString(R.string.retry)

        // With an indefinite duration, this call stays suspended until the user taps the action or
        // the snackbar is dismissed.
        val snackbarResult = snackbarHostState.showSnackbar(
            message = snackbarMessage,
            actionLabel = snackbarLabel,
            duration = SnackbarDuration.Indefinite
        )

        when (snackbarResult) {
            // Only the retry tap triggers a fetch; a dismissal ends the call with no further work.
            SnackbarResult.ActionPerformed -> viewModel.fetchNextInvitedFriendsList()
            SnackbarResult.Dismissed -> { } // Do nothing on dismissed
        }
    }
}

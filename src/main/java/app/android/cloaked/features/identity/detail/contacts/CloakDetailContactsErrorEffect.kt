/*
 * Turns a contacts-screen error into a snackbar. Refresh-type errors behave differently from the
 * rest. Other errors get a plain snackbar with the default duration. A Refresh error gets an
 * indefinite snackbar with a refresh action, and viewModel.refreshData() runs only if the user
 * taps that action. showSnackbar suspends until the snackbar goes away, so invoke must run in a
 * coroutine and returns only after that.
 */
package app.android.cloaked.features.identity.detail.contacts

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import app.android.cloaked.R

internal class CloakDetailContactsErrorEffect(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val viewModel: CloakDetailContactsViewModel
) {
    suspend operator fun invoke(error: CloakDetailContactsError) {
        when (error.type != CloakDetailContactsErrorType.Refresh) {
            true -> {
                snackbarHostState.showSnackbar(
                    error.getErrorMessage(context)
                )
            }

            false -> {
                // Any result other than ActionPerformed, such as a swipe-away or a newer snackbar
                // replacing this one, reaches the no-op branch and triggers no refresh.
                when (
                    snackbarHostState.showSnackbar(
                        message = error
                            .getErrorMessage(context),
                        duration = SnackbarDuration.Indefinite,
                        actionLabel = context
                            .getString(R.string.common_label_refresh)
                    )
                    == SnackbarResult.ActionPerformed
                ) {
                    true -> {
                        viewModel.refreshData()
                    }

                    false -> {
                        // no-op
                    }
                }
            }
        }
    }
}

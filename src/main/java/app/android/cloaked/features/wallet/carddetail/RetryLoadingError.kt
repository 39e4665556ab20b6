/*
 * Shows a request error as a snackbar with a retry action. If the user taps retry, it asks the
 * card detail view model to load again.
 */
package app.android.cloaked.features.wallet.carddetail

import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

import android.content.Context

import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.datasource.network.base.RequestError

class RetryLoadingError(
    private val snackbarHost: SnackbarHostState,
    private val context: Context,
    private val viewModel: CloakedCardDetailViewModel
) {
    suspend fun invoke(error: RequestError) {
        val message = error.toErrorMessage(context)
        val actionLabel = context.getString(R.string.retry_cta)
        // showSnackbar suspends until the snackbar is dismissed or its action is pressed; with
        // Indefinite duration it never times out on its own.
        val result = snackbarHost.showSnackbar(
            message,
            actionLabel,
            duration = SnackbarDuration.Indefinite
        )
        // A dismissal yields a different result, so only an explicit tap on retry triggers
        // reloading.
        if (result == SnackbarResult.ActionPerformed) {
            viewModel.onRetryLoadingClicked()
        }
    }
}

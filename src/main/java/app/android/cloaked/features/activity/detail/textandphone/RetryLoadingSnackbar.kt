/*
 * Suspending helper that passes the loading-error message, a retry label and an Indefinite
 * duration to snackbarHostState.b, then compares the returned result with ActionPerformed.
 */
package app.android.cloaked.features.activity.detail.textandphone

import a0.E5_2
import a0.n5_2
import androidx.compose.material3.SnackbarHostState
import android.content.Context
import app.android.cloaked.R
import app.android.cloaked.datasource.network.base.RequestError

internal class RetryLoadingSnackbar(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val model: ActivityTextAndCallDetailViewModel
) {
    suspend operator fun invoke(requestErrorAction: RequestError) {
        // Both strings are resolved from the context at call time, so they follow the current
        // locale.
        val result = snackbarHostState.b(
            message = context.getString(R.string.loading_error_message),
            actionLabel = context.getString(R.string.retry),
            duration = n5_2.Indefinite
        )
        // Only an ActionPerformed result triggers the view model's retry of activity loading; any
        // other result ends the call with nothing retried.
        if (result == E5_2.ActionPerformed) {
            model.onRetryLoadingActivitiesClicked()
        }
    }
}

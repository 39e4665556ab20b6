/*
 * Suspending helper that builds a message from the RequestError with toErrorMessage and the
 * context and passes it to snackbarHostState.b, with no action label and no retry.
 */
package app.android.cloaked.features.activity.detail.textandphone

import androidx.compose.material3.SnackbarHostState
import android.content.Context
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.toErrorMessage

internal class ShowErrorSnackbar(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context
) {
    suspend operator fun invoke(requestErrorAction: RequestError) {
        snackbarHostState.b(toErrorMessage(requestErrorAction, context))
    }
}

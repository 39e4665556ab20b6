/*
 * Shows an identity-detail error as a snackbar, turning it into text with toErrorMessage and the
 * given context.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.android.cloaked.datasource.network.toErrorMessage

suspend fun showIdentityDetailErrorSnackbar(
    snackbarHostState: SnackbarHostState,
    context: Context,
    error: IdentityDetailError
) {
    // Only the wrapped cause is formatted, not the IdentityDetailError itself.
    val errorMessage = error.cause.toErrorMessage(context)
    snackbarHostState.showSnackbar(
        message = errorMessage
    )
}

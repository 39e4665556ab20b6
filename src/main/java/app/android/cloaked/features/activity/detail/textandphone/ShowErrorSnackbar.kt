package app.android.cloaked.features.activity.detail.textandphone

import a0.v5_2
import android.content.Context
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.toErrorMessage

internal class ShowErrorSnackbar(
    private val snackbarHostState: v5_2,
    private val context: Context
) {
    suspend operator fun invoke(requestErrorAction: RequestError) {
        // Shows a message built from the request error and returns once the snackbar is gone.
        snackbarHostState.b(toErrorMessage(requestErrorAction, context))
    }
}

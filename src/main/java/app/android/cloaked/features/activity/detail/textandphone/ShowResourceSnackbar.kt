/*
 * Shows a snackbar whose text is loaded from a string resource through the held context.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.content.Context

import androidx.annotation.StringRes
import androidx.compose.material3.SnackbarHostState

class ShowResourceSnackbar(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
) {
    /**
     * Suspends until the snackbar is dismissed or actioned, so it must run in a coroutine.
     */
    suspend operator fun invoke(@StringRes stringResId: Int) {
        snackbarHostState.showSnackbar(context.getString(stringResId))
    }
}

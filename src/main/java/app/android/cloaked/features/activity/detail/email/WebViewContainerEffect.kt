/*
 * Passes a callback that sets loading to true into the context's runWithWebViewCheck helper.
 */
package app.android.cloaked.features.activity.detail.email

import android.content.Context
import androidx.compose.runtime.MutableState
import app.android.cloaked.utils.ui.ext.runWithWebViewCheck

suspend fun webViewContainerEffect(context: Context, loading: MutableState<Boolean>) {
    context.runWithWebViewCheck(
            block = WebViewContainerStartLoading(loading = loading),
        )
}

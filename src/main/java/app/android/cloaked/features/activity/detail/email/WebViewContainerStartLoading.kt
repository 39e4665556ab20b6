package app.android.cloaked.features.activity.detail.email

import androidx.compose.runtime.MutableState

/**
 * Sets the [loading] state back to true.
 */
class WebViewContainerStartLoading(private val loading: MutableState<Boolean>) : () -> Unit {

    /**
     * Paired with the client's onPageFinished, which sets it back to false.
     */
    override fun invoke() {
        loading.value = true
    }
}

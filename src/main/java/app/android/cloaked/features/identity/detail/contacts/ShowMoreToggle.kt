/*
 * Flips the shared Boolean state on each call, for use wherever a no-argument callback is
 * expected.
 */
package app.android.cloaked.features.identity.detail.contacts

import androidx.compose.runtime.MutableState

class ShowMoreToggle(
    private val state: MutableState<Boolean>,
) : (() -> Unit) {
    override fun invoke() {
        state.value = !state.value
    }
}

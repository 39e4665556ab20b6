/*
 * Suspending start-up step that reads the scroll state once, calls the list state's a with 0, 0
 * when shouldScroll is false, and otherwise with scrollIndex, 0 before running onBackClick.
 */
package app.android.cloaked.features.activity.detail.textandphone

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

internal class ScrollToTargetOnStart(
    private val scroll: LazyListState,
    private val action: ActivityTextAndCallDetailAction,
    private val uiState: State<ActivityTextAndPhoneUiState>
) {
    suspend operator fun invoke() {
        val scrollState = uiState.value.scrollState
        if (!scrollState.shouldScroll) {
            scroll.a(0, 0)
        } else {
            scroll.a(scrollState.scrollIndex, 0)
            // onBackClick runs only in the shouldScroll branch, never after the 0, 0 call.
            action.onBackClick()
        }
    }
}

package app.android.cloaked.features.callslog

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollCallsLogToTop(
    scrollState: LazyListState,
) {
    // Scroll to the first item with no offset
    scrollState.a(0, 0)
}

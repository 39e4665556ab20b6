package app.android.cloaked.features.callslog

import H.K_2

internal suspend fun scrollCallsLogToTop(
    scrollState: K_2,
) {
    // Scroll to the first item with no offset
    scrollState.a(0, 0)
}

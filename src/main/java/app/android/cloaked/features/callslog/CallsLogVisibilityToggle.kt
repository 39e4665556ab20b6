/*
 * Passes onVisibilityToggleRequest the negation of the Boolean returned by visibilityState.c().
 */
package app.android.cloaked.features.callslog

import a0.y2_2

internal suspend fun toggleCallsLogVisibility(
    onVisibilityToggleRequest: (Boolean) -> Unit,
    visibilityState: y2_2,
) {
    val nextVisibility = !visibilityState.c()
    onVisibilityToggleRequest(nextVisibility)
}

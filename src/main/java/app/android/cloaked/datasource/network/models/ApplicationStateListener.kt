/*
 * Exposes two UI event flows, one for forcing the app closed and one signalling refresh token
 * failure.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.utils.coroutines.UiEventsFlow

class ApplicationStateListener {
    val forceCloseApp = UiEventsFlow<Boolean>()
    val refreshTokenFailed = UiEventsFlow<Unit>()

    fun emitRefreshTokenFailed() {
        refreshTokenFailed.offerSucceeded(Unit)
    }
}

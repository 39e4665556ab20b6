package app.android.cloaked.features.login

/**
 * Splits session start-up into a fresh-login path and an app-start path for an existing session.
 */
interface LoggedInSessionStartedHandler {
    /**
     * Called when a new login session has started.
     * Implementations may upload device info forcefully.
     */
    suspend fun onNewLoggedInSessionStarted()

    /**
     * Called on app start when a logged-in session already exists.
     * Implementations should perform app-start maintenance (e.g., initial contact sync).
     */
    suspend fun onLoggedInSessionStartedOnAppStart()
}

package app.android.cloaked.features.activity.detail.email

/**
 * Reloads the emails of the thread.
 */
internal suspend fun ActivityEmailDetailViewModel.reloadEmails() {
    // Suspends until the refresh of emailThreads returns, so it must be called from a coroutine.
    emailThreads.refresh()
}

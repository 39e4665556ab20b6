/*
 * Fetches the email activities for a thread and discards the value; a failed result is thrown to
 * the caller.
 */
package app.android.cloaked.repository.activity

internal suspend fun loadEmailActivitiesByThreadId(repository: DefaultActivityRepository, threadId: String) {
    repository.getEmailActivities(threadId).getOrThrow()
}

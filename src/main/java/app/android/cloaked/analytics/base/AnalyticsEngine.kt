package app.android.cloaked.analytics.base

/**
 * Analytics engine interface that abstracts analytics provider implementations.
 */
interface AnalyticsEngine {
    /**
     * Logs an analytics event using the implementation's specific logging mechanism.
     *
     * @param event The analytics event to log, containing the event name and properties
     */
    fun logEvent(event: AnalyticsEvent)
}

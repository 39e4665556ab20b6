package app.android.cloaked.analytics

import javax.inject.Inject

import app.android.cloaked.analytics.base.AnalyticsEngine
import app.android.cloaked.analytics.base.AnalyticsEvent

/**
 * No-operation analytics engine.
 *
 * This engine does nothing when events are logged.
 */
class NoOpAnalyticsEngine @Inject constructor() : AnalyticsEngine {

    /**
     * Events are discarded so callers can log unconditionally without checking whether analytics
     * is enabled.
     */
    override fun logEvent(event: AnalyticsEvent) {
        // No-op: do nothing when analytics events are received
    }
}

/*
 * Single entry point through which callers report an analytics event.
 */
package app.android.cloaked.analytics.manager

import app.android.cloaked.analytics.base.AnalyticsEvent

interface AnalyticsManager {
    fun track(event: AnalyticsEvent)
}

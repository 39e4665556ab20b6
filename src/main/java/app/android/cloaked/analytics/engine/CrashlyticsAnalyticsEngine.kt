package app.android.cloaked.analytics.engine

import app.android.cloaked.analytics.base.AnalyticsEngine
import app.android.cloaked.analytics.base.AnalyticsEvent
import app.android.cloaked.analytics.base.AnalyticsScreenEvent

import f9.a_2

class CrashlyticsAnalyticsEngine() : AnalyticsEngine {

    override fun logEvent(event: AnalyticsEvent) {
        // Action events are ignored here, so only screen names reach Crashlytics.
        if (event is AnalyticsScreenEvent) {
            // Log the screen and record it under the "current_screen" key
            a_2.a().a("Screen tracking event: ${event.name}")
            // Each screen event overwrites the same key, so it always holds the most recent
            // screen.
            a_2.a().a.c("current_screen", event.name)
        }
    }
}

/*
 * Sends screen events to Crashlytics as a log message plus a custom key, so a crash report shows
 * visited screens and the latest one.
 */
package app.android.cloaked.analytics.engine

import javax.inject.Inject

import app.android.cloaked.analytics.base.AnalyticsEngine
import app.android.cloaked.analytics.base.AnalyticsEvent
import app.android.cloaked.analytics.base.AnalyticsScreenEvent

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsAnalyticsEngine @Inject constructor() : AnalyticsEngine {

    override fun logEvent(event: AnalyticsEvent) {
        // Other events are ignored; the key is overwritten each time.
        if (event is AnalyticsScreenEvent) {
            // Log the screen and record it under the "current_screen" key
            FirebaseCrashlytics.getInstance().log("Screen tracking event: ${event.name}")
            FirebaseCrashlytics.getInstance().setCustomKey("current_screen", event.name)
        }
    }
}

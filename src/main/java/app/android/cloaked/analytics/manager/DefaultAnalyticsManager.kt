/*
 * Logs each tracked event at debug level, then hands it to every injected analytics engine in the
 * set's iteration order; with an empty set the event is only logged.
 */
package app.android.cloaked.analytics.manager

import javax.inject.Inject

import app.android.cloaked.analytics.base.AnalyticsEngine
import app.android.cloaked.analytics.base.AnalyticsEvent
import timber.log.Timber

class DefaultAnalyticsManager @Inject constructor(
    private val engines: Set<@JvmSuppressWildcards AnalyticsEngine>
) : AnalyticsManager {

    override fun track(event: AnalyticsEvent) {
        Timber.d("AnalyticsEvent tracked - ${event.name} with properties: ${event.properties}")

        engines.forEach { it.logEvent(event) }
    }

}

/*
 * Analytics event with no properties, sent as sample_identity_created; name and eventName hold the
 * same string.
 */
package app.android.cloaked.features.home.sampleidentity

import app.android.cloaked.analytics.base.AnalyticsEvent

internal object SampleIdentityCreatedEvent : AnalyticsEvent {
    const val eventName = "sample_identity_created"

    override val properties: Map<String, Any>? = null
    override val name = eventName
}

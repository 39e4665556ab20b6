/*
 * Analytics event with no properties, named sample_identity_open_website_clicked, with the name
 * also exposed as the constant eventName.
 */
package app.android.cloaked.features.home.sampleidentity

import app.android.cloaked.analytics.base.AnalyticsEvent

internal object SampleIdentityOpenWebisteClickedEvent : AnalyticsEvent {
    const val eventName = "sample_identity_open_website_clicked"

    override val properties: Map<String, Any>? = null
    override val name = eventName
}

/*
 * Analytics event with no properties, named sample_identity_view_identity_clicked, with the name
 * also exposed as the constant eventName.
 */
package app.android.cloaked.features.home.sampleidentity

import app.android.cloaked.analytics.base.AnalyticsEvent

internal object SampleIdentityViewIdentityClickedEvent : AnalyticsEvent {
    const val eventName = "sample_identity_view_identity_clicked"

    override val properties: Map<String, Any>? = null
    override val name = eventName
}

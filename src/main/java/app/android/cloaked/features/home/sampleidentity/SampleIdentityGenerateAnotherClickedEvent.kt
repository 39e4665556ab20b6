/*
 * Analytics event without properties, reported as sample_identity_generate_another_clicked; the
 * constant eventName lets callers refer to that name directly.
 */
package app.android.cloaked.features.home.sampleidentity

import app.android.cloaked.analytics.base.AnalyticsEvent

internal object SampleIdentityGenerateAnotherClickedEvent : AnalyticsEvent {
    const val eventName = "sample_identity_generate_another_clicked"

    override val properties: Map<String, Any>? = null
    override val name = eventName
}

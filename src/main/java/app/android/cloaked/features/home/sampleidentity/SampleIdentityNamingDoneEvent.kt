/*
 * Analytics event sample_identity_naming_done, carrying two boolean flags built from its
 * constructor arguments.
 */
package app.android.cloaked.features.home.sampleidentity

import app.android.cloaked.analytics.base.AnalyticsEvent

internal data class SampleIdentityNamingDoneEvent(
    val hasName: Boolean,
    val hasWebsite: Boolean,
) : AnalyticsEvent {
    /**
     * is_empty_name is the negation of hasName, so hasName = true is sent as false.
     */
    override val properties: Map<String, Any> = mapOf(
        "is_empty_name" to !hasName,
        "with_website" to hasWebsite,
    )

    override val name: String = "sample_identity_naming_done"
}

/*
 * Groups autofill analytics: two screen events, tracked by PostHog and Crashlytics, and one action
 * event that only PostHog captures; none carries properties.
 */
package app.android.cloaked.analytics.events

import app.android.cloaked.analytics.base.AnalyticsActionEvent
import app.android.cloaked.analytics.base.AnalyticsScreenEvent

object AutofillEvent {
    object AutofillVaultScreen : AnalyticsScreenEvent {
        override val name: String = "autofill_vault"
        override val properties: Map<String, Any>? = null
    }

    object EnableAutoFillScreen : AnalyticsScreenEvent {
        override val name: String = "enable_autofill"
        override val properties: Map<String, Any>? = null
    }

    /**
     * Only client_platform reaches PostHog, as properties are null.
     */
    object UserUsedAutofill : AnalyticsActionEvent {
        override val name: String = "user_used_autofill"
        override val properties: Map<String, Any>? = null
    }
}

/*
 * Names the onboarding and checklist screens as singleton analytics screen events. Each object
 * returns a fixed string from screenName, reports that same string as name and sends null
 * properties, so only the name tells one screen from another. The objects hold no state, so when
 * and in what order they are logged is up to the callers. A new screen copies this three-property
 * shape with its own string.
 */
package app.android.cloaked.analytics.events

import app.android.cloaked.analytics.base.AnalyticsScreenEvent

object OnboardingEvent {

    /**
     * name reads screenName, so both give app_onboarding. Change the string only in screenName and
     * the two stay equal.
     */
    object AppOnboardingScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        /**
         * Null, not a map, stands for no properties on this screen view, and every screen in this
         * file does the same.
         */
        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "app_onboarding"
    }

    object CloakNumberExplanationScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "cloaked_number_explanation"
    }

    /**
     * The object is called ChecklistGetStartedScreen but the string is get_started_checklist, with
     * the words in a different order. Search reports by the string.
     */
    object ChecklistGetStartedScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "get_started_checklist"
    }

    object ChecklistRewardScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "checklist_reward"
    }

    /**
     * GenerateSampleIdentity and GeneratedSampleIdentityOptions log separate strings,
     * generate_sample_identity and generated_sample_identity_options, so the two views are counted
     * apart.
     */
    object GenerateSampleIdentity : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "generate_sample_identity"
    }

    object GeneratedSampleIdentityOptions : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "generated_sample_identity_options"
    }
}

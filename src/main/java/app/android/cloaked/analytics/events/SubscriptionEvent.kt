/*
 * Defines the analytics events for the subscription and checkout flow under one namespace object.
 * Screens and the free-trial action are singletons with a fixed name and no properties, while the
 * checkout classes take values at construction and build their property map once. All three
 * checkout events carry the plan duration under the same key, so attempts, successes and failures
 * can be matched up.
 */
package app.android.cloaked.analytics.events

import app.android.cloaked.analytics.base.AnalyticsActionEvent
import app.android.cloaked.analytics.base.AnalyticsScreenEvent

object SubscriptionEvent {

    /**
     * An action event, not a screen event, even though it carries no properties.
     */
    object FreeTrialStarted : AnalyticsActionEvent {
        private val EVENT_NAME = "user_start_free_trial"

        override val name: String
            get() = EVENT_NAME
        override val properties: Map<String, Any>?
            get() = null
    }

    object CheckoutScreen : AnalyticsScreenEvent {
        private val SCREEN_NAME = "payment"

        override val name: String
            get() = SCREEN_NAME
        override val properties: Map<String, Any>?
            get() = null
    }

    object ActivateSubscriptionScreen : AnalyticsScreenEvent {
        private val SCREEN_NAME = "activate_subscription"

        override val name: String
            get() = SCREEN_NAME
        override val properties: Map<String, Any>?
            get() = null
    }

    object SubscriptionRecoveryKeyPromptScreen : AnalyticsScreenEvent {
        private val SCREEN_NAME = "subscription_recovery_key_prompt"

        override val name: String
            get() = SCREEN_NAME
        override val properties: Map<String, Any>?
            get() = null
    }

    class CheckoutAttempted(selectedPlanDuration: String) : AnalyticsActionEvent {
        override val name: String
            get() = "checkout_attempted"
        override val properties: Map<String, Any> =
            mapOf("selected_plan_duration" to selectedPlanDuration)
    }

    class CheckoutSuccess(selectedPlanDuration: String) : AnalyticsActionEvent {
        override val name: String
            get() = "checkout_success"
        override val properties: Map<String, Any> =
            mapOf("selected_plan_duration" to selectedPlanDuration)
    }

    /**
     * Adds the error message next to the shared plan-duration key; neither value is checked, so an
     * empty string is sent as it is.
     */
    class CheckoutFail(selectedPlanDuration: String, errorMessage: String) : AnalyticsActionEvent {
        override val name: String
            get() = "checkout_fail"
        override val properties: Map<String, Any> = mapOf(
            "selected_plan_duration" to selectedPlanDuration,
            "error_message" to errorMessage
        )
    }
}

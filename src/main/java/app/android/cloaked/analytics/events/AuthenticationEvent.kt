/*
 * Defines authentication and unlock events as singletons with fixed names. Screen objects reach
 * PostHog.screen and the Crashlytics current_screen key, while action objects reach only
 * PostHog.capture. The engines send the name string, not the Kotlin object name.
 */
package app.android.cloaked.analytics.events

import app.android.cloaked.analytics.base.AnalyticsActionEvent
import app.android.cloaked.analytics.base.AnalyticsScreenEvent

object AuthenticationEvent {
    object BioMetricPromptScreen : AnalyticsScreenEvent {
        override val name: String = "enable_biometric_prompt"
        override val properties: Map<String, Any>? = null
    }

    object JoinWaitListScreen : AnalyticsScreenEvent {
        override val name: String = "join_waitlist"
        override val properties: Map<String, Any>? = null
    }

    object SignupScreen : AnalyticsScreenEvent {
        override val name: String = "signup"
        override val properties: Map<String, Any>? = null
    }

    object SignupRecoveryKeyPromptScreen : AnalyticsScreenEvent {
        override val name: String = "signup_recovery_key_prompt"
        override val properties: Map<String, Any>? = null
    }

    object LoginScreen : AnalyticsScreenEvent {
        override val name: String = "login"
        override val properties: Map<String, Any>? = null
    }

    object WelcomeScreen : AnalyticsScreenEvent {
        override val name: String = "welcome"
        override val properties: Map<String, Any>? = null
    }

    object AppLockScreen : AnalyticsScreenEvent {
        override val name: String = "app_lock"
        override val properties: Map<String, Any>? = null
    }

    /**
     * The sent name differs from the object name; search by this string when tracing it in
     * analytics data.
     */
    object InitialDataSetupScreen : AnalyticsScreenEvent {
        override val name: String = "initial_data_preloading"
        override val properties: Map<String, Any>? = null
    }

    object AccountMigrationScreen : AnalyticsScreenEvent {
        override val name: String = "account_migration"
        override val properties: Map<String, Any>? = null
    }

    object DownloadExtensionScreen : AnalyticsScreenEvent {
        override val name: String = "download_extension"
        override val properties: Map<String, Any>? = null
    }

    object AppUpdateScreen : AnalyticsScreenEvent {
        override val name: String = "app_update"
        override val properties: Map<String, Any>? = null
    }

    /**
     * Action events from here on; Crashlytics ignores them and PostHog captures them with the
     * profile's posthogUuid.
     */
    object LoginSuccessEvent : AnalyticsActionEvent {
        override val name: String = "login_success"
        override val properties: Map<String, Any>? = null
    }

    object LoginFailureEvent : AnalyticsActionEvent {
        override val name: String = "login_failure"
        override val properties: Map<String, Any>? = null
    }

    object SignupSuccessEvent : AnalyticsActionEvent {
        override val name: String = "signup_success"
        override val properties: Map<String, Any>? = null
    }

    object SignupFailureEvent : AnalyticsActionEvent {
        override val name: String = "signup_failure"
        override val properties: Map<String, Any>? = null
    }

    /**
     * A data class so each logout carries its own reason and flag; equality and hashCode cover
     * only these two constructor values, since name and properties live in the body.
     */
    data class LogoutEvent(
        val reason: String = "manual logout",
        val manualLogout: Boolean = true,
    ) : AnalyticsActionEvent {
        override val name = "logout"
        /**
         * Built once at construction from the two fields; LogoutEvent() gives {manual_logout=true,
         * reason=manual logout}, and PostHog adds client_platform=Android.
         */
        override val properties =
            mapOf(
                "manual_logout" to manualLogout,
                "reason" to reason
            )

        /**
         * Combines the same two fields the generated equals compares, so equal events hash alike.
         */
        override fun hashCode(): Int = manualLogout.hashCode() * 31 + reason.hashCode()

        /**
         * Omits name and properties, which follow from the two fields.
         */
        override fun toString(): String = "LogoutEvent(manualLogout=$manualLogout, reason=$reason)"
    }

    /**
     * Both unlock events send app_unlocked=true and differ only by name, so the name tells the
     * unlock method apart.
     */
    object AccessAppViaBiometricEvent : AnalyticsActionEvent {
        override val name: String = "biometric_prompt"
        override val properties: Map<String, Any>? =
            mapOf("app_unlocked" to true)
    }

    object AccessAppViaMasterPasswordEvent : AnalyticsActionEvent {
        override val name: String = "app_unlocked_via_master_password"
        override val properties: Map<String, Any>? = mapOf("app_unlocked" to true)
    }
}

/*
 * Collects the settings, profile, account, security and help screens as singleton analytics screen
 * events, plus one action event for a downloaded recovery key. Each object's name getter returns
 * its own screenName constant, and properties is always null, so only the string and the interface
 * set the objects apart. Screen objects implement AnalyticsScreenEvent, while
 * RecoveryKeyDownloaded implements AnalyticsActionEvent under the same name-and-properties shape.
 * Nothing is cached or shared, so any object may be logged at any time and as often as needed.
 */
package app.android.cloaked.analytics.events

import app.android.cloaked.analytics.base.AnalyticsActionEvent
import app.android.cloaked.analytics.base.AnalyticsScreenEvent

object SettingsEvent {

    /**
     * Top-level settings screen, logged as settings. The profile screens below add a suffix to
     * profile, for example ProfileDOBScreen gives profile_dob.
     */
    object SettingsScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "settings"
    }

    object ProfileScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "profile"
    }

    /**
     * The name, gender and address screens follow the same profile_ pattern: profile_name,
     * profile_gender and profile_address.
     */
    object ProfileNameScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "profile_name"
    }

    object ProfileDOBScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "profile_dob"
    }

    object ProfileGenderScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "profile_gender"
    }

    object ProfileAddressScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "profile_address"
    }

    object InviteFriendsScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "invite_friends"
    }

    object RestoreAccountScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "restore_account"
    }

    /**
     * Logged in the plural as app_licenses, even though the object name is singular.
     */
    object AppLicenseScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "app_licenses"
    }

    /**
     * AccountSetting and SubscriptionSetting have no Screen suffix on the object, but they are
     * screen events like the rest. Their strings end in _setting.
     */
    object AccountSetting : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "account_setting"
    }

    object SubscriptionSetting : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "subscription_setting"
    }

    /**
     * The prompt and the full screen log different strings, global_forwarding_prompt and
     * global_forwarding, so a view of the prompt is never counted as a view of the screen.
     */
    object GlobalForwardingPrompt : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "global_forwarding_prompt"
    }

    object GlobalForwardingScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "global_forwarding"
    }

    /**
     * The object name reads like an action, but this is a screen event logged as
     * enable_push_notification.
     */
    object EnablePushNotification : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "enable_push_notification"
    }

    object EmailFormattingSetting : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "email_formatting_setting"
    }

    /**
     * Logged as cloak_daily, with no suffix.
     */
    object CloakDailyScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "cloak_daily"
    }

    object SecuritySettingScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "security_setting"
    }

    /**
     * SaveRecoveryKeyScreen marks viewing the screen. The download itself is recorded separately
     * by RecoveryKeyDownloaded at the end of this object.
     */
    object SaveRecoveryKeyScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "save_recovery_key"
    }

    /**
     * Logged as verify_recovery_key_password. This string and account_change_password each stay
     * distinct from the plain security_setting screen.
     */
    object VerifyRecoveryKeyPasswordScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "verify_recovery_key_password"
    }

    object AccountChangePasswordScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "account_change_password"
    }

    /**
     * Deletion and its confirmation log different strings, account_deletion and
     * account_deletion_confirmation, so the two views can be counted apart.
     */
    object AccountDeletionScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "account_deletion"
    }

    object AccountDeletionConfirmationScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "account_deletion_confirmation"
    }

    /**
     * Logged as the lower-case literal zendesk. As with the other screens, the string lives only
     * in screenName.
     */
    object ZendeskScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "zendesk"
    }

    /**
     * The only action event in this file, yet it keeps the screenName property. Its name still
     * returns that property, so it is sent as recovery_key_downloaded with null properties.
     */
    object RecoveryKeyDownloaded : AnalyticsActionEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "recovery_key_downloaded"
    }
}

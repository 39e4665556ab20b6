/*
 * Names the screens of the account recovery flow as singleton analytics screen events: picking
 * phone or email recovery, entering and verifying the value, and success. Each object keeps its
 * string in screenName, forwards it unchanged as name and returns null properties. Nothing here is
 * stored or shared between events, so the order in which the flow is logged comes from the
 * callers. Each string must stay unique so the views in reports do not merge.
 */
package app.android.cloaked.analytics.events

import app.android.cloaked.analytics.base.AnalyticsScreenEvent

object RecoveryInfoEvent {

    object AccountRecoveryScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "account_recovery"
    }

    /**
     * The two selection events are separate from the account_phone_recovery and
     * account_email_recovery screens further down. Reusing one string for both would merge their
     * counts.
     */
    object PhoneRecoverySelection : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "phone_recovery_selection"
    }

    object EmailRecoverySelection : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "email_recovery_selection"
    }

    object AccountPhoneRecoveryScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "account_phone_recovery"
    }

    object AccountEmailRecoveryScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "account_email_recovery"
    }

    /**
     * Logged as add_usa_phone_number. AddUSPhoneNumberSuccessScreen adds _success to this same
     * string, which keeps the pair easy to match.
     */
    object AddUSPhoneNumberScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "add_usa_phone_number"
    }

    /**
     * The phone and email input screens share the input_ prefix and the _verification suffix, for
     * example input_phone_verification and input_email_verification.
     */
    object PhoneVerificationInputScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "input_phone_verification"
    }

    /**
     * OTP entry has its own string, otp_verification, apart from the two input screens.
     */
    object OtpVerificationScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "otp_verification"
    }

    object EmailVerificationInputScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "input_email_verification"
    }

    /**
     * VerificationScreen logs verification_success, not the object's name. Renaming the object
     * leaves reported data unchanged, but editing this string splits the history.
     */
    object VerificationScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "verification_success"
    }

    object AddUSPhoneNumberSuccessScreen : AnalyticsScreenEvent {
        override val name: String
            get() = screenName

        override val properties: Map<String, Any>?
            get() = null

        val screenName: String
            get() = "add_usa_phone_number_success"
    }
}

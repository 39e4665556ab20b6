/*
 * Defines the analytics screen events for multi-factor authentication: setup and its verification,
 * TOTP setup, the method and device lists, authorisation, disabling and removal. Each one is a
 * singleton with a fixed name.
 */
package app.android.cloaked.analytics.events

import app.android.cloaked.analytics.base.AnalyticsScreenEvent

object MfaEvent {

    object MFASetupScreen : AnalyticsScreenEvent {
        private const val screenName = "mfa_setup"
        override val name = screenName
    }

    /**
     * Its name adds a _verify suffix to the mfa_setup name, so these remain two distinct screen
     * names.
     */
    object MFASetupVerifyScreen : AnalyticsScreenEvent {
        private const val screenName = "mfa_setup_verify"
        override val name = screenName
    }

    object MFATotpSetupScreen : AnalyticsScreenEvent {
        private const val screenName = "mfa_totp_setup"
        override val name = screenName
    }

    object MFAListingScreen : AnalyticsScreenEvent {
        private const val screenName = "mfa_list"
        override val name = screenName
    }

    /**
     * mfa_device_listing is a separate name from the mfa_list used for MFAListingScreen.
     */
    object MFADeviceListingScreen : AnalyticsScreenEvent {
        private const val screenName = "mfa_device_listing"
        override val name = screenName
    }

    object MfaAuthorizeScreen : AnalyticsScreenEvent {
        private const val screenName = "mfa_authorize"
        override val name = screenName
    }

    object MfaDisableScreen : AnalyticsScreenEvent {
        private const val screenName = "mfa_disable"
        override val name = screenName
    }

    object MfaRemoveScreen : AnalyticsScreenEvent {
        private const val screenName = "mfa_remove"
        override val name = screenName
    }
}

/*
 * Defines the analytics screen events for the TOTP screens: the list, the options, adding one and
 * attaching one to an identity. Each is a singleton that reports a fixed screen name and no
 * properties, so tracking one needs no arguments and every send is identical.
 */
package app.android.cloaked.analytics.events

import app.android.cloaked.analytics.base.AnalyticsScreenEvent

object TotpEvent {

    object TotpListingScreen : AnalyticsScreenEvent {
        private val SCREEN_NAME = "totp_list"

        override val name: String
            get() = SCREEN_NAME
        override val properties: Map<String, Any>?
            get() = null
    }

    object TotpOptionsScreen : AnalyticsScreenEvent {
        private val SCREEN_NAME = "totp_options"

        override val name: String
            get() = SCREEN_NAME
        override val properties: Map<String, Any>?
            get() = null
    }

    object AddTotpScreen : AnalyticsScreenEvent {
        private val SCREEN_NAME = "add_totp"

        override val name: String
            get() = SCREEN_NAME
        override val properties: Map<String, Any>?
            get() = null
    }

    object AttachTotpToIdentityScreen : AnalyticsScreenEvent {
        private val SCREEN_NAME = "attach_totp_to_identity"

        override val name: String
            get() = SCREEN_NAME
        override val properties: Map<String, Any>?
            get() = null
    }
}

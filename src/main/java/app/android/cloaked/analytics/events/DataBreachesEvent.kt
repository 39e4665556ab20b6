/*
 * Declares the data breaches feature's analytics events as four singleton classes under one
 * object: one screen event and three plain events. Each has a fixed name and no properties, so a
 * sender can pass the class name (its companion) or its instance, and both report the same name
 * string.
 */
package app.android.cloaked.analytics.events

import app.android.cloaked.analytics.base.AnalyticsEvent
import app.android.cloaked.analytics.base.AnalyticsScreenEvent

object DataBreachesEvent {

    /**
     * Each event is a singleton: the private constructor leaves the companion instance as the only
     * instance. The companion is itself the event under the same name, so callers send
     * DataBreachesScreen or DataBreachesScreen.instance.
     */
    class DataBreachesScreen private constructor() : AnalyticsScreenEvent {
        companion object : AnalyticsScreenEvent {
            val instance = DataBreachesScreen()
            /**
             * This is a computed getter rather than a stored field. The companion builds instance
             * first, and that instance reads this name while it is being built, so a getter
             * returns the literal even during that construction.
             */
            override val name get() = "data_breaches_screen"
        }
        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    class BannerShown private constructor() : AnalyticsEvent {
        companion object : AnalyticsEvent {
            val instance = BannerShown()
            override val name get() = "data_breaches_banner_shown"
        }
        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    class ChangeLoginClicked private constructor() : AnalyticsEvent {
        companion object : AnalyticsEvent {
            val instance = ChangeLoginClicked()
            override val name get() = "data_breaches_change_login_clicked"
        }
        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    class CreateIdentityClicked private constructor() : AnalyticsEvent {
        companion object : AnalyticsEvent {
            val instance = CreateIdentityClicked()
            override val name get() = "data_breaches_create_identity_clicked"
        }
        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }
}

/*
 * Defines the home page and profile menu analytics events, grouped under one object. Events with
 * nothing to vary are singletons whose companion and instance share one name and carry no
 * properties. Events that take a parameter are data classes that build their one-entry properties
 * map once, at construction. Three are screen events and the rest are action events, and two
 * different classes send the same event name and differ only in their properties.
 */
package app.android.cloaked.analytics.events

import app.android.cloaked.analytics.base.AnalyticsActionEvent
import app.android.cloaked.analytics.base.AnalyticsScreenEvent
import app.android.cloaked.features.common.CloakIdentifierType

object HomeEvent {
    /**
     * The singleton events' companions are themselves the events under the same names, so callers
     * send HomeScreen or HomeScreen.instance.
     */
    class HomeScreen private constructor() : AnalyticsScreenEvent {
        companion object : AnalyticsScreenEvent {
            val instance = HomeScreen()
            /**
             * Kept as a getter so the instance created during companion setup can read it through
             * Companion.name before any stored companion field would be set.
             */
            override val name get() = "mobile_home_page"
        }
        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    /**
     * Because this is a data class, two events for the same identifier type compare equal and have
     * the same hash.
     */
    data class GenerateIdentifierClickEvent(val identifierType: CloakIdentifierType) :
        AnalyticsActionEvent {
        override val name = "user_clicked_mobilehomepagegenerate"
        override val properties = mapOf(
            // Label chosen by the identifier type's position in the enum
            "identifier" to when (identifierType.ordinal) {
                0 -> "phone_number"
                1 -> "email"
                2 -> "password"
                3 -> "username"
                else -> ""
            }
        )
    }

    class RecentlyUsedIdentityClickEvent private constructor() : AnalyticsActionEvent {
        companion object : AnalyticsActionEvent {
            val instance = RecentlyUsedIdentityClickEvent()
            override val name get() = "user_clicked_recentlyusedidentities"
        }
        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    class ReferFriendsClickEvent private constructor() : AnalyticsActionEvent {
        companion object : AnalyticsActionEvent {
            val instance = ReferFriendsClickEvent()
            override val name get() = "user_clicked_homereferralbanner"
        }
        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    class ProfileMenuScreen private constructor() : AnalyticsScreenEvent {
        companion object : AnalyticsScreenEvent {
            val instance = ProfileMenuScreen()
            override val name get() = "profile_menu"
        }
        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    /**
     * menu_option holds the caller's string exactly as given, for example
     * ProfileMenuOptionEvent("settings") sends menu_option = settings.
     */
    data class ProfileMenuOptionEvent(val menuOption: String) : AnalyticsActionEvent {
        override val name = "user_clicked_profilemenuoptions"
        override val properties = mapOf(
            "menu_option" to menuOption
        )
    }

    /**
     * The drawer's FAQs item, reported like the other profile menu options.
     */
    class FAQMenuTapped : AnalyticsActionEvent {
        override val name = "user_clicked_profilemenuoptions"
        override val properties = mapOf(
            "menu_option" to "faqs"
        )
    }

    class CreateIdentityWithPlusButton private constructor() : AnalyticsActionEvent {
        companion object : AnalyticsActionEvent {
            val instance = CreateIdentityWithPlusButton()
            override val name get() = "user_clicked_mobilehomepageplusbutton"
        }
        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    data class QuickLinksClickEvent(val linkName: String) : AnalyticsActionEvent {
        override val name = "user_clicked_mobilequicklinks"
        override val properties = mapOf(
            "link_name" to linkName
        )
    }

    class ActionItemsScreen private constructor() : AnalyticsScreenEvent {
        companion object : AnalyticsScreenEvent {
            val instance = ActionItemsScreen()
            override val name get() = "action_items_full_screen"
        }
        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    /**
     * action_item carries the caller's string unchanged. ActionItemsScreen above reports the
     * full-screen view under its own name, so the view and the item clicks are counted separately.
     */
    data class ActionItemsClickEvent(val actionItem: String) : AnalyticsActionEvent {
        override val name = "user_clicked_action_item"
        override val properties = mapOf(
            "action_item" to actionItem
        )
    }

    class GetStartedClickEvent private constructor() : AnalyticsActionEvent {
        companion object : AnalyticsActionEvent {
            val instance = GetStartedClickEvent()
            override val name get() = "user_clicked_getstartedbanner"
        }
        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }
    /**
     * Pairs with GetStartedClickEvent for the same banner. One sends user_clicked_getstartedbanner
     * and the other user_cleared_getstartedbanner, so the two outcomes are told apart by name
     * alone.
     */
    class GetStartedDismissClickEvent private constructor() : AnalyticsActionEvent {
        companion object : AnalyticsActionEvent {
            val instance = GetStartedDismissClickEvent()
            override val name get() = "user_cleared_getstartedbanner"
        }
        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }
}

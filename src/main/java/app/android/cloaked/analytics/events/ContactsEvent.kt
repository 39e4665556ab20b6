/*
 * Groups contact-related analytics events: seven screen objects and two action objects, all
 * without properties, so PostHog receives only the client_platform key for each.
 */
package app.android.cloaked.analytics.events

import app.android.cloaked.analytics.base.AnalyticsActionEvent
import app.android.cloaked.analytics.base.AnalyticsScreenEvent

object ContactsEvent {
    object ContactsListScreen : AnalyticsScreenEvent {
        override val name: String = "contacts_list"
        override val properties: Map<String, Any>? = null
    }

    /**
     * The sent name is plural, unlike the object name.
     */
    object PendingContactScreen : AnalyticsScreenEvent {
        override val name: String = "pending_contacts"
        override val properties: Map<String, Any>? = null
    }

    /**
     * Action events: Crashlytics skips them and PostHog captures them under the profile's
     * posthogUuid, which is null when getUserProfile returns no profile.
     */
    object ApprovedContact : AnalyticsActionEvent {
        override val name: String = "approved_contact"
        override val properties: Map<String, Any>? = null
    }

    object UserHasContacts : AnalyticsActionEvent {
        override val name: String = "user_has_one_or_more_contacts"
        override val properties: Map<String, Any>? = null
    }

    object ContactDetailScreen : AnalyticsScreenEvent {
        override val name: String = "contact_detail"
        override val properties: Map<String, Any>? = null
    }

    object AddApprovedContactScreen : AnalyticsScreenEvent {
        override val name: String = "add_approved_contact"
        override val properties: Map<String, Any>? = null
    }

    /**
     * The sent name is contact_syncing_info, not the object name, so analytics data uses that
     * string.
     */
    object ContactSyncScreen : AnalyticsScreenEvent {
        override val name: String = "contact_syncing_info"
        override val properties: Map<String, Any>? = null
    }

    object EditContactNameScreen : AnalyticsScreenEvent {
        override val name: String = "edit_contact_name"
        override val properties: Map<String, Any>? = null
    }

    /**
     * Last screen event; like the others, opening it overwrites the Crashlytics current_screen
     * key.
     */
    object ContactUnblockScreen : AnalyticsScreenEvent {
        override val name: String = "contact_unblock"
        override val properties: Map<String, Any>? = null
    }
}

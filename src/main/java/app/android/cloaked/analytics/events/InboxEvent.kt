/*
 * Defines the analytics screen events for the inbox, the per-identity inbox, pending requests and
 * the email, conversation and call-log views. Each is a singleton whose name is a fixed private
 * constant, passed as the object itself when a screen is reported.
 */
package app.android.cloaked.analytics.events

import app.android.cloaked.analytics.base.AnalyticsScreenEvent

object InboxEvent {
    object InboxScreen : AnalyticsScreenEvent {
        private const val screenName = "inbox"
        override val name = screenName
    }

    object IdentityInboxScreen : AnalyticsScreenEvent {
        private const val screenName = "identity_inbox"
        override val name = screenName
    }

    object PendingRequests : AnalyticsScreenEvent {
        private const val screenName = "pending_requests"
        override val name = screenName
    }

    object EmailDetailScreen : AnalyticsScreenEvent {
        private const val screenName = "email_detail"
        override val name = screenName
    }

    object PhoneConversationDetailScreen : AnalyticsScreenEvent {
        private const val screenName = "phone_conversation_detail"
        override val name = screenName
    }

    object CallsLogScreen : AnalyticsScreenEvent {
        /**
         * Only screenName decides what is reported, so CallsLogScreen reports call_log.
         */
        private const val screenName = "call_log"
        override val name = screenName
    }
}

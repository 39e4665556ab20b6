@file:JvmName("SeldevelManagerKt")

package app.android.cloaked.features.seldevel

import app.android.cloaked.analytics.base.AnalyticsEvent
import app.android.cloaked.analytics.events.AuthenticationEvent
import app.android.cloaked.analytics.events.ContactsEvent
import app.android.cloaked.analytics.events.IdentityEvent
import app.android.cloaked.analytics.events.InboxEvent
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.events.SubscriptionEvent

/**
 * Maps analytics events to the event names used in Seldevel,
 * falling back to the event's own name.
 */
fun resolveEventName(event: AnalyticsEvent) = when (event) {
  // --- INBOX ---
  is InboxEvent.CallsLogScreen -> "calls_screen"

  is InboxEvent.InboxScreen -> "inbox_screen"

  // --- CONTACTS ---
  is ContactsEvent.ContactsListScreen -> "contacts_list_screen"

  is InboxEvent.PendingRequests -> "requests"

  // --- IDENTITY ---
  is IdentityEvent.IdentityListScreen -> "identity_list_screen"

  is IdentityEvent.ShareIdentityPermissionsScreen -> "share_identity_permissions_screen"

  is IdentityEvent.ShareIdentitySummaryScreen -> "share_identity_summary_screen"

  is InboxEvent.PhoneConversationDetailScreen -> "phone_conversation_detail_screen"
  is InboxEvent.EmailDetailScreen -> "email_detail_screen"
  is IdentityEvent.CommSettingsReachabilityScreen -> "comm_settings_reachability_screen"
  is IdentityEvent.CommSettingsForwardingScreen -> "comm_settings_forwarding_screen"
  is SubscriptionEvent.CheckoutScreen -> "checkout_screen"
  is SettingsEvent.SettingsScreen -> "settings_screen"

  is AuthenticationEvent.DownloadExtensionScreen -> "download_extension"

  else -> event.name
}

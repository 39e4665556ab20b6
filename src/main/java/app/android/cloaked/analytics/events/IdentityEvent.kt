/*
 * Defines the analytics events for identity settings, identity details, sharing and communication
 * settings, all nested in one IdentityEvent namespace. Screen events are singleton objects whose
 * name is a fixed string, so the object itself is passed wherever a screen event is expected.
 * Action events are data classes: their name and properties map are worked out from the
 * constructor arguments once, when the instance is built, and cannot change afterwards. Two events
 * built from equal arguments are equal and carry the same name and properties.
 */
package app.android.cloaked.analytics.events

import app.android.cloaked.analytics.base.AnalyticsActionEvent
import app.android.cloaked.analytics.base.AnalyticsScreenEvent
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CommunicationFilterRule
import app.android.cloaked.domain.entities.ContactType
import java.util.Locale

object IdentityEvent {
    // Settings Screens
    object IdentitySettingsScreen : AnalyticsScreenEvent {
        /**
         * A private const is inlined at compile time, and name hands it out through the
         * AnalyticsScreenEvent contract; every screen object below follows this same pattern.
         */
        private const val screenName = "identity_settings"
        override val name = screenName
    }
    object IdentityName : AnalyticsScreenEvent {
        private const val screenName = "identity_name_info"
        override val name = screenName
    }

    object IdentityEditUsername : AnalyticsScreenEvent {
        private const val screenName = "edit_identity_username"
        override val name = screenName
    }

    object IdentityEditPassword : AnalyticsScreenEvent {
        private const val screenName = "edit_identity_password"
        override val name = screenName
    }

    object IdentityPhoneRerollNumber : AnalyticsScreenEvent {
        private const val screenName = "phone_reroll_information"
        override val name = screenName
    }

    object IdentityIdentifiersDetail : AnalyticsScreenEvent {
        private const val screenName = "edit_cloak_identifiers_detail"
        override val name = screenName
    }

    object OpenedIdentity : AnalyticsScreenEvent {
        private const val screenName = "opened_identity"
        override val name = screenName
    }

    data class InitActivityCompose(
        val activityType: ActivityType = ActivityType.Email,
    ) : AnalyticsActionEvent {
        override val name = "user_clicked_compose"
        override val properties = mapOf("activity_type" to "email")
    }

    data class RestrictionChanged(
        val activityType: ActivityType,
        val comFilterRule: CommunicationFilterRule,
    ) : AnalyticsActionEvent {
        /**
         * The when is an expression with no else branch, so a new ActivityType value will not
         * compile here until it is given its own event name.
         */
        private val eventName: String = when (activityType) {
            ActivityType.Message -> {
                "user_changed_phonenumber_sms_restriction"
            }
            ActivityType.Email -> {
                "user_changed_email_restriction"
            }
            ActivityType.Call -> {
                "user_changed_phonenumber_calls_restriction"
            }
        }
        override val name: String = eventName
        /**
         * Built from the rule when the instance is created, for example
         * RestrictionChanged(ActivityType.Call, CommunicationFilterRule.ManualScreen) gives the
         * name user_changed_phonenumber_calls_restriction and restriction_status request_approval.
         */
        override val properties = mapOf("restriction_status" to when (comFilterRule) {
            CommunicationFilterRule.AcceptAll -> "unrestricted"
            CommunicationFilterRule.ManualScreen -> "request_approval"
            CommunicationFilterRule.BlockAll -> "block"
        })
    }

    data class ForwardingChanged(
        val contactType: ContactType,
        val forwardingOn: Boolean,
    ) : AnalyticsActionEvent {
        /**
         * Covers the two ContactType values; as with the restriction event, a new value will not
         * compile here until it has a name.
         */
        private val eventName: String = when (contactType) {
            ContactType.EMAIL -> {
                "user_changed_email_forwarding"
            }
            ContactType.PHONE -> {
                "user_changed_phone_forwarding"
            }
        }
        override val name: String = eventName
        /**
         * The value is the Boolean itself, not a string, so ForwardingChanged(ContactType.PHONE,
         * true) sends forwarding_on as true under user_changed_phone_forwarding.
         */
        override val properties = mapOf("forwarding_on" to forwardingOn)
    }

    data class PhoneNumberLocked(
        val isLocked: Boolean,
    ) : AnalyticsActionEvent {
        override val name = "user_changed_phonenumber_locked"
        /**
         * Carries the lock state as a Boolean under the single key locked; the event name stays
         * the same whether the number is being locked or unlocked.
         */
        override val properties = mapOf("locked" to isLocked)
    }

    data class CopyIdentifier(
        val type: String,
        val isCloaked: Boolean,
        val cloakId: Long,
    ) : AnalyticsActionEvent {
        override val name = "user_copied_identifier"
        /**
         * Locale.ROOT makes the lowercasing independent of the device language, so an input of
         * EMAIL always becomes email; the map mixes String, Boolean and Long values, so its value
         * type is inferred as Any.
         */
        override val properties = mapOf(
            "field_copied" to type.lowercase(Locale.ROOT),
            "field_cloaked" to isCloaked,
            "cloak_id" to cloakId,
        )
    }

    object IdentityDetailEditEmailAddress : AnalyticsScreenEvent {
        private const val screenName = "identity_details_edit_email"
        override val name = screenName
    }

    object IdentityDetailEditPhoneNumber : AnalyticsScreenEvent {
        private const val screenName = "identity_details_edit_phone_number"
        override val name = screenName
    }

    // Share Identity
    object ShareIdentitySummaryScreen : AnalyticsScreenEvent {
        private const val screenName = "share_identity_summary"
        override val name = screenName
    }

    object ShareIdentityPermissionsScreen : AnalyticsScreenEvent {
        private const val screenName = "share_identity_permissions"
        override val name = screenName
    }

    // Communication Settings
    object CommSettingsForwardingScreen : AnalyticsScreenEvent {
        private const val screenName = "comm_settings_forwarding"
        override val name = screenName
    }

    object CommSettingsReachabilityScreen : AnalyticsScreenEvent {
        private const val screenName = "comm_settings_reachability"
        override val name = screenName
    }

    object PhoneCommunicationSetting : AnalyticsScreenEvent {
        /**
         * The reported string need not match the object name, so PhoneCommunicationSetting reports
         * new_identity_phone_communication_setting.
         */
        private const val screenName = "new_identity_phone_communication_setting"
        override val name = screenName
    }

    object EmailCommunicationSetting : AnalyticsScreenEvent {
        private const val screenName = "new_identity_email_communication_setting"
        override val name = screenName
    }

    object IdentityListScreen : AnalyticsScreenEvent {
        private const val screenName = "identity_list"
        override val name = screenName
    }
}

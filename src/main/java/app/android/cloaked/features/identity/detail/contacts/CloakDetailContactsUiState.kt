/*
 * Turns one snapshot of contacts, activities and communication settings into the lists and banner
 * choices a cloak's contacts screen shows. Contacts are grouped by status once. The approved,
 * pending and blocked lists are built from that map, and the empty-state and header choices read
 * those lists plus the settings.
 */
package app.android.cloaked.features.identity.detail.contacts

import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.domain.entities.CommunicationFilterRule
import app.android.cloaked.domain.entities.Contact
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.IdentityCommunicationSettings

data class CloakDetailContactsUiState(
    val allContacts: List<Contact>,
    val activities: List<ActivityInfo>,
    val isLoading: Boolean,
    val isSupportCloak: Boolean,
    val showNoCloakedIdentifierMessage: Boolean,
    val commSettings: IdentityCommunicationSettings?,
) {
    /**
     * Declared lazy, but blockedContacts and approvedEmptyStateType below are eager and read it,
     * so it is built during construction anyway. Eager fields must stay below these delegates, or
     * they would read a delegate that is not yet set.
     */
    val contactsByStatus by lazy { allContacts.groupBy { it.status } }
    val approvedContacts by lazy { (contactsByStatus[ContactStatus.APPROVED] ?: listOf()).map { ContactUiState(it, !isSupportCloak) } }
    /**
     * Pending means status UNKNOWN. Each pending contact is paired with the last activity, in list
     * order, whose contact id matches, or with null when none does.
     */
    val pendingContacts by lazy {
        (contactsByStatus[ContactStatus.UNKNOWN] ?: listOf())
            .map { contact ->
                ContactWithSingleActivityUiState(
                    contactUiState = ContactUiState(contact, !isSupportCloak),
                    activity = activities.findLast { activity ->
                        activity.contact?.contactId == contact.contactId
                    },
                )
            }
    }
    val blockedContacts: List<ContactUiState> = (contactsByStatus[ContactStatus.BLOCKED] ?: listOf()).map { ContactUiState(it, !isSupportCloak) }

    val approvedEmptyStateType: ApprovedContactsEmptyStateType? =
        if (approvedContacts.isNotEmpty()) {
            null
        } else if (commSettings == null || commSettings.blocksAll || commSettings.hasAcceptAllRule) {
            ApprovedContactsEmptyStateType.Default
        } else {
            ApprovedContactsEmptyStateType.ShowChangeCommSettingsOption
        }
    /**
     * Checked in order, and block-all wins. With null settings, the email case compares null
     * against BlockAll and is false, so the result is null.
     */
    val commSettingsHeaderType: ContactsCommSettingsHeaderType? =
        when {
            commSettings?.blocksAll == true -> {
                ContactsCommSettingsHeaderType.NotReceivingActivity
            }

            commSettings?.hasAcceptAllRule == true && approvedContacts.isNotEmpty() -> {
                ContactsCommSettingsHeaderType.ReceivingUnwantedActivity
            }

            commSettings?.forCalls?.phone == null && commSettings?.forEmails?.filterRule == CommunicationFilterRule.BlockAll -> {
                ContactsCommSettingsHeaderType.NotReceivingEmailActivity
            }

            else -> {
                null
            }
        }
}

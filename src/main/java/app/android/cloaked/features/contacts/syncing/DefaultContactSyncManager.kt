/*
 * Mirrors the app's phone contacts into the device address book through a ContactsInteractor, but
 * only while contacts permission is granted and the sync preference is on. Each public method
 * checks isSyncEnabled first. It then uses findSyncedContact to look up entries that carry the
 * app's note and whose number matches the E.164 form of the given numbers. Finally it runs an
 * update, insert or delete on the default dispatcher. Entries written by buildContact carry the
 * same note that the query filters on, so the two must stay in step.
 */
package app.android.cloaked.features.contacts.syncing

import android.content.Context
import app.android.cloaked.R
import app.android.cloaked.common.getE164
import app.android.cloaked.datasource.database.preferences.ContactsSettingsPreferences
import app.android.cloaked.datasource.database.preferences.DefaultContactsSettingsPreferences
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.utils.coroutines.CoroutineDispatcherProvider
import app.android.cloaked.utils.coroutines.DefaultCoroutineDispatcherProvider
import app.android.cloaked.utils.ui.ext.hasContactsPermissions
import contacts.execute
import contacts.ContactFilter
import contacts.ContactsInteractor
import contacts.and
import contacts.buildContactName
import contacts.buildOrganization
import contacts.equal
import contacts.inList
import contacts.ContactData
import contacts.ContactEntry
import contacts.CustomField
import contacts.FieldType
import contacts.Note
import contacts.Organization
import contacts.StructuredName
import contacts.phoneNumbersOf
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DefaultContactSyncManager @Inject constructor(
    @ApplicationContext private val appContext: Context,
    contactsSettingsPreferences: DefaultContactsSettingsPreferences,
    private val contactsInteractor: ContactsInteractor,
    dispatcherProvider: DefaultCoroutineDispatcherProvider
): ContactSyncManager {

    /**
     * The constructor takes concrete types, but they are stored under their interface types, so
     * the rest of the class relies only on those contracts.
     */
    private val contactsSettingsPreferences: ContactsSettingsPreferences = contactsSettingsPreferences
    private val dispatcherProvider: CoroutineDispatcherProvider = dispatcherProvider

    override suspend fun upsertContact(contact: PhoneContact) {
        if (!isSyncEnabled()) return

        // A match is a contact created by this app with the same phone number in E.164 form.
        // When several match, only the first one is updated.
        val existingContacts = findSyncedContact(listOf(contact))
        if (existingContacts.isNotEmpty()) {
            contactsInteractor.update().apply {
                add(
                    existingContacts.first().update {
                        // Only the first raw contact of the matched entry is renamed; an entry
                        // with no raw contacts is left unchanged. The name comes from firstName
                        // and lastName here, while buildContact uses displayName and
                        // secondaryText.
                        rawContacts.firstOrNull()?.let { rawContact ->
                            rawContact.name = buildContactName(
                                StructuredName().apply {
                                    displayName = contact.senderName
                                    givenName = contact.firstName
                                    familyName = contact.lastName
                                }, rawContact.accountId
                            )
                        }
                        // The company is written to the same first raw contact, replacing its
                        // organization.
                        rawContacts.firstOrNull()?.let { rawContact ->
                            rawContact.organization = buildOrganization(
                                Organization().apply {
                                    company = contact.company
                                }, rawContact.accountId
                            )
                        }
                    }
                )
            }.execute(dispatcherProvider.getDefaultDispatcher())

        } else {
            // With no match, a new entry is inserted carrying the app's note, so later calls can
            // find it.
            contactsInteractor.insert().apply {
                add(listOf(contact.buildContact()))
            }.execute(dispatcherProvider.getDefaultDispatcher())
        }
    }

    override suspend fun upsertContacts(contacts: List<PhoneContact>) {
        if (!isSyncEnabled()) return

        // The found contacts are the entries this app created, marked by the note that
        // buildContact writes, so they are counted here as already synced.
        val alreadySyncedContacts = findSyncedContact(contacts)

        // Skip every contact whose number already belongs to one of the found contacts
        val contactsToBeAdded = arrayListOf<PhoneContact>()
        // The labelled return skips to the next contact. For example, given contacts A and B where
        // only B's number in E.164 appears on a found entry, only A is inserted.
        contacts.forEach contactToAdd@ { contact ->
            alreadySyncedContacts.forEach { contactEntry ->
                if (contactEntry.phoneNumbersOf().any { it.number == contact.cloakedContactPhone.getE164() }) {
                    return@contactToAdd
                }
            }
            contactsToBeAdded.add(contact)
        }

        // The insert is executed even when every contact was skipped and the list is empty.
        contactsInteractor.insert().apply {
            add(contactsToBeAdded.map { it.buildContact() })
        }.execute(dispatcherProvider.getDefaultDispatcher())
    }

    override suspend fun replaceContacts(list: List<PhoneContact>) {
        if (!isSyncEnabled()) return

        // Every contact that this app created and whose number matches is deleted.
        val contactsToBeDeleted = findSyncedContact(list)
        // Returning here means no delete request is issued when nothing matches.
        if (contactsToBeDeleted.isEmpty()) {
            return
        }

        contactsInteractor.delete().apply {
            add(contactsToBeDeleted)
        }.execute(dispatcherProvider.getDefaultDispatcher())
    }

    override suspend fun deleteContact(contact: PhoneContact) {
        // Every app-created entry with this number is removed, not just one.
        replaceContacts(listOf(contact))
    }

    // The note marks the contact as created by this app
    private fun PhoneContact.buildContact() = ContactData(
        customFields = arrayListOf(
            CustomField(
                type = FieldType.CUSTOM,
                label = appContext.getString(R.string.phone_label),
                value = this.cloakedContactPhone
            )
        ),
        structuredName = StructuredName(
            displayName = this.senderName,
            givenName = this.displayName,
            familyName = this.secondaryText,
        ),
        organization = Organization(
            company = this.company
        ),
        note = Note(appContext.getString(R.string.app_identification_name))
    )

    private suspend fun findSyncedContact(list: List<PhoneContact>): List<ContactEntry> {
        // Numbers are normalised to E.164 before the query, so they match how stored numbers are
        // compared in upsertContacts.
        val phoneNumbers = list.map { it.cloakedContactPhone.getE164() }
        // Only entries this app created carry the app identification name as their note
        return contactsInteractor.query().apply {
            where {
                (ContactFilter.Note.Text equal appContext.getString(R.string.app_identification_name)) and
                inList(ContactFilter.Phone.Number, phoneNumbers)
            }
        }.execute(dispatcherProvider.getDefaultDispatcher())
    }

    private fun isSyncEnabled(): Boolean {
        // Both conditions must hold; without contacts permission the preference is never read.
        return appContext.hasContactsPermissions() && contactsSettingsPreferences.isSyncEnabled
    }
}

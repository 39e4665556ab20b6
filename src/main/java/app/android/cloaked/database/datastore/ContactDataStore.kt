package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.Contact
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.domain.entities.EmailContactId
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.domain.entities.PhoneContactId
import kotlinx.coroutines.flow.Flow

/**
 * Local storage access for contact-related persistence.
 *
 */
interface ContactDataStore {

    /**
     * Inserts or updates email contacts for a specific identity.
     */
    suspend fun saveEmailContacts(identityId: Long, contacts: List<EmailContact>)

    /** Returns the phone contacts of a specific identity. */
    suspend fun getContactSnapshot(identityId: Long): List<PhoneContact>

    /** Observes contacts of an identity matching the given value. */
    fun observeContactsByValue(identityId: Long, value: String): Flow<List<PhoneContact>>

    /** Returns contacts matching the given value. */
    suspend fun findContactIdByEmail(value: String): List<Contact>

    /** Updates the status for the provided contact ids. */
    suspend fun updateContactStatus(contactIds: List<ContactId>, status: ContactStatus)

    /** Inserts or updates phone contacts for a specific identity. */
    suspend fun savePhoneContacts(identityId: Long, contacts: List<PhoneContact>)

    /**
     * Inserts or updates the given email contacts.
     */
    suspend fun insertEmailContacts(contacts: List<EmailContact>)

    /**
     * Inserts or updates the given phone contacts.
     */
    suspend fun insertPhoneContacts(contacts: List<PhoneContact>)

    /**
     * Returns the phone contact with the given id, or null when none exists.
     */
    suspend fun getPhoneContact(contactId: PhoneContactId): PhoneContact?

    /** Observes all phone contacts. */
    fun observeAllPhoneContacts(): Flow<List<PhoneContact>>

    /**
     * Observes contacts with the given ids.
     */
    fun observeContactsByIds(ids: List<ContactId>): Flow<List<Contact>>

    /**
     * Returns the email contact with the given id, or null when none exists.
     */
    suspend fun getEmailContact(contactId: EmailContactId): EmailContact?

    suspend fun getContactsByIds(ids: List<ContactId>): List<Contact>

    /**
     * Observes one email contact by id; the flow type is non-null, unlike the one-shot
     * getEmailContact.
     */
    fun observeEmailContact(contactId: EmailContactId): Flow<EmailContact>

    /** Observes phone contacts for a specific identity. */
    fun observePhoneContacts(identityId: Long): Flow<List<PhoneContact>>

    /** Deletes the contacts of the given type that belong to the identity with the given id. */
    suspend fun deleteContactsOfIdentity(contactType: ContactType, contactId: Long)

    /**
     * Observes one phone contact by id; the flow type is non-null, unlike the one-shot
     * getPhoneContact.
     */
    fun observePhoneContact(contactId: PhoneContactId): Flow<PhoneContact>

    /**
     * Replaces both name parts of an email contact; each part is non-null, so pass an empty value
     * to clear one.
     */
    suspend fun updateEmailContactValue(contactId: EmailContactId, firstName: String, lastName: String)

    /** Returns contacts with the given status. */
    suspend fun getContactsByStatus(status: ContactStatus?): List<PhoneContact>

    /**
     * Observes email contacts matching the query text across all identities.
     */
    fun searchForEmailContacts(query: String): Flow<List<EmailContact>>

    /**
     * Replaces both name parts of a phone contact; each part is non-null, as in
     * updateEmailContactValue.
     */
    suspend fun updatePhoneContactValue(contactId: PhoneContactId, firstName: String, lastName: String)

    /** Observes email contacts for a specific identity. */
    fun observeEmailContacts(identityId: Long): Flow<List<EmailContact>>
}

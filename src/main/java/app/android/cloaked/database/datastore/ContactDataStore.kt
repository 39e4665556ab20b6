package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.domain.entities.PhoneContact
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

    /** Returns the email contacts of a specific identity. */
    suspend fun getEmailContacts(identityId: Long): List<*>

    /** Observes contacts of an identity matching the given value. */
    fun observeContactsByValue(identityId: Long, value: String): Flow<*>

    /** Returns contacts matching the given value. */
    suspend fun findContactsByValue(value: String): List<*>

    /** Updates the status for the provided contact ids. */
    suspend fun updateContactStatus(contactIds: List<ContactId>, status: ContactStatus)

    /** Inserts or updates phone contacts for a specific identity. */
    suspend fun savePhoneContacts(identityId: Long, contacts: List<PhoneContact>)

    /**
     * Deletes email contacts by id; the list is nullable and untyped, so its element type is fixed
     * by the implementation.
     */
    suspend fun deleteEmailContacts(ids: List<*>?)

    /**
     * Deletes phone contacts by id; the list is nullable and untyped, as in deleteEmailContacts.
     */
    suspend fun deletePhoneContacts(ids: List<*>?)

    /**
     * Returns the phone contact with the given id, or null when none exists.
     */
    suspend fun getPhoneContact(contactId: Long): PhoneContact?

    /** Observes all phone contacts. */
    fun observePhoneContacts(): Flow<List<PhoneContact>>

    /**
     * Observes contacts with the given ids; both the id list and the emitted values are untyped.
     */
    fun observeContactsByIds(ids: List<*>): Flow<*>

    /**
     * Returns the email contact with the given id, or null when none exists.
     */
    suspend fun getEmailContact(contactId: Long): EmailContact?

    suspend fun getContactsByIds(ids: List<*>): List<*>

    /**
     * Observes one email contact by id; the flow type is non-null, unlike the one-shot
     * getEmailContact.
     */
    fun observeEmailContact(contactId: Long): Flow<EmailContact>

    /** Observes phone contacts for a specific identity. */
    fun observePhoneContacts(identityId: Long): Flow<List<PhoneContact>>

    /** Deletes a contact of the given type. */
    suspend fun deleteContact(contactType: ContactType, contactId: Long)

    /**
     * Observes one phone contact by id; the flow type is non-null, unlike the one-shot
     * getPhoneContact.
     */
    fun observePhoneContact(contactId: Long): Flow<PhoneContact>

    /**
     * Replaces both name parts of an email contact; each part is non-null, so pass an empty value
     * to clear one.
     */
    suspend fun updateEmailContactName(contactId: Long, firstName: String, lastName: String)

    /** Returns contacts with the given status. */
    suspend fun getContactsByStatus(status: ContactStatus?): List<*>

    /**
     * Observes email contacts matching the query text across all identities.
     */
    fun searchForEmailContacts(query: String): Flow<List<EmailContact>>

    /**
     * Replaces both name parts of a phone contact; each part is non-null, as in
     * updateEmailContactName.
     */
    suspend fun updatePhoneContactName(contactId: Long, firstName: String, lastName: String)

    /** Observes email contacts for a specific identity. */
    fun observeEmailContacts(identityId: Long): Flow<List<EmailContact>>
}

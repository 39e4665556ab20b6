package app.android.cloaked.repository.contacts

import Ed.Q_2
import Ed.f_2
import Bd.I_2
import Ub.m_2

import app.android.cloaked.domain.entities.Contact
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.identity.DataDownloadState

/**
 * Contacts are addressed by a raw Long in some members and by ContactId in others, so callers must
 * use the member whose parameter type they hold.
 */
interface ContactRepository {
    suspend fun deleteContactById(contactId: Long): m_2<Unit>
    suspend fun deleteAllContacts()
    suspend fun getPhoneContacts(): m_2<List<PhoneContact>>
    suspend fun findEmailContacts(searchQuery: String): f_2<List<EmailContact>>
    /**
     * This and getContactFlow both look up one contact, but they return different wrapper types
     * (Q_2 here, f_2 there), so one cannot stand in for the other.
     */
    fun observeContactById(contactId: Long): Q_2<Contact?>
    suspend fun reloadContactsRange(startIndex: Int, count: Int): m_2<DataDownloadState>
    suspend fun syncContacts(contacts: List<PhoneContact>, updateExisting: Boolean)

    fun createContactLoader(scope: I_2): SimpleCachingDataLoader
    fun observeContactsByIds(contactIds: List<ContactId>): f_2<List<Contact>>

    fun createContactPagingLoader(sections: Long, scope: I_2): SimpleCachingDataLoader

    fun getContactFlow(contactId: ContactId): f_2<Contact?>
    suspend fun loadContactsRange(startIndex: Int, count: Int): m_2<DataDownloadState>
    suspend fun observePhoneContacts(): m_2<List<PhoneContact>>
    suspend fun setContactFavorite(contactId: ContactId, isFavorite: Boolean): m_2<Unit>
    suspend fun updateContactLabel(contactId: ContactId, label: String): m_2<Unit>

    /**
     * The status is nullable, so callers may pass null.
     */
    suspend fun countContactsWithStatus(status: ContactStatus?): Int
    suspend fun filterContacts(contacts: List<Contact>): List<Contact>
}

/*
 * Declares the contract for reading and changing contacts, with nothing implemented here. Calls
 * that can fail return Result, while Flow-returning calls stream contacts or contact lists to
 * collectors. The two loader factories take the caller's CoroutineScope and return
 * SimpleCachingDataLoader instances.
 */
package app.android.cloaked.repository.contacts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

import app.android.cloaked.domain.entities.Contact
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.identity.DataDownloadState

interface ContactRepository {
    suspend fun markPhoneContactUnknown(contactId: Long): Result<Unit>
    suspend fun getStoredApprovedPhoneContacts(): List<PhoneContact>
    suspend fun getPhoneContacts(): Result<List<PhoneContact>>
    /**
     * This is a suspend call that also returns a Flow, so it must be called from a coroutine
     * before there is anything to collect.
     */
    suspend fun findEmailContacts(searchQuery: String): Flow<List<EmailContact>>
    /**
     * The identity's phone and email contacts as stored locally.
     */
    fun observeContactById(identityId: Long): Flow<List<Contact>>
    /**
     * The range is given as a start index plus a count, and the resulting DataDownloadState is
     * only reachable after unwrapping the Result.
     */
    suspend fun reloadContactsRange(startIndex: Int, count: Int): Result<DataDownloadState>
    /**
     * The block flag is passed straight to the implementation.
     */
    suspend fun blockContacts(contactIds: List<ContactId>, blockLocallyFirst: Boolean): Result<Unit>

    fun createContactLoader(scope: CoroutineScope): SimpleCachingDataLoader<List<PhoneContact>>
    fun observeContactsByIds(contactIds: List<ContactId>): Flow<List<Contact>>

    fun createContactPagingLoader(sections: Long, scope: CoroutineScope): SimpleCachingDataLoader<List<Contact>>

    fun getContactFlow(contactId: ContactId): Flow<Contact>
    suspend fun loadContactsRange(startIndex: Int, count: Int): Result<DataDownloadState>
    suspend fun fetchApprovedPhoneContacts(): Result<List<PhoneContact>>
    suspend fun approveContact(contactId: ContactId, approveLocallyFirst: Boolean): Result<Unit>
    suspend fun updateContactLabel(contactId: ContactId, label: String): Result<Unit>

    /**
     * A null status is accepted here.
     */
    suspend fun countContactsWithStatus(status: ContactStatus?): Int
    /**
     * The input and output share one element type, so results can be fed back in.
     */
    suspend fun filterContacts(contacts: List<SetLocalContactStatusData>): List<SetLocalContactStatusData>
}

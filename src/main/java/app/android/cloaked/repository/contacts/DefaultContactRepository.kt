/*
 * Keeps phone and email contacts in a local Realm store in step with a contacts API and, for phone
 * contacts, with a sync manager. Status changes such as block, approve, mark unknown and rename
 * call the API and write the local status either before or after that call, depending on a flag.
 * Approve restores the earlier local status on failure, but block does not roll back. Paged
 * fetches turn DTOs into entities with two mappers taken from the provider at construction, then
 * insert them into the store. Loaders pair the store's observation flows with a load function, and
 * the companion helpers take the repository as an explicit argument.
 */
package app.android.cloaked.repository.contacts

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

import android.content.Context
import app.android.cloaked.analytics.events.ContactsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.database.datastore.RealmContactDataStore
import app.android.cloaked.datasource.network.api.ContactsAPI
import app.android.cloaked.datasource.network.base.toLoadedPageData
import app.android.cloaked.datasource.network.models.EmailContactDTO
import app.android.cloaked.datasource.network.models.PhoneContactDTO
import app.android.cloaked.datasource.network.models.UpdateContactRequest
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.domain.entities.Contact
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.domain.entities.EmailContactId
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.domain.entities.splitName
import app.android.cloaked.features.contacts.syncing.DefaultContactSyncManager
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.mapper.mapToEntities
import app.android.cloaked.repository.base.fetchDataInPages
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.identity.DataDownloadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import timber.log.Timber

class DefaultContactRepository @Inject constructor(
    private val contactsAPI: ContactsAPI,
    internal val contactDataStore: RealmContactDataStore,
    private val contactSyncManager: DefaultContactSyncManager,
    internal val analyticsManager: AnalyticsManager,
    @ApplicationContext context: Context,
    @AppCoroutineScope
    private val applicationScope: CoroutineScope,
    mapperProvider: MapperProvider
) : ContactRepository {

    /**
     * Resolved eagerly by DTO class, so construction throws IllegalArgumentException when the
     * provider has no entry or the entry is not a Mapper. Generic arguments are erased, so the
     * cast checks only the Mapper type itself.
     */
    private val phoneContactMapper: Mapper<PhoneContactDTO, PhoneContact> =
        mapperProvider.mappers[PhoneContactDTO::class.java]?.get() as? Mapper<PhoneContactDTO, PhoneContact>
            ?: throw IllegalArgumentException("No mapper available for type ${PhoneContactDTO::class.simpleName}")

    private val emailContactMapper: Mapper<EmailContactDTO, EmailContact> =
        mapperProvider.mappers[EmailContactDTO::class.java]?.get() as? Mapper<EmailContactDTO, EmailContact>
            ?: throw IllegalArgumentException("No mapper available for type ${EmailContactDTO::class.simpleName}")


    /**
     * Returns success only if every API call succeeded; otherwise it returns the first failure in
     * the order of the given ids.
     */
    override suspend fun blockContacts(
        localContacts: List<ContactId>, blockLocallyFirst: Boolean
    ): Result<Unit> {
        // Read before any status change, so the phone contacts to remove from the sync manager are
        // taken from this snapshot.
        val contacts = contactDataStore.getContactsByIds(localContacts)

        // When set, the local status is changed before the API calls instead of after them
        if (blockLocallyFirst) {
            this.contactDataStore.updateContactStatus(localContacts, ContactStatus.BLOCKED)
        }

        // The work runs as a child of the application scope rather than the caller's coroutine.
        // Each id gets its own runCatching, so one failing call does not stop the calls for the
        // remaining ids.
        val results = applicationScope.async {
            localContacts.map { contactId ->
                runCatching<Unit> {
                    when (contactId) {
                        is PhoneContactId -> {
                            contactsAPI.blockPhoneContact(contactId.value)
                            // Only a phone contact that was in the store at read time is removed
                            // from the sync manager. An id that is missing locally is still
                            // blocked through the API.
                            contacts.filterIsInstance<PhoneContact>()
                                .firstOrNull { it.contactId == contactId }
                                ?.let { contactSyncManager.deleteContact(it) }
                        }
                        is EmailContactId -> contactsAPI.blockEmailContact(contactId.value)
                    }
                }
            }
        }.await()
        // For ids [a, b, c] where only b fails, a and c are still blocked remotely and b's failure
        // is what gets returned.
        val firstFailure = results.firstOrNull { it.isFailure }

        // When blockLocallyFirst is false, the local status becomes BLOCKED only if every API call
        // succeeded. When it is true, the status was already set above and is not rolled back on
        // failure.
        if (firstFailure == null && !blockLocallyFirst) {
            this.contactDataStore.updateContactStatus(localContacts, ContactStatus.BLOCKED)
        }

        return firstFailure ?: Result.success(Unit)
    }

    /**
     * The contact to remove from sync is built from the API response, not from the store. If any
     * step throws, the later steps are skipped and the exception becomes the failure result.
     */
    override suspend fun markPhoneContactUnknown(contactId: Long): Result<Unit> = runCatching {
        val contact = contactsAPI.markPhoneContactUnknown(contactId).let(phoneContactMapper::toEntity)
        contactDataStore.updateContactStatus(listOf(PhoneContactId(contactId)), ContactStatus.UNKNOWN)
        contactSyncManager.deleteContact(contact)
    }

    /**
     * Fetches one page of approved email contacts and stores it. A null results list is inserted
     * as mapped and counted as 0 in the returned state.
     */
    override suspend fun reloadContactsRange(pageSize: Int, page: Int): Result<DataDownloadState> = runCatching {
        val contacts = contactsAPI.getEmailContacts(
            pageSize = pageSize, pageNumber = page, status = ContactStatus.APPROVED.value
        )
        contactDataStore.insertEmailContacts(emailContactMapper.mapToEntities(contacts.results))
        DataDownloadState(contacts.results?.size ?: 0, contacts.hasNextPage())
    }

    /**
     * Same as the method above but for phone contacts: one page with the approved status filter is
     * fetched and inserted.
     */
    override suspend fun loadContactsRange(pageSize: Int, page: Int): Result<DataDownloadState> = runCatching {
        val contacts = contactsAPI.getPhoneContacts(
            pageSize = pageSize, pageNumber = page, status = ContactStatus.APPROVED.value
        )
        contactDataStore.insertPhoneContacts(phoneContactMapper.mapToEntities(contacts.results))
        DataDownloadState(contacts.results?.size ?: 0, contacts.hasNextPage())
    }

    /**
     * The loader emits from the store's phone contact flow and starts its load at once.
     */
    override fun createContactLoader(coroutineScope: CoroutineScope): SimpleCachingDataLoader<List<PhoneContact>> {
        return SimpleCachingDataLoader(
            cachedDataFlow = contactDataStore.observeAllPhoneContacts(),
            loadData = { refreshAllPhoneContacts(this@DefaultContactRepository) },
            startLoading = true,
            coroutineScope = coroutineScope
        )
    }

    /**
     * Renames a contact by splitting the label into first and last name. The API is called first,
     * then the store is updated, so a failed API call leaves the local name unchanged.
     */
    override suspend fun updateContactLabel(contactId: ContactId, label: String): Result<Unit> = runCatching {
        when (contactId) {
            is PhoneContactId -> {
                val oldContact = contactDataStore.getPhoneContact(contactId)
                // A label equal to the stored combined label does nothing. If the contact is not
                // stored, oldContact is null, the comparison is true, and the API and store are
                // still updated while the sync step is skipped.
                if (oldContact?.combinedLabel != label) {
                    val (firstName, lastName) = label.splitName()
                    contactsAPI.updatePhoneContact(contactId = contactId.value, UpdateContactRequest(firstName, lastName))
                    contactDataStore.updatePhoneContactValue(contactId, firstName, lastName)
                    oldContact?.copy(firstName = firstName, lastName = lastName)?.let{
                        // The renamed copy is upserted into sync when it hasName(), and deleted
                        // from sync otherwise.
                        if (it.hasName())  contactSyncManager.upsertContact(it)
                        else contactSyncManager.deleteContact(it)
                    }
                }
            }
            is EmailContactId -> {
                val oldContact = contactDataStore.getEmailContact(contactId)
                if (oldContact?.combinedLabel != label) {
                    val (firstName, lastName) = label.splitName()
                    contactsAPI.updateEmailContact(contactId.value, UpdateContactRequest(firstName, lastName))
                    contactDataStore.updateEmailContactValue(contactId, firstName, lastName)
                }
            }
        }
    }.onFailure {
        // The failure is only logged here and is still returned to the caller.
        Timber.e(it, "Failed to update contact name")
    }

    override suspend fun getPhoneContacts(): Result<List<PhoneContact>> = runCatching {
        // No status filter is passed here, unlike fetchApprovedPhoneContacts. Every page of
        // 100 is fetched and then cached locally in one insert.
        val allContacts = fetchDataInPages { page ->
            contactsAPI.getPhoneContacts(
                pageSize = 100,
                pageNumber = page
            ).toLoadedPageData { phoneContactMapper.mapToEntities(it) }
        }.also {
            // The whole list is inserted only after every page has loaded, so a failure on any
            // page stores nothing.
            contactDataStore.insertPhoneContacts(it)
        }
        allContacts
    }

    /**
     * Despite its parameter name, this emits phone contacts followed by email contacts for one
     * identity. It emits whenever either flow emits, once both flows have produced a value.
     */
    override fun observeContactById(identityId: Long): Flow<List<Contact>> =
        contactDataStore.observePhoneContacts(identityId).combine(
            contactDataStore.observeEmailContacts(identityId)
        ) { phoneContacts, emailContacts -> phoneContacts + emailContacts }

    /**
     * Writes each given status locally, grouped into three batch updates. Entries with any other
     * status are not written.
     */
    override suspend fun filterContacts(contacts: List<SetLocalContactStatusData>): List<SetLocalContactStatusData> {
        // Read before the three updates, and the returned pairs come from this read. Ids not found
        // in the store are absent from the result.
        val emailContacts = contactDataStore.getContactsByIds(contacts.map { it.contactId })
        val blockedContacts = contacts.filter { it.status == ContactStatus.BLOCKED }
        val approvedContacts = contacts.filter { it.status == ContactStatus.APPROVED }
        val unknownContacts = contacts.filter { it.status == ContactStatus.UNKNOWN }

        contactDataStore.updateContactStatus(blockedContacts.map { it.contactId }, ContactStatus.BLOCKED)
        contactDataStore.updateContactStatus(approvedContacts.map { it.contactId }, ContactStatus.APPROVED)
        contactDataStore.updateContactStatus(unknownContacts.map { it.contactId }, ContactStatus.UNKNOWN)

        return emailContacts.map { SetLocalContactStatusData(contactId = it.contactId, status = it.status) }
    }

    /**
     * The branch is chosen by the id's type, so the flow watches either the email table or the
     * phone table.
     */
    override fun getContactFlow(contactId: ContactId): Flow<Contact> = when (contactId) {
        is EmailContactId -> contactDataStore.observeEmailContact(contactId)
        is PhoneContactId -> contactDataStore.observePhoneContact(contactId)
    }

    /**
     * Runs the approval in the application scope and tracks the analytics event only when the
     * result is a success.
     */
    override suspend fun approveContact(contactId: ContactId, approveLocallyFirst: Boolean): Result<Unit> {
        return applicationScope.async {
            when (contactId) {
                is PhoneContactId -> approvePhoneContact(this@DefaultContactRepository, contactId.value, approveLocallyFirst)
                is EmailContactId -> approveEmailContact(this@DefaultContactRepository, contactId.value, approveLocallyFirst)
            }
        }.await().onSuccess {
            analyticsManager.track(ContactsEvent.ApprovedContact)
        }
    }

    override suspend fun findEmailContacts(query: String): Flow<List<EmailContact>> {
        return contactDataStore.searchForEmailContacts(query)
    }

    /**
     * Same paging as getPhoneContacts, with 100 per page, but restricted to approved contacts
     * before they are cached.
     */
    override suspend fun fetchApprovedPhoneContacts(): Result<List<PhoneContact>> {
        return runCatching {
            val allContacts = fetchDataInPages { page ->
                contactsAPI.getPhoneContacts(
                    pageSize = 100,
                    pageNumber = page,
                    status = ContactStatus.APPROVED.value
                ).toLoadedPageData { phoneContactMapper.mapToEntities(it) }
            }.also {
                contactDataStore.insertPhoneContacts(it)
            }

            allContacts
        }
    }

    /**
     * Emits combined phone and email contacts for the identity from the store, and starts the
     * identity sync immediately.
     */
    override fun createContactPagingLoader(
        identityId: Long, coroutineScope: CoroutineScope
    ): SimpleCachingDataLoader<List<Contact>> = SimpleCachingDataLoader(
        cachedDataFlow = contactDataStore.observePhoneContacts(identityId)
            .combine(contactDataStore.observeEmailContacts(identityId)) { phoneContacts, emailContacts ->
                phoneContacts + emailContacts
            },
        loadData = { syncAllContactsForIdentity(this@DefaultContactRepository, identityId) },
        coroutineScope = coroutineScope,
        startLoading = true
    )

    override fun observeContactsByIds(contactIds: List<ContactId>): Flow<List<Contact>> {
        return contactDataStore.observeContactsByIds(contactIds)
    }

    /**
     * Requests a single item per list only to read totalCount. A null status sends no status
     * filter. For example, 3 phone and 5 email contacts give 8. Any thrown error, from either
     * call, yields -1.
     */
    override suspend fun countContactsWithStatus(status: ContactStatus?): Int {
        return try {
            contactsAPI.getPhoneContacts(1, 1, status = status?.value).totalCount +
                    contactsAPI.getEmailContacts(1, 1, status = status?.value).totalCount
        } catch (e: Throwable) {
            -1
        }
    }

    override suspend fun getStoredApprovedPhoneContacts() = contactDataStore.getContactsByStatus(ContactStatus.APPROVED)


    companion object {
        // Pulls all approved phone contacts in pages of 100. A null identityId is passed through
        // as is, so no identity is given to the API.
        internal suspend fun loadPhoneContacts(
            repository: DefaultContactRepository, identityId: Long? = null
        ): List<PhoneContact> = fetchDataInPages { page ->
            repository.contactsAPI.getPhoneContacts(
                pageSize = 100, pageNumber = page,
                identityId = identityId, status = ContactStatus.APPROVED.value
            ).toLoadedPageData { repository.phoneContactMapper.mapToEntities(it) }
        }

        // On failure the status the contact had before is restored locally
        private suspend fun approvePhoneContact(repository: DefaultContactRepository, id: Long, value: Boolean) = run {
            // The earlier status is captured before any change. If the contact is not stored,
            // nothing can be restored on failure.
            val oldStatus = repository.contactDataStore.getPhoneContact(PhoneContactId(id))?.status
            runCatching {
                // When value is true, the contact is marked approved before the API call;
                // otherwise this happens only after the API call succeeds.
                if (value) repository.contactDataStore.updateContactStatus(listOf(PhoneContactId(id)), ContactStatus.APPROVED)
                val newContact = repository.contactsAPI.approvePhoneContact(id).let(repository.phoneContactMapper::toEntity)
                if(!value) repository.contactDataStore.updateContactStatus(listOf(PhoneContactId(id)), ContactStatus.APPROVED)
                // The sync upsert runs only for a named contact. If it throws, the earlier status
                // is restored even though the API call already succeeded.
                if (newContact.hasName()) repository.contactSyncManager.upsertContact(newContact)
            }.onFailure { if (oldStatus != null) repository.contactDataStore.updateContactStatus(listOf(PhoneContactId(id)), oldStatus) }
        }

        // On failure the status the contact had before is restored locally
        private suspend fun approveEmailContact(repository: DefaultContactRepository, id: Long, value: Boolean) = run {
            // The email path mirrors the phone path but has no sync step. The earlier status is
            // read first so it can be restored if anything fails.
            val oldStatus = repository.contactDataStore.getEmailContact(EmailContactId(id))?.status
            runCatching {
                if (value) repository.contactDataStore.updateContactStatus(listOf(EmailContactId(id)), ContactStatus.APPROVED)
                repository.contactsAPI.approveEmailContact(id)
                if (!value) repository.contactDataStore.updateContactStatus(listOf(EmailContactId(id)), ContactStatus.APPROVED)
            }.onFailure { if (oldStatus != null) repository.contactDataStore.updateContactStatus(listOf(EmailContactId(id)), oldStatus) }
        }

        // Pulls all approved email contacts for one identity in pages of 100 and returns them
        // without storing them.
        internal suspend fun loadEmailContacts(
            repository: DefaultContactRepository, identityId: Long
        ): List<EmailContact> = fetchDataInPages { page ->
            repository.contactsAPI.getEmailContacts(
                pageSize = 100, pageNumber = page,
                identityId = identityId, status = ContactStatus.APPROVED.value
            ).toLoadedPageData { repository.emailContactMapper.mapToEntities(it) }
        }
    }
}

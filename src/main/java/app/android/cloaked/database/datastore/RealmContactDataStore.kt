/*
 * Stores and reads contacts in Realm, keeping email contacts and phone contacts in separate
 * tables. Each method builds a small query, write or flow object and hands it to RealmExecutor to
 * run. Reads turn Realm rows into domain entities with the two mappers taken from MapperProvider
 * at construction. Methods that take mixed ContactId lists split them by subtype, query each table
 * and join the results with phone contacts before email contacts. Writes that replace an
 * identity's contacts run their delete and insert inside one realmExecutor.write call.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.model.RmEmailContact
import app.android.cloaked.database.model.RmPhoneContact
import app.android.cloaked.domain.entities.Contact
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.domain.entities.EmailContactId
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.mapper.mapToEntities
import io.realm.kotlin.query.Sort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import javax.inject.Inject

class RealmContactDataStore @Inject constructor(
    mapperProvider: MapperProvider,
    private val realmExecutor: RealmExecutor
) : ContactDataStore {

    /**
     * Built once per store and reused for every read; the write, query and flow objects built
     * below are all handed this store alongside their data.
     */
    internal val emailMapper = mapperProvider.getMapper<RmEmailContact, EmailContact>()
    internal val phoneMapper = mapperProvider.getMapper<RmPhoneContact, PhoneContact>()

    /**
     * Saving the same contact twice leaves one row: a stored row with the same primary key is
     * overwritten.
     */
    override suspend fun insertEmailContacts(contacts: List<EmailContact>) {
        realmExecutor.write(RealmContactDataStoreSaveEmailContactResponseWrite(this, contacts))
    }

    override suspend fun insertPhoneContacts(contacts: List<PhoneContact>) {
        realmExecutor.write(RealmContactDataStoreSavePhoneContactResponseWrite(this, contacts))
    }

    /**
     * A missing row yields null from findFirst, so the mapper runs only on a row that exists.
     */
    override suspend fun getPhoneContact(contactId: PhoneContactId): PhoneContact? =
        realmExecutor.findFirst(RmPhoneContact::class, PhoneContactByIdQuery(contactId.value))?.let { phoneMapper.toEntity(it) }

    /**
     * Null while no row matches the id is dropped, so the flow stays silent until the contact
     * exists.
     */
    override fun observePhoneContact(contactId: PhoneContactId): Flow<PhoneContact> =
        PhoneMapNotNullFlow(realmExecutor.buildSingleFlowQuery(RmPhoneContact::class, ObservePhoneContactQuery(contactId.value)), this)

    /**
     * Each table is queried only with its own kind of id, so ids [PhoneContactId(1),
     * EmailContactId(2)] send [1] to the phone query and [2] to the email query.
     */
    override fun observeContactsByIds(ids: List<ContactId>): Flow<List<Contact>> {
        // Phone ids go to the phone table and email ids to the email table.
        val firstFlow = PhoneContactsMappingFlow(
            realmExecutor.buildFlowQuery(RmPhoneContact::class, PhoneContactsFlowQuery(ids.filterIsInstance<PhoneContactId>().map { it.value })),
            this
        )
        val secondFlow = EmailContactsMappingFlow(
            realmExecutor.buildFlowQuery(RmEmailContact::class, EmailContactsFlowQuery(ids.filterIsInstance<EmailContactId>().map { it.value })),
            this
        )

        // Under kotlinx combine, nothing is emitted until both tables have produced a list. After
        // that, a change in either table re-emits with the latest list from the other. Phone
        // contacts always come before email contacts in the joined list.
        return combine(firstFlow, secondFlow) { first, second ->
            first + second
        }
    }

    override suspend fun getEmailContact(contactId: EmailContactId): EmailContact? =
        realmExecutor.findFirst(RmEmailContact::class, EmailContactByIdQuery(contactId.value))?.let { emailMapper.toEntity(it) }

    override fun observeEmailContact(contactId: EmailContactId): Flow<EmailContact> =
        EmailMapNotNullFlow(realmExecutor.buildSingleFlowQuery(RmEmailContact::class, ObserveEmailContactQuery(contactId.value)), this)

    override fun observeAllPhoneContacts(): Flow<List<PhoneContact>> =
        PhoneContactsMapFlow(realmExecutor.buildFlowQuery(RmPhoneContact::class, RealmContactDataStoreObservePhoneContacts3), this)

    /**
     * The result holds phone contacts first, then email contacts, with no ordering across the two.
     */
    override suspend fun getContactsByIds(ids: List<ContactId>): List<Contact> {
        // Both lookups run one after the other as separate reads, not inside one transaction.
        val phoneContacts = realmExecutor.find(RmPhoneContact::class, PhoneContactsByIdsQuery(ids.filterIsInstance<PhoneContactId>().map { it.value }))
        val emailContacts = realmExecutor.find(RmEmailContact::class, EmailContactsByIdsQuery(ids.filterIsInstance<EmailContactId>().map { it.value }))
        // Mapping happens after both reads, and the concatenation order matches
        // observeContactsByIds.
        return phoneMapper.mapToEntities(phoneContacts) + emailMapper.mapToEntities(emailContacts)
    }

    override fun observePhoneContacts(identityId: Long): Flow<List<PhoneContact>> =
        PhoneContactsMapFlow2(realmExecutor.buildFlowQuery(RmPhoneContact::class, RealmContactDataStoreObservePhoneContacts1(identityId)), this)

    /**
     * Types other than EMAIL and PHONE delete nothing.
     */
    override suspend fun deleteContactsOfIdentity(contactType: ContactType, contactId: Long) {
        realmExecutor.write(DeleteContactByIdBlock(contactType, contactId))
    }

    /**
     * Runs the delete and the inserts in one write, so a failure part-way leaves the identity's
     * email contacts as they were rather than empty. Stored contacts missing from the list are
     * deleted.
     */
    override suspend fun saveEmailContacts(identityId: Long, contacts: List<EmailContact>) {
        realmExecutor.write(RealmContactDataStoreReplaceEmailContactsWrite(contacts, this, identityId))
    }

    override suspend fun updatePhoneContactValue(contactId: PhoneContactId, firstName: String, lastName: String) {
        realmExecutor.write(UpdatePhoneContactNameWrite(firstName, lastName, contactId.value))
    }

    /**
     * Delete and insert share one write, so observers see the old set or the new set, never an
     * empty gap between them.
     */
    override suspend fun savePhoneContacts(identityId: Long, contacts: List<PhoneContact>) {
        realmExecutor.write(RealmContactDataStoreReplacePhoneContactsWrite(contacts, this, identityId))
    }

    /**
     * With a null status no equality filter is added, so the query only sorts; identityId is left
     * at its default of null here.
     */
    override suspend fun getContactsByStatus(status: ContactStatus?): List<PhoneContact> {
        return phoneMapper.mapToEntities(
            realmExecutor.find(RmPhoneContact::class) { addIdentityAndStatusFilters(this, status = status) }
        )
    }

    override fun searchForEmailContacts(query: String): Flow<List<EmailContact>> =
        SearchForEmailContactsFlow(realmExecutor.buildFlowQuery(RmEmailContact::class, SearchEmailContactsQuery(query)), this)

    override suspend fun updateEmailContactValue(contactId: EmailContactId, firstName: String, lastName: String) {
        realmExecutor.write(UpdateEmailContactNameWrite(firstName, lastName, contactId.value))
    }

    override fun observeEmailContacts(identityId: Long): Flow<List<EmailContact>> =
        EmailContactsMapFlow(realmExecutor.buildFlowQuery(RmEmailContact::class, ObserveEmailContactsQuery(identityId)), this)

    override suspend fun getContactSnapshot(identityId: Long): List<PhoneContact> =
        phoneMapper.mapToEntities(
            realmExecutor.find(RmPhoneContact::class, PhoneContactsByIdentityQuery(this, identityId))
        )

    /**
     * The identity id and search value both go into one query object, so the flow re-emits only
     * matches within that identity.
     */
    override fun observeContactsByValue(identityId: Long, value: String): Flow<List<PhoneContact>> =
        SearchForContactsInIdentityPhoneFlow(
            realmExecutor.buildFlowQuery(RmPhoneContact::class, SearchForContactsInIdentityQuery(identityId, value)),
            this
        )

    /**
     * The same value is searched in both tables even though the name mentions email. Emails are
     * queried first, but phone results still come first in the returned list.
     */
    override suspend fun findContactIdByEmail(value: String): List<Contact> {
        val emailContacts = realmExecutor.find(RmEmailContact::class, RealmContactDataStoreSearchEmailContactsQuery(value))
        val phoneContacts = realmExecutor.find(RmPhoneContact::class, RealmContactDataStoreSearchPhoneContactsQuery(value))
        return phoneMapper.mapToEntities(phoneContacts) + emailMapper.mapToEntities(emailContacts)
    }

    /**
     * Mixed phone and email ids are passed whole to the write object, which gets them as
     * ContactIds rather than raw values.
     */
    override suspend fun updateContactStatus(contactIds: List<ContactId>, status: ContactStatus) {
        realmExecutor.write(UpdateContactsStatusWrite(contactIds, status))
    }

    // Filters by identity and status when given, newest first
    internal fun addIdentityAndStatusFilters(
        builder: RealmQueryBuilder,
        identityId: Long? = null,
        status: ContactStatus? = null
    ) = with(builder) {
        // equalTo takes the value first and the field name second; the field name must match the
        // Realm schema exactly, including the "identityID" casing.
        identityId?.let { equalTo(it, "identityID") }
        // Status is compared by its value property, not by the enum itself, so stored rows must
        // hold that value.
        status?.let { equalTo(it.value, "status") }
        // The sort is added whether or not any filter is, so rows updated at times 5 and 9 come
        // back as 9 then 5.
        sort("updatedAt", Sort.DESCENDING)
    }
}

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
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.query.Sort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class RealmContactDataStore(
    mapperProvider: MapperProvider,
    private val realmExecutor: RealmExecutor
) : ContactDataStore {

    private val emailMapper = mapperProvider.getMapper<RmEmailContact, EmailContact>()
    private val phoneMapper = mapperProvider.getMapper<RmPhoneContact, PhoneContact>()

    /**
     * UpdatePolicy.ALL overwrites a stored row with the same primary key instead of failing, so
     * saving the same contact twice leaves one row.
     */
    override suspend fun saveEmailContactResponse(contacts: List<EmailContact>) {
        realmExecutor.write {
            contacts.forEach { copyToRealm(emailMapper.toDto(it), UpdatePolicy.ALL) }
        }
    }

    override suspend fun savePhoneContactResponse(contacts: List<PhoneContact>) {
        realmExecutor.write {
            contacts.forEach { copyToRealm(phoneMapper.toDto(it), UpdatePolicy.ALL) }
        }
    }

    override suspend fun getPhoneContactById(contactId: PhoneContactId): PhoneContact? =
        realmExecutor.findFirst(RmPhoneContact::class) { equalTo(contactId.id, "id") }?.let { phoneMapper.toEntity(it) }

    /**
     * mapNotNull drops the null emitted while no row matches the id, so the flow stays silent
     * until the contact exists.
     */
    override fun observePhoneContact(contactId: PhoneContactId): Flow<PhoneContact> =
        realmExecutor.buildSingleFlowQuery(RmPhoneContact::class) { equalTo(contactId.id, "id") }
            .mapNotNull { contact -> contact?.let { phoneMapper.toEntity(it) } }

    override fun observeContacts(contactIds: List<ContactId>): Flow<List<Contact>> {
        val firstFlow = realmExecutor.buildFlowQuery(RmPhoneContact::class) {
            // Only phone ids are used here, and email ids are filtered out. If none are given, the
            // list passed to equalTo is empty.
            equalTo(contactIds.filterIsInstance<PhoneContactId>().map { it.id }, "id")
        }.map { phoneMapper.mapToEntities(it) }

        val secondFlow = realmExecutor.buildFlowQuery(RmEmailContact::class) {
            equalTo(contactIds.filterIsInstance<EmailContactId>().map { it.id }, "id")
        }.map { emailMapper.mapToEntities(it) }

        // combine waits until both flows have emitted once, then re-emits on any change to either
        // table. Phone contacts always come before email contacts in the result.
        return combine(firstFlow, secondFlow) { first, second ->
            first + second
        }
    }

    override suspend fun getEmailContactById(contactId: EmailContactId): EmailContact? =
        realmExecutor.findFirst(RmEmailContact::class) { equalTo(contactId.id, "id") }?.let { emailMapper.toEntity(it) }

    override fun observeEmailContact(contactId: EmailContactId): Flow<EmailContact> =
        realmExecutor.buildSingleFlowQuery(RmEmailContact::class) { equalTo(contactId.id, "id") }
            .mapNotNull { contact -> contact?.let { emailMapper.toEntity(it) } }

    override fun observePhoneContacts(): Flow<List<PhoneContact>> =
        realmExecutor.buildFlowQuery(RmPhoneContact::class) { sort("updatedAt", Sort.DESCENDING) }
            .map { phoneMapper.mapToEntities(it) }

    /**
     * Ids of any other ContactId subtype match neither table and are dropped. The result holds
     * phone contacts first, then email contacts, with no ordering across the two.
     */
    override suspend fun getContactsByIds(contactIds: List<ContactId>): List<Contact> {
        val phoneContacts = realmExecutor.find(RmPhoneContact::class) {
            equalTo(contactIds.filterIsInstance<PhoneContactId>().map { it.id }, "id")
        }
        val emailContacts = realmExecutor.find(RmEmailContact::class) {
            equalTo(contactIds.filterIsInstance<EmailContactId>().map { it.id }, "id")
        }
        return phoneMapper.mapToEntities(phoneContacts) + emailMapper.mapToEntities(emailContacts)
    }

    override fun observePhoneContacts(identityId: Long): Flow<List<PhoneContact>> =
        realmExecutor.buildFlowQuery(RmPhoneContact::class) { equalTo(identityId, "identityID") }
            .map { phoneMapper.mapToEntities(it) }

    /**
     * Types other than EMAIL and PHONE delete nothing. A missing id deletes an empty result, which
     * is not an error.
     */
    override suspend fun deleteContactById(type: ContactType, contactId: Long) {
        realmExecutor.write {
            // The contact type decides which table holds the contact
            when (type) {
                ContactType.EMAIL -> delete(query(RmEmailContact::class, "id == \$0", contactId).find())
                ContactType.PHONE -> delete(query(RmPhoneContact::class, "id == \$0", contactId).find())
                else -> Unit
            }
        }
    }

    /**
     * Runs the delete and the inserts in one write, so a failure part-way leaves the identity's
     * email contacts as they were rather than empty. An empty list clears every email contact for
     * the identity.
     */
    override suspend fun replaceEmailContactsForIdentity(identityId: Long, contacts: List<EmailContact>) {
        realmExecutor.write {
            delete(query(RmEmailContact::class, "identityID == \$0", identityId).find())
            contacts.forEach { copyToRealm(emailMapper.toDto(it), UpdatePolicy.ALL) }
        }
    }

    /**
     * Only the first row with this identity and value is renamed. If no row matches, nothing
     * changes and no error is raised.
     */
    override suspend fun updatePhoneContactName(identityId: Long, value: String, name: String) {
        realmExecutor.write {
            query(RmPhoneContact::class, "identityID == \$0 AND value == \$1", identityId, value)
                .first().find()?.name = name
        }
    }

    /**
     * Delete and insert share one write, so observers see the old set or the new set, never an
     * empty gap between them. An empty list clears every phone contact for the identity.
     */
    override suspend fun replacePhoneContactsForIdentity(identityId: Long, contacts: List<PhoneContact>) {
        realmExecutor.write {
            delete(query(RmPhoneContact::class, "identityID == \$0", identityId).find())
            contacts.forEach { copyToRealm(phoneMapper.toDto(it), UpdatePolicy.ALL) }
        }
    }

    override suspend fun getPhoneContacts(status: ContactStatus?): List<PhoneContact> {
        return phoneMapper.mapToEntities(
            realmExecutor.find(RmPhoneContact::class) { addIdentityAndStatusFilters(status = status) }
        )
    }

    override fun searchForEmailContacts(searchText: String): Flow<List<EmailContact>> =
        realmExecutor.buildFlowQuery(RmEmailContact::class) { contains(searchText, "name") }
            .map { emailMapper.mapToEntities(it) }

    override suspend fun updateEmailContactName(identityId: Long, value: String, name: String) {
        realmExecutor.write {
            query(RmEmailContact::class, "identityID == \$0 AND value == \$1", identityId, value)
                .first().find()?.name = name
        }
    }

    override fun observeEmailContacts(identityId: Long): Flow<List<EmailContact>> =
        realmExecutor.buildFlowQuery(RmEmailContact::class) { equalTo(identityId, "identityID") }
            .map { emailMapper.mapToEntities(it) }

    override suspend fun getPhoneContacts(identityId: Long): List<PhoneContact> =
        phoneMapper.mapToEntities(
            realmExecutor.find(RmPhoneContact::class) { addIdentityAndStatusFilters(identityId = identityId) }
        )

    override fun searchForContactsInIdentity(identityId: Long, searchTerm: String): Flow<List<PhoneContact>> =
        realmExecutor.buildFlowQuery(RmPhoneContact::class) {
            equalTo(identityId, "identityID")
            contains(searchTerm, "name")
        }.map { phoneMapper.mapToEntities(it) }

    /**
     * The email query runs first, but phone contacts still come first in the returned list.
     */
    override suspend fun searchForContacts(searchText: String): List<Contact> {
        val emailContacts = realmExecutor.find(RmEmailContact::class) { contains(searchText, "name") }
        val phoneContacts = realmExecutor.find(RmPhoneContact::class) { contains(searchText, "name") }
        return phoneMapper.mapToEntities(phoneContacts) + emailMapper.mapToEntities(emailContacts)
    }

    /**
     * Runs in one write, so either every found contact's status changes or none does. Ids with no
     * stored row are skipped.
     */
    override suspend fun updateContactsStatus(contactIds: List<ContactId>, status: ContactStatus) {
        realmExecutor.write {
            contactIds.forEach { contactId ->
                when (contactId) {
                    is PhoneContactId ->
                        query(RmPhoneContact::class, "id == \$0", contactId.id).first().find()?.status = status.value
                    is EmailContactId ->
                        query(RmEmailContact::class, "id == \$0", contactId.id).first().find()?.status = status.value
                    else -> Unit
                }
            }
        }
    }

    // Filters by identity and status when given, newest first
    private fun RealmQueryBuilder.addIdentityAndStatusFilters(
        identityId: Long? = null,
        status: ContactStatus? = null
    ) {
        identityId?.let { equalTo(it, "identityID") }
        status?.let { equalTo(it.value, "status") }
        // Sorting by updatedAt descending puts the most recently updated contact first. With no
        // identity or status given, this returns every phone contact.
        sort("updatedAt", Sort.DESCENDING)
    }
}

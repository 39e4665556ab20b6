/*
 * Replaces an identity's saved email contacts inside one write transaction. It queries the rows
 * that match the store's identity and status filters and deletes each one whose id is not among
 * the incoming contactId values. It then copies the whole mapped list into the realm. Rows outside
 * the filter are never touched.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.copyAllToRealm
import app.android.cloaked.database.model.RmEmailContact
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.mapper.mapToDtos
import io.realm.kotlin.MutableRealm

internal class RealmContactDataStoreReplaceEmailContactsWrite(
    private val list: List<EmailContact>,
    private val store: RealmContactDataStore,
    private val identityId: Long
) : Function1<MutableRealm, Unit> {
    override fun invoke(realm: MutableRealm) {
        val builder = RealmQueryBuilder()
        RealmContactDataStoreReplaceEmailContactsForIdentityExistingContacts(store, identityId).invoke(builder)
        val existingContacts = builder.buildQuery(RmEmailContact::class, realm).find()
        // For example, stored ids 1, 2 and 3 with incoming ids 2, 3 and 4 delete only row 1. An
        // empty list deletes every matching row and copies nothing.
        val incomingIds = list.map { it.contactId.value }
        // Drop stored contacts that are not part of the new list
        existingContacts.forEach { contact ->
            if (contact.id !in incomingIds) {
                realm.delete(contact)
            }
        }
        realm.copyAllToRealm(store.emailMapper.mapToDtos(list))
    }
}

/*
 * Deletes every stored contact of one type whose identityID field equals the given id. The contact
 * type picks both the query filter and the Realm model class. The matching results are fetched,
 * then removed in a single delete call.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.model.RmEmailContact
import app.android.cloaked.database.model.RmPhoneContact
import app.android.cloaked.domain.entities.ContactType
import io.realm.kotlin.MutableRealm

class DeleteContactByIdBlock(
    private val contactType: ContactType,
    private val contactId: Long
) : Function1<MutableRealm, Unit> {

    /**
     * Needs a MutableRealm, so it must run inside a Realm write block. When nothing matches, the
     * realm is left unchanged.
     */
    override fun invoke(realm: MutableRealm) {
        when (contactType) {
            ContactType.EMAIL -> {
                val builder = RealmQueryBuilder().apply(DeleteEmailContactsQuery(contactId))
                val result = builder
                    .buildQuery(RmEmailContact::class, realm)
                    .find()
                realm.delete(result)
            }

            ContactType.PHONE -> {
                val builder = RealmQueryBuilder().apply(DeletePhoneContactsQuery(contactId))
                val result = builder
                    .buildQuery(RmPhoneContact::class, realm)
                    .find()
                realm.delete(result)
            }
        }
    }
}

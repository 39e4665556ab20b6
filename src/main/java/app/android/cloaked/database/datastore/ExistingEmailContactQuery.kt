/*
 * Narrows a Realm query to email contact rows whose id field equals contactId.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

class ExistingEmailContactQuery(private val contactId: Long) : (RealmQueryBuilder) -> Unit {
    override fun invoke(filter: RealmQueryBuilder) {
        filter.equalTo(contactId, "id")
    }
}

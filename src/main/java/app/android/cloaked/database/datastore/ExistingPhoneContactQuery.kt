/*
 * Narrows a Realm query to phone contact rows whose id field equals contactId.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

class ExistingPhoneContactQuery(private val contactId: Long) : (RealmQueryBuilder) -> Unit {
    override fun invoke(filter: RealmQueryBuilder) {
        filter.equalTo(contactId, "id")
    }
}

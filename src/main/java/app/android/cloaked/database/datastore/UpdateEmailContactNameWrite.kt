/*
 * Renames one email contact inside a Realm write: it queries by id, takes the first match and
 * overwrites both name fields.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.model.RmEmailContact
import io.realm.kotlin.MutableRealm

class UpdateEmailContactNameWrite(
    private val firstName: String,
    private val lastName: String,
    private val contactId: Long
) : (MutableRealm) -> Unit {
    override fun invoke(realm: MutableRealm) {
        RealmQueryBuilder().apply {
            ExistingEmailContactQuery(contactId).invoke(this)
        }.buildQuery(RmEmailContact::class, realm).first().find()?.let {
            it.firstName = firstName
            it.lastName = lastName
        }
    }
}

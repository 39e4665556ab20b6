/*
 * Write block for a mutable Realm that fills a query with DeletedIdentitiesQuery, resolves it to
 * the matching identities and deletes all of them.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.model.RmIdentity

import io.realm.kotlin.MutableRealm

/** Deletes identities with the specified IDs. */
internal class DeleteCloaksByIdsWrite(
    private val ids: List<Long>
) : (MutableRealm) -> Unit {
    override fun invoke(realm: MutableRealm) {
        // A new builder is made on each call, so conditions never carry over between writes.
        val builder = RealmQueryBuilder()
        DeletedIdentitiesQuery(ids).invoke(builder)
        realm.delete(
            builder.buildQuery(RmIdentity::class, realm).find()
        )
    }
}

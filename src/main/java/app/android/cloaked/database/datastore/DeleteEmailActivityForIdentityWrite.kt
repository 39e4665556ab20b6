/*
 * Inside a Realm write, finds and deletes each activity of the given identity that has email
 * content; an empty match deletes nothing.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.model.RmActivityInfo

import io.realm.kotlin.MutableRealm

internal class DeleteEmailActivityForIdentityWrite(
    private val identityId: Long,
) : (MutableRealm) -> Unit {
    override fun invoke(realm: MutableRealm) {
        val query = RealmQueryBuilder().apply(DeleteEmailActivityForIdentityQuery(identityId))
        realm.delete(query.buildQuery(RmActivityInfo::class, realm).find())
    }
}

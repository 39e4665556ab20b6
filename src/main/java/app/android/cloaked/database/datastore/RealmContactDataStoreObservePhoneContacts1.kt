/*
 * Builds a contact query for one identity: keeps rows whose identityID equals the given id, with
 * the newest updatedAt first.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import io.realm.kotlin.query.Sort

internal class RealmContactDataStoreObservePhoneContacts1(
    private val identityId: Long
) : Function1<RealmQueryBuilder, Unit> {
    override fun invoke(builder: RealmQueryBuilder) {
        builder.equalTo(identityId, "identityID")
        builder.sort("updatedAt", Sort.DESCENDING)
    }
}

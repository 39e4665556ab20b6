/*
 * Query condition matching the identity whose "id" field equals the given identity ID.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal class FindIdentityQuery(
    private val identityId: Long
) : (RealmQueryBuilder) -> Unit {
    override fun invoke(builder: RealmQueryBuilder) {
        builder.equalTo(identityId, "id")
    }
}

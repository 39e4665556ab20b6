/*
 * Query condition matching the record whose "id" field equals the given Long.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal class CloakByIdQuery(
    private val id: Long
) : (RealmQueryBuilder) -> Unit {
    override fun invoke(builder: RealmQueryBuilder) {
        builder.equalTo(id, "id")
    }
}

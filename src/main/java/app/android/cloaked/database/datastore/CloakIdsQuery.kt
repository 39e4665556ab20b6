/*
 * Query condition matching records whose "id" is one of the given set.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal class CloakIdsQuery(
    private val ids: Set<Long>
) : (RealmQueryBuilder) -> Unit {
    override fun invoke(builder: RealmQueryBuilder) {
        // The set is copied into a list before being passed to isIn.
        builder.isIn("id", ids.toList())
    }
}

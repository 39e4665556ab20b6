/*
 * Query condition restricting "id" to the given list; ids defaults to null and is passed to isIn
 * unchanged.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal class IdentityIdsQuery(
    private val ids: List<Long>? = null
) : (RealmQueryBuilder) -> Unit {
    override fun invoke(builder: RealmQueryBuilder) {
        builder.isIn("id", ids)
    }
}

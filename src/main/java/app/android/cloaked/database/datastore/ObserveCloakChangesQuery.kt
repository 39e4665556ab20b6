/*
 * Supplies a query filter that keeps only the identity whose id field equals the cloak id given at
 * construction.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.model.RmIdentity

internal class ObserveCloakChangesQuery(
    private val cloakId: Long
) : (RealmQueryBuilder) -> Unit {

    override fun invoke(query: RealmQueryBuilder) {
        query.equalTo(cloakId, RmIdentity::id.name)
    }
}

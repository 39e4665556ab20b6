/*
 * Query condition matching records whose "id" is in the given list; DeleteCloaksByIdsWrite uses it
 * to pick identities to delete.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal class DeletedIdentitiesQuery(
    private val ids: List<Long>
) : (RealmQueryBuilder) -> Unit {
    override fun invoke(builder: RealmQueryBuilder) {
        builder.isIn("id", ids)
    }
}

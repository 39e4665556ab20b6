/*
 * Stateless singleton query that matches records whose isMuted field equals true.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal object MutedIdentityIdsQuery : (RealmQueryBuilder) -> Unit {
    override fun invoke(builder: RealmQueryBuilder) {
        builder.equalTo(
            true,
            "isMuted",
        )
    }
}

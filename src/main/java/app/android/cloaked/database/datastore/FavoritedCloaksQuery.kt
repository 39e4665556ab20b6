/*
 * Keeps identities whose favorite field equals true; getFavoritedCloaks passes it to
 * buildFlowQuery.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal object FavoritedCloaksQuery : (RealmQueryBuilder) -> Unit {

    override fun invoke(builder: RealmQueryBuilder) {
        builder.equalTo(true, "favorite")
    }
}

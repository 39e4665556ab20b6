/*
 * Selects the most recently updated unprotected identities, newest first. Because updateIdentity
 * stamps updatedAt on every edit, an edited cloak moves to the top.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import io.realm.kotlin.query.Sort

internal class RecentlyUsedCloaksQuery : (RealmQueryBuilder) -> Unit {

    // Number of most recently updated cloaks to return
    private val limit = 5

    override fun invoke(builder: RealmQueryBuilder) {
        builder.equalTo(false, "isProtected")
        builder.sort("updatedAt", Sort.DESCENDING)
        builder.limit(limit)
    }
}

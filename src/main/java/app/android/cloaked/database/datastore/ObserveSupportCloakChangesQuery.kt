/*
 * Builds the support-cloak filter: protected identities whose nickname does not contain the given
 * text, newest updatedAt first, so the collector's first element is the latest match.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.model.RmIdentity
import io.realm.kotlin.query.Sort

internal object ObserveSupportCloakChangesQuery : (RealmQueryBuilder) -> Unit {

    override fun invoke(query: RealmQueryBuilder) {
        query.equalTo(true, RmIdentity::isProtected.name)
        query.and()
        // The raw NOT goes in before the contains clause so that it negates only that clause.
        query.append("NOT")
        query.contains(RmIdentity::nickName.name, "Morgan", true)
        query.sort(RmIdentity::updatedAt.name, Sort.DESCENDING)
    }
}

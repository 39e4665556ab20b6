/*
 * Adds an id-in-list filter to a RealmQueryBuilder, matching records whose id appears in the given
 * list.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

class PhoneContactsFlowQuery(private val ids: List<Long>) : Function1<RealmQueryBuilder, Unit> {
    override fun invoke(builder: RealmQueryBuilder) {
        builder.isIn("id", ids)
    }
}

/*
 * Narrows a Realm contact query to phone rows whose id appears in the list.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

class PhoneContactIdsFilter(
    private val contactIds: List<Long>
) : (RealmQueryBuilder) -> Unit {
    override fun invoke(filter: RealmQueryBuilder) {
        filter.isIn("id", contactIds)
    }
}

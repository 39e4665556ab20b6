/*
 * Fills a query builder with the store's identity and status filters for one identity, so the
 * email contacts already saved for it can be found.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal class RealmContactDataStoreReplaceEmailContactsForIdentityExistingContacts(
    private val store: RealmContactDataStore,
    private val identityId: Long
) : Function1<RealmQueryBuilder, Unit> {
    override fun invoke(builder: RealmQueryBuilder) {
        store.addIdentityAndStatusFilters(builder, identityId)
    }
}

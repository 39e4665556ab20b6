/*
 * Passes contactId as the identity id to the store's addIdentityAndStatusFilters, so the store's
 * defaults decide the status filter.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

class PhoneContactsByIdentityQuery(
    private val store: RealmContactDataStore,
    private val contactId: Long
) : Function1<RealmQueryBuilder, Unit> {

    override fun invoke(builder: RealmQueryBuilder) {
        store.addIdentityAndStatusFilters(
            builder = builder,
            identityId = contactId
        )
    }
}

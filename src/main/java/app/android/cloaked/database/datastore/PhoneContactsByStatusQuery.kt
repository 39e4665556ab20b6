/*
 * Applies the store's identity and status filters to a RealmQueryBuilder, passing only the given
 * status, so the identity argument takes the store's default.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.domain.entities.ContactStatus

class PhoneContactsByStatusQuery(
    private val store: RealmContactDataStore,
    private val status: ContactStatus
) : Function1<RealmQueryBuilder, Unit> {

    override fun invoke(builder: RealmQueryBuilder) {
        store.addIdentityAndStatusFilters(
            builder = builder,
            status = status
        )
    }
}

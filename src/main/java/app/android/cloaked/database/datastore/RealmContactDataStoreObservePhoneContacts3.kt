/*
 * Applies only a descending sort on updatedAt and no filter, so every row comes back newest first.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import io.realm.kotlin.query.Sort

internal object RealmContactDataStoreObservePhoneContacts3 : Function1<RealmQueryBuilder, Unit> {
    override fun invoke(builder: RealmQueryBuilder) {
        builder.sort("updatedAt", Sort.DESCENDING)
    }
}

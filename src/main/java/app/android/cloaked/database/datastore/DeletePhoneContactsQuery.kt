/*
 * Adds one filter to a RealmQueryBuilder that matches records whose identityID field equals the
 * given id.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

class DeletePhoneContactsQuery(private val identityId: Long) : Function1<RealmQueryBuilder, Unit> {

    override fun invoke(builder: RealmQueryBuilder) {
        builder.equalTo(identityId, "identityID")
    }
}

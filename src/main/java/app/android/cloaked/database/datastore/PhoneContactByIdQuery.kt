/*
 * Narrows a RealmQueryBuilder to records whose id field equals the given value.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

class PhoneContactByIdQuery(private val id: Long) : Function1<RealmQueryBuilder, Unit> {

    override fun invoke(builder: RealmQueryBuilder) {
        builder.equalTo(id, "id")
    }
}

/*
 * Query condition matching the record whose "id" field equals the given custom-field string ID.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal class CustomFieldQuery(
    private val customFieldId: String
) : (RealmQueryBuilder) -> Unit {
    override fun invoke(builder: RealmQueryBuilder) {
        builder.equalTo(customFieldId, "id")
    }
}

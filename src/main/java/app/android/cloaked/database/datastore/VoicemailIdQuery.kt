/*
 * Adds a query condition that matches the voicemail record whose id field equals the given id.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal class VoicemailIdQuery(val id: Int): (RealmQueryBuilder) -> Unit {
    override operator fun invoke(data: RealmQueryBuilder) {
        data
            .equalTo(id, "id")
    }
}

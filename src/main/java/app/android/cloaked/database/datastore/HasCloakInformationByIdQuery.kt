/*
 * Matches the identity whose id equals the given value; isCloakActive only checks whether one
 * exists.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal class HasCloakInformationByIdQuery(
    private val id: Long
) : (RealmQueryBuilder) -> Unit {

    override fun invoke(builder: RealmQueryBuilder) {
        builder.equalTo(id, "id")
    }
}

/*
 * Filters activities to those of the given identity that also carry email content, so its message
 * and call activities are left out.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal class DeleteEmailActivityForIdentityQuery(
    private val identityId: Long,
) : (RealmQueryBuilder) -> Unit {
    override fun invoke(builder: RealmQueryBuilder) {
        builder.apply {
            equalTo(identityId, "identityId")
            and()
            isNotNull("emailContent")
        }
    }
}

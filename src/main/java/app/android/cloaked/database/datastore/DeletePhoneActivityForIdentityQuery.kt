/*
 * Selects one identity's phone-side activities for deletion.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal class DeletePhoneActivityForIdentityQuery(
    private val identityId: Long,
) : (RealmQueryBuilder) -> Unit {
    override fun invoke(builder: RealmQueryBuilder) {
        // Matches the identity and either message or call content.
        builder.apply {
            equalTo(identityId, "identityId")
            and()
            // Without the group, precedence would read the filter as (identity and message) or
            // call, which would also match call activities of other identities.
            beginGroup()
            isNotNull("messageContent")
            or()
            isNotNull("callContent")
            endGroup()
        }
    }
}

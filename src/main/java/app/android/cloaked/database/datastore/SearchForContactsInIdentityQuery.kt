/*
 * Defines two query callbacks for searching the approved contacts of an identity.
 * SearchForContactsInIdentityQuery matches identityID to the given id and status to approved. It
 * then requires the search text in first name, last name, company, cloaked phone or original
 * phone, grouped so the or-terms sit under both equality conditions. The other callback builds the
 * same shape with fixed arguments and email-side fields.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal class RealmContactDataStoreSearchForContactsInIdentity1() : Function1<RealmQueryBuilder, Unit> {
    override fun invoke(builder: RealmQueryBuilder) {
        builder.equalTo(0L, "identityID")
        builder.and()
        builder.equalTo("approved", "status")
        builder.and()
        builder.beginGroup()
        builder.contains("firstName", null)
        builder.or()
        builder.contains("lastName", null)
        builder.or()
        builder.contains("company", null, true)
        builder.or()
        builder.contains("originalName", null)
        builder.or()
        builder.contains("cloakedName", null, true)
        builder.or()
        builder.contains("originalEmail", null, true)
        builder.endGroup()
    }
}

class SearchForContactsInIdentityQuery(
    private val identityId: Long,
    private val searchText: String
) : (RealmQueryBuilder) -> Unit {
    override fun invoke(filter: RealmQueryBuilder) {
        filter.run {
            equalTo(identityId, "identityID")
            and()
            equalTo("approved", "status")
            and()
            beginGroup()
                contains("firstName", searchText)
                or()
                contains("lastName", searchText)
                or()
                // Company and both phone terms pass caseSensitive = true, while first and last
                // name use the builder's default.
                contains("company", searchText, caseSensitive = true)
                or()
                contains("cloakedPhone", searchText, caseSensitive = true)
                or()
                contains("originalPhone", searchText, caseSensitive = true)
            endGroup()
        }
    }
}

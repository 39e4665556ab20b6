/*
 * Builds the email contact search: status must equal approved, and the text must appear in first
 * name, last name, original name, cloaked name or original email. The group keeps every or-term
 * under the one status condition, and only the email term passes true as the third argument.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal class RealmContactDataStoreSearchEmailContactsQuery(
    private val query: String
) : Function1<RealmQueryBuilder, Unit> {
    override fun invoke(builder: RealmQueryBuilder) {
        builder.equalTo("approved", "status")
        builder.and()
        builder.beginGroup()
        builder.contains("firstName", query)
        builder.or()
        builder.contains("lastName", query)
        builder.or()
        builder.contains("originalName", query)
        builder.or()
        builder.contains("cloakedName", query)
        builder.or()
        builder.contains("originalEmail", query, true)
        builder.endGroup()
    }
}

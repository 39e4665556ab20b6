package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

/**
 * Identity search with a fixed identity value and no search text. Unlike the email search, it also
 * matches on company.
 */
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

package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import io.realm.kotlin.query.Sort

internal object SupportCloakIdQuery : (RealmQueryBuilder) -> Unit {

    // Protected cloaks with an email, excluding the one with the given nickname, newest first
    override fun invoke(builder: RealmQueryBuilder) {
        // NOT is appended raw, so it negates only the contains clause that follows; the ands keep
        // all three conditions joined.
        builder.equalTo(true, "isProtected")
        builder.and()
        builder.append("NOT")
        builder.contains("nickName", "Avery", true)
        builder.and()
        builder.isNotNull("cloakedEmail")
        builder.sort("updatedAt", Sort.DESCENDING)
    }
}

/*
 * Keeps identities whose isProtected is not true; getTotalUserGeneratedCloaksCount counts the
 * matches.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal object TotalUserGeneratedCloaksQuery : (RealmQueryBuilder) -> Unit {

    override fun invoke(builder: RealmQueryBuilder) {
        builder.notEqualTo(true, "isProtected")
    }
}

/*
 * Keeps identities whose isMuted field equals true; getMutedCloaks uses it to feed
 * MutedCloaksFlow.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal object MutedCloaksQuery : (RealmQueryBuilder) -> Unit {

    override fun invoke(builder: RealmQueryBuilder) {
        builder.equalTo(true, "isMuted")
    }
}

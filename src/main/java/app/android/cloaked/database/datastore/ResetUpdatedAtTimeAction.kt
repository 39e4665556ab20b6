/*
 * Matches the realm-and-identity action shape, so it can be passed wherever such an action is
 * expected. Invoking it touches neither argument.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmIdentity
import io.realm.kotlin.MutableRealm

internal object ResetUpdatedAtTimeAction : (MutableRealm, RmIdentity) -> Unit {

    override fun invoke(realm: MutableRealm, identity: RmIdentity) {
        // Leaves the identity unchanged
    }
}

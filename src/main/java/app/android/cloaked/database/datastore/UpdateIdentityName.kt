/*
 * Update step that sets the identity's nickname during a write; a null name clears it.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmIdentity
import io.realm.kotlin.MutableRealm

internal class UpdateIdentityName(
    private val name: String?
) : (MutableRealm, RmIdentity) -> Unit {
    override fun invoke(realm: MutableRealm, identity: RmIdentity) {
        identity.nickName = name
    }
}

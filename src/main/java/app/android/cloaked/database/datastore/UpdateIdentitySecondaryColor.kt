/*
 * Update step that stores the given string as the identity's secondary color, assigned as is with
 * no format check.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmIdentity
import io.realm.kotlin.MutableRealm

internal class UpdateIdentitySecondaryColor(
    private val secondaryColor: String
) : (MutableRealm, RmIdentity) -> Unit {
    override fun invoke(realm: MutableRealm, identity: RmIdentity) {
        identity.secondaryColor = secondaryColor
    }
}

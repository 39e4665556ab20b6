/*
 * Update step that writes the given flag into the identity's replaceNumber field; the flag is also
 * readable as a public property.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmIdentity
import io.realm.kotlin.MutableRealm

internal class UpdateIdentityReplacePhoneNumber(
    val replacePhoneNumber: Boolean
) : (MutableRealm, RmIdentity) -> Unit {
    override fun invoke(realm: MutableRealm, identity: RmIdentity) {
        identity.replaceNumber = replacePhoneNumber
    }
}

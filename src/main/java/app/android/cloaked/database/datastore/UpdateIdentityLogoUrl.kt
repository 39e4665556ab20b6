/*
 * Update step that replaces the identity's logo URL with the given string during a realm write.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmIdentity
import io.realm.kotlin.MutableRealm

internal class UpdateIdentityLogoUrl(
    private val logoUrl: String
) : (MutableRealm, RmIdentity) -> Unit {
    override fun invoke(realm: MutableRealm, identity: RmIdentity) {
        identity.logoURL = logoUrl
    }
}

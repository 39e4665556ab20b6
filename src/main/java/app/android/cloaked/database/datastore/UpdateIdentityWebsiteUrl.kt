/*
 * Update step that replaces the identity's website URL with the given string inside the caller's
 * realm write.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmIdentity
import io.realm.kotlin.MutableRealm

internal class UpdateIdentityWebsiteUrl(
    private val websiteUrl: String
) : (MutableRealm, RmIdentity) -> Unit {
    override fun invoke(realm: MutableRealm, identity: RmIdentity) {
        identity.websiteURL = websiteUrl
    }
}

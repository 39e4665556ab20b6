/*
 * Update step that writes the given favorite flag onto the identity within the caller's write
 * transaction.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmIdentity
import io.realm.kotlin.MutableRealm

internal class UpdateIdentityFavoriteStatus(
    private val favorite: Boolean
) : (MutableRealm, RmIdentity) -> Unit {
    override fun invoke(realm: MutableRealm, identity: RmIdentity) {
        identity.favorite = favorite
    }
}

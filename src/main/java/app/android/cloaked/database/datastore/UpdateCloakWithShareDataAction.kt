/*
 * Write step that sets or clears an identity's shared data. If no identity is found, nothing
 * changes. A non-null share is mapped through the store's share-data mapper and upserted before it
 * is linked.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.copyToRealmUpdating
import app.android.cloaked.domain.entities.IdentitySharedData
import io.realm.kotlin.MutableRealm

internal class UpdateCloakWithShareDataAction(
    private val store: RealmCloakDataStore,
    private val identityId: Long,
    private val shareData: IdentitySharedData?
) : (MutableRealm) -> Unit {

    override fun invoke(realm: MutableRealm) {
        with(store) { realm.findIdentity(identityId) }?.let { identity ->
            if (shareData != null) {
                identity.share = realm
                    .copyToRealmUpdating(store.shareDataMapper.toDto(shareData))

            } else {
                // Only the link is cleared here; the earlier share object is not deleted.
                identity.share = null
            }
        }
    }
}

/*
 * Update step that sets the identity's stored password from the password field, converted by the
 * store's password mapper and copied into the realm.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.copyToRealmUpdating
import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.database.model.RmStorePassword
import app.android.cloaked.domain.entities.CloakPassword
import io.realm.kotlin.MutableRealm

internal class UpdateIdentityPassword(
    private val store: RealmCloakDataStore
) : (MutableRealm, RmIdentity) -> Unit {
    private val password: CloakPassword? = null

    override fun invoke(realm: MutableRealm, identity: RmIdentity) {
        // When password is null, the identity's stored password link is set to null.
        identity.storedPassword = password?.let {
            realm.copyToRealmUpdating(store.passwordMapper.toDto(it)) as RmStorePassword
        }
    }
}

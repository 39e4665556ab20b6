/*
 * Update step that sets or clears the identity's cloaked email, converting the domain email with
 * the store's email mapper before copying it into the realm.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.copyToRealmUpdating
import app.android.cloaked.database.model.RmCloakedEmail
import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.domain.entities.CloakedEmail
import io.realm.kotlin.MutableRealm

internal class UpdateIdentityEmail(
    private val email: CloakedEmail?,
    private val store: RealmCloakDataStore
) : (MutableRealm, RmIdentity) -> Unit {
    override fun invoke(realm: MutableRealm, identity: RmIdentity) {
        identity.cloakedEmail = email?.let {
            // The copy result is cast to RmCloakedEmail to fit the identity's field; a null email
            // leaves the link empty.
            realm.copyToRealmUpdating(store.emailMapper.toDto(it)) as RmCloakedEmail
        }
    }
}

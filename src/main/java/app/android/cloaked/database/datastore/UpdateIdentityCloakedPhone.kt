/*
 * Update step that sets or clears the identity's cloaked phone, converting the domain number with
 * the store's phone mapper before copying it into the realm.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.copyToRealmUpdating
import app.android.cloaked.database.model.RmCloakedPhone
import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import io.realm.kotlin.MutableRealm

internal class UpdateIdentityCloakedPhone(
    private val number: CloakedPhoneNumber?,
    private val store: RealmCloakDataStore
) : (MutableRealm, RmIdentity) -> Unit {
    override fun invoke(realm: MutableRealm, identity: RmIdentity) {
        identity.cloakedPhone = number?.let {
            // The copy result is cast to RmCloakedPhone to fit the identity's field; a null number
            // leaves the link empty.
            realm.copyToRealmUpdating(store.phoneMapper.toDto(it)) as RmCloakedPhone
        }
    }
}

/*
 * Update step that sets or clears the identity's TOTP secret, converting the domain data with
 * toRmTotpSecret and copying it into the realm.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.copyToRealmUpdating
import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.database.model.toRmTotpSecret
import app.android.cloaked.domain.entities.TotpSecretData
import io.realm.kotlin.MutableRealm

internal class UpdateTotpSecret(
    private val totpSecret: TotpSecretData?
) : (MutableRealm, RmIdentity) -> Unit {
    override fun invoke(realm: MutableRealm, identity: RmIdentity) {
        // Null data unlinks any existing secret from the identity.
        identity.totpSecret = totpSecret?.let {
            realm.copyToRealmUpdating(it.toRmTotpSecret())
        }
    }
}

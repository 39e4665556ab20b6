/*
 * Identity action that points storedAutoFill at the autofill given at construction, replacing any
 * earlier value. It does not copy the autofill into the realm itself.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.database.model.RmIdentityAutofill
import io.realm.kotlin.MutableRealm

internal class UpdateIdentityAutofillAction(
    private val autofill: RmIdentityAutofill
) : (MutableRealm, RmIdentity) -> Unit {

    override fun invoke(realm: MutableRealm, identity: RmIdentity) {
        identity.storedAutoFill = autofill
    }
}

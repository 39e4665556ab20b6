/*
 * Write step that attaches a custom field to an identity. It finds the identity through the store,
 * upserts the field into the realm, and adds it to customFields only when no entry with the same
 * id is already there.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.copyToRealmUpdating
import app.android.cloaked.database.model.toRmIdentityCustomField
import app.android.cloaked.domain.entities.IdentityCustomField
import io.realm.kotlin.MutableRealm

internal class SaveCustomFieldAction(
    private val store: RealmCloakDataStore,
    private val identityId: Long,
    private val field: IdentityCustomField
) : (MutableRealm) -> Unit {

    override fun invoke(realm: MutableRealm) {
        val identity = with(store) { realm.findIdentity(identityId) }
        // The upsert runs before the identity null check, so the field is written even when the
        // identity is missing.
        val customField = realm.copyToRealmUpdating(field.toRmIdentityCustomField())

        if (identity != null) {
            // If field exists then do nothing
            val isDuplicate = identity.customFields.any { it.id == field.id.value }
            if (!isDuplicate) identity.customFields.add(customField)
        }
    }
}

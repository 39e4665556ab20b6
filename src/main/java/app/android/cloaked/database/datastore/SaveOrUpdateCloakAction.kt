/*
 * Write step that maps one Cloak to its Realm object through the store's identity mapper and saves
 * it with copyToRealmUpdating.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.copyToRealmUpdating
import app.android.cloaked.domain.entities.Cloak
import io.realm.kotlin.MutableRealm

internal class SaveOrUpdateCloakAction(
    private val store: RealmCloakDataStore,
    private val cloak: Cloak
) : (MutableRealm) -> Unit {

    override fun invoke(realm: MutableRealm) {
        realm.copyToRealmUpdating(store.identityMapper.toDto(cloak))
    }
}

/*
 * Batch form of the single-cloak save. It maps every Cloak in the list through the store's
 * identity mapper and writes all results with one copyAllToRealm call.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.copyAllToRealm
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.mapper.mapToDtos
import io.realm.kotlin.MutableRealm

internal class SaveOrUpdateCloaksAction(
    private val store: RealmCloakDataStore,
    private val cloaks: List<Cloak>,
) : (MutableRealm) -> Unit {

    override fun invoke(realm: MutableRealm) {
        realm.copyAllToRealm(store.identityMapper.mapToDtos(cloaks))
    }
}

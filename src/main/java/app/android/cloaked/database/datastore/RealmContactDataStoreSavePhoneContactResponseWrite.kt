/*
 * Saves phone contacts in a write transaction by mapping them to Realm models and copying them all
 * in. Unlike the replace write, it deletes nothing that is already stored.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.copyAllToRealm
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.mapper.mapToDtos
import io.realm.kotlin.MutableRealm

internal class RealmContactDataStoreSavePhoneContactResponseWrite(
    private val store: RealmContactDataStore,
    private val list: List<PhoneContact>
) : Function1<MutableRealm, Unit> {
    override fun invoke(realm: MutableRealm) {
        realm.copyAllToRealm(store.phoneMapper.mapToDtos(list))
    }
}

/*
 * When invoked with a mutable realm, looks up the stored password whose id is 0 and deletes it if
 * found.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.findFirstUpdateable
import app.android.cloaked.database.model.RmStorePassword
import io.realm.kotlin.MutableRealm

private class RealmPasswordDataStoreDeletePassword2 : Function1<MutableRealm, Unit> {
  override fun invoke(realm: MutableRealm) {
    val data = realm.findFirstUpdateable<RmStorePassword> {
      equalTo(0, "id")
    }
    // If no row has that id, nothing is deleted.
    data?.also { realm.delete(it) }
  }
}

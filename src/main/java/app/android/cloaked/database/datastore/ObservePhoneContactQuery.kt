/*
 * Builder callback that limits a Realm query to records whose id field equals the given phone
 * contact id.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal class ObservePhoneContactQuery(
  private val contactId: Long,
) : (RealmQueryBuilder) -> Unit {
  override fun invoke(builder: RealmQueryBuilder) {
    builder.equalTo(contactId, "id")
  }
}

/*
 * Builder callback that filters a Realm query by identityID and sorts by updatedAt descending, so
 * the most recently updated record comes first.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import io.realm.kotlin.query.Sort

internal class ObserveEmailContactsQuery(
  private val identityId: Long,
) : (RealmQueryBuilder) -> Unit {
  override fun invoke(builder: RealmQueryBuilder) {
    builder.equalTo(identityId, "identityID")
    builder.sort("updatedAt", Sort.DESCENDING)
  }
}

/*
 * Realm-stored record of one email recipient, keyed by an integer id, with an optional name and
 * address.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class RmEmailRecipientsInfo : RealmObject {
  @PrimaryKey
  var id: Int = 0

  var name: String? = null

  var emailAddress: String? = null
}

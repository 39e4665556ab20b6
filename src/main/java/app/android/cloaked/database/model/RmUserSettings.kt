/*
 * Stores the user's email address format as a Realm object, defaulting to the Random format's
 * value.
 */
package app.android.cloaked.database.model

import app.android.cloaked.domain.entities.EmailAddressFormat
import io.realm.kotlin.types.RealmObject

public class RmUserSettings() : RealmObject {
  public var emailAddressFormat: String = EmailAddressFormat.Random.value

  public companion object
}

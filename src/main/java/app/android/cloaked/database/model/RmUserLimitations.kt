/*
 * Realm-stored counts of phone numbers used and the maximum allowed, both starting at zero.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmObject

class RmUserLimitations : RealmObject {
    var usedPhoneNumbers: Int = 0
    var maxPhoneNumbers: Int = 0
}

package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm record of a cloak's phone number; expiry and locksAt stay null when the number has none.
 */
class RmCloakedPhone : RealmObject {
    @PrimaryKey
    var id: Long = 0
    var url: String = ""
    var number: String = ""
    var enabled: Boolean = false
    var locked: Boolean = false
    var expiry: RealmInstant? = null
    var locksAt: RealmInstant? = null
    var updatedAt: RealmInstant = RealmInstant.now()
}

package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmObject

/**
 * Realm-persisted record holding a user's name and address.
 */
open class RmUserKYCInfo : RealmObject {
    /**
     * Stays null when no address is stored.
     */
    var address: RmAddress? = null
    var firstName: String = ""
    var lastName: String = ""
}

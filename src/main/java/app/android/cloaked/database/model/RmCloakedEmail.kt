/*
 * Realm-stored record of one cloaked email, keyed by a unique id, with its address, URL, enabled
 * flag and update time.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RmCloakedEmail : RealmObject {
    @PrimaryKey
    var id: Long = 0L
    var emailURL: String = ""
    var emailAddress: String? = ""
    var enabled: Boolean = false

    /**
     * Defaults to the moment the object is created, and nothing in this class refreshes it on
     * later edits.
     */
    var updatedAt: RealmInstant = RealmInstant.now()
}

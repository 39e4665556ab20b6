/*
 * Realm-stored record of one card transaction, linked to its card, identity and funding source by
 * id values rather than Realm object links.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RmCardTransaction : RealmObject {
    /**
     * Realm primary key, so each stored transaction needs a distinct id.
     */
    @PrimaryKey
    var id: String = ""

    var cardId: String = ""
    var identityId: Long = 0L
    var fundingSourceId: String? = null
    var status: String = "unknown"
    var amount: RmMonetaryValue? = null
    /**
     * Set to the time the object is built unless it is assigned.
     */
    var date: RealmInstant = RealmInstant.now()
    var description: String = ""
    var category: String = ""
    var rejectionReason: String? = ""
    var note: String = ""
}

package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm record of one email contact; the status is the raw ContactStatus value.
 */
class RmEmailContact : RealmObject {
    @PrimaryKey
    var id: Long = 0
    var identityID: Long = 0
    var status: String = ""
    var updatedAt: RealmInstant = RealmInstant.now()
    var cloakedName: String = ""
    var originalName: String = ""
    var originalEmail: String = ""
    var firstName: String? = null
    var lastName: String? = null
    var company: String? = null
}

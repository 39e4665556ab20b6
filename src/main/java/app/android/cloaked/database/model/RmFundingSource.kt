package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm record of one funding source; type is the API string written by toApiString.
 */
class RmFundingSource : RealmObject {
    @PrimaryKey
    var id: String = ""
    var autopayEnabled: Boolean = false
    var nickname: String = ""
    var brand: String = ""
    var lastFourDigits: String = ""
    var type: String = ""
    var isPrimary: Boolean = false
    var updatedAt: RealmInstant = RealmInstant.now()
    var createdAt: RealmInstant = RealmInstant.now()
}

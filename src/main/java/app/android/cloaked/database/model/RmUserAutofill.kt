package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject

/**
 * The user's own autofill details (name, birth date, address).
 */
class RmUserAutofill : RealmObject {
    var id: Long = 0
    var type: String = ""
    var createdAt: RealmInstant = RealmInstant.now()
    var updatedAt: RealmInstant = RealmInstant.now()
    var firstName: String? = null
    var lastName: String? = null
    var dob: String? = null
    var sex: String? = null
    var addressLevel1: String? = null
    var addressLevel2: String? = null
    var postalCode: String? = null
    var countryName: String? = null
    var unitOrAptNumber: String? = null
    var streetAddress: String? = null
}

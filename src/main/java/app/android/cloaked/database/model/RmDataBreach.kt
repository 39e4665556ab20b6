package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm record of one data breach; breachDate holds midnight UTC of the breach day.
 */
class RmDataBreach : RealmObject {
    @PrimaryKey
    var id: Long = 0
    var domainLogoUrl: String? = null
    var breachedDomain: String = ""
    var breachName: String = ""
    var breachDate: RealmInstant = RealmInstant.now()
    var dismissed: Boolean = false
}

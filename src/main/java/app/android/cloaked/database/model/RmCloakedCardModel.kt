package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm record of one virtual card. Period, state and locking state are kept as the strings that
 * RmCloakedCard.kt writes and parses.
 */
class RmCloakedCard : RealmObject {
    @PrimaryKey
    var id: String = ""
    var identityId: Long = 0
    var fundingSourceId: String = ""
    var createdAt: RealmInstant = RealmInstant.now()
    var updatedAt: RealmInstant = RealmInstant.now()
    var obfuscatedCardNumber: String = ""
    var spendingPeriod: String = ""
    var spendingLimit: RmMonetaryValue? = null
    var spendInCurrentPeriod: RmMonetaryValue? = null
    var note: String = ""
    var state: String = ""
    var merchantLockingState: String = ""
    var expiresAt: RealmInstant = RealmInstant.now()
    var selfDestructsAt: RealmInstant = RealmInstant.now()
}

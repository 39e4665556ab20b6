/*
 * Holds default card settings persisted by Realm, with the spending period stored as a string.
 */
package app.android.cloaked.database.model

import app.android.cloaked.domain.entities.cards.SpendingPeriod
import io.realm.kotlin.types.RealmObject

open class RmDefaultCardSettings: RealmObject {
    /**
     * Defaults to the one-time period, converted to its string form.
     */
    var spendingPeriod: String = SpendingPeriod.OneTime.spendingPeriodToString()
    var spendingLimit: RmMonetaryValue? = null
    var isMerchantLocked: Boolean = false
    var lifetimeInMonths: Int = 0
}

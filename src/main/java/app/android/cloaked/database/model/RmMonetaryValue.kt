/*
 * Embedded Realm object storing a Long amount and a currency symbol string, which defaults to the
 * US dollar symbol.
 */
package app.android.cloaked.database.model

import app.android.cloaked.domain.entities.cards.Currency
import io.realm.kotlin.types.EmbeddedRealmObject

public class RmMonetaryValue : EmbeddedRealmObject {
    public var amount: Long = 0
    public var currency: String = Currency.UsDollar.symbol
}

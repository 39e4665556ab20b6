/*
 * Gives untyped get and set access to RmCloakedCard.spendInCurrentPeriod, an RmMonetaryValue, as a
 * mutable property reference.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedCardSpendInCurrentPeriodAccessor : MutablePropertyReference1Impl(RmCloakedCard::class.java, "spendInCurrentPeriod", "getSpendInCurrentPeriod()Lapp/android/cloaked/database/model/RmMonetaryValue;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as RmCloakedCard).spendInCurrentPeriod
    /**
     * Only an RmMonetaryValue passes the cast, so a value that is null or of any other type fails
     * before the card is touched.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedCard).spendInCurrentPeriod = value as RmMonetaryValue
    }
}

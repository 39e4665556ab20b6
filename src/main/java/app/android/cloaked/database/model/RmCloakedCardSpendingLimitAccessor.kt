/*
 * Gives untyped get and set access to RmCloakedCard.spendingLimit, an RmMonetaryValue, as a
 * mutable property reference.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedCardSpendingLimitAccessor : MutablePropertyReference1Impl(RmCloakedCard::class.java, "spendingLimit", "getSpendingLimit()Lapp/android/cloaked/database/model/RmMonetaryValue;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as RmCloakedCard).spendingLimit
    /**
     * Only an RmMonetaryValue passes the cast, so a value that is null or of any other type fails.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedCard).spendingLimit = value as RmMonetaryValue
    }
}

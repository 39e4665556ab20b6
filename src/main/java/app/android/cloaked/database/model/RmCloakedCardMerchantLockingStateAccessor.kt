/*
 * Gives untyped get and set access to RmCloakedCard.merchantLockingState, a String property, as a
 * mutable property reference.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedCardMerchantLockingStateAccessor : MutablePropertyReference1Impl(RmCloakedCard::class.java, "merchantLockingState", "getMerchantLockingState()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as RmCloakedCard).merchantLockingState
    /**
     * The casts fail for a receiver that is not an RmCloakedCard or a value that is null or not a
     * String.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedCard).merchantLockingState = value as String
    }
}

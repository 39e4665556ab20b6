/*
 * Gives untyped get and set access to RmCloakedCard.state as a mutable property reference named
 * "state".
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedCardStateAccessor : MutablePropertyReference1Impl(RmCloakedCard::class.java, "state", "getState()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as RmCloakedCard).state
    /**
     * A value that is null or not a String fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedCard).state = value as String
    }
}

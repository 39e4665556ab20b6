/*
 * Gives untyped get and set access to RmCloakedCard.id as a mutable property reference named "id".
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedCardIdAccessor : MutablePropertyReference1Impl(RmCloakedCard::class.java, "id", "getId()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as RmCloakedCard).id
    /**
     * A value that is null or not a String fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedCard).id = value as String
    }
}

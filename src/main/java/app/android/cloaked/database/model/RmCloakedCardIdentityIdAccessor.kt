/*
 * Gives untyped get and set access to RmCloakedCard.identityId, whose getter returns a Long.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedCardIdentityIdAccessor : MutablePropertyReference1Impl(RmCloakedCard::class.java, "identityId", "getIdentityId()J", 0) {
    override fun get(receiver: Any?): Any? = (receiver as RmCloakedCard).identityId
    /**
     * Any Number is accepted and narrowed by toLong, so Int 7 stores 7L and Double 7.9 stores 7.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedCard).identityId = (value as Number).toLong()
    }
}

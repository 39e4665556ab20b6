/*
 * Exposes the Long RmIdentity.id as a mutable property reference.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityIdAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "id", "getId()J", 0)
{
     /**
      * Any Number is accepted and widened or truncated by toLong, so an Int 7 is stored as 7L.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).id = (value as Number).toLong()}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).id }


    companion object { val instance = RmIdentityIdAccessor() }
}

/*
 * Exposes the Long RmIdentity.id as a mutable property reference, reading and writing the same
 * field as RmIdentityIdAccessor.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityPrimaryKeyAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "id", "getId()J", 0)
{
     /**
      * toLong converts any Number, so a Short 3 is stored as 3L.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).id = (value as Number).toLong()}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).id }


    companion object { val instance = RmIdentityPrimaryKeyAccessor() }
}

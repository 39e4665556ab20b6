/*
 * Exposes RmIdentity.color as a mutable property reference, letting code read or write it without
 * naming the property.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityColorAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "color", "getColor()Ljava/lang/String;", 0)
{
     /**
      * A null value or a wrong receiver type fails the cast.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).color = value as String}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).color }


    companion object { val instance = RmIdentityColorAccessor() }
}

/*
 * Exposes RmIdentity.secondaryColor as a mutable property reference, letting code read or write it
 * without naming the property directly.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentitySecondaryColorAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "secondaryColor", "getSecondaryColor()Ljava/lang/String;", 0)
{
     /**
      * A null value or non-RmIdentity receiver makes the cast throw.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).secondaryColor = value as String}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).secondaryColor }


    companion object { val instance = RmIdentitySecondaryColorAccessor() }
}

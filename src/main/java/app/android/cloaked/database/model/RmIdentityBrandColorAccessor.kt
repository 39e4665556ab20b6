/*
 * Wraps RmIdentity.brandColor in a mutable property reference; the name and getter signature go to
 * the base class.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityBrandColorAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "brandColor", "getBrandColor()Ljava/lang/String;", 0)
{
     /**
      * The value must be a non-null String, or the cast throws.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).brandColor = value as String}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).brandColor }


    companion object { val instance = RmIdentityBrandColorAccessor() }
}

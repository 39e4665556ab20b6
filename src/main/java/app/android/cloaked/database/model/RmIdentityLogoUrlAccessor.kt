/*
 * Wraps RmIdentity.logoURL in a mutable property reference, keeping the property's uppercase URL
 * spelling in its name.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityLogoUrlAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "logoURL", "getLogoURL()Ljava/lang/String;", 0)
{
     /**
      * A null value or a wrong receiver fails the cast.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).logoURL = value as String}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).logoURL }


    companion object { val instance = RmIdentityLogoUrlAccessor() }
}

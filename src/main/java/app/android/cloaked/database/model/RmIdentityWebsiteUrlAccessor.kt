/*
 * Exposes RmIdentity.websiteURL as a mutable property reference, keeping the property's uppercase
 * URL spelling in its name.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityWebsiteUrlAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "websiteURL", "getWebsiteURL()Ljava/lang/String;", 0)
{
     /**
      * A null value or a receiver other than RmIdentity fails the cast.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).websiteURL = value as String}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).websiteURL }


    companion object { val instance = RmIdentityWebsiteUrlAccessor() }
}

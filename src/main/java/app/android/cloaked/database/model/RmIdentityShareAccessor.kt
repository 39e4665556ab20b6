/*
 * Exposes RmIdentity.share, an RmIdentityShareData, as a mutable property reference shared through
 * its companion instance.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityShareAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "share", "getShare()Lapp/android/cloaked/database/model/RmIdentityShareData;", 0)
{
     /**
      * The value must be a non-null RmIdentityShareData; anything else fails the cast.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).share = value as RmIdentityShareData}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).share }


    companion object { val instance = RmIdentityShareAccessor() }
}

/*
 * Exposes RmIdentity.appRef as a mutable property reference, so callers can read and write it
 * through one shared object.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityAppRefAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "appRef", "getAppRef()Ljava/lang/String;", 0)
{
     /**
      * A receiver other than RmIdentity, or a null value, fails the cast and throws.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).appRef = value as String}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).appRef }


    companion object { val instance = RmIdentityAppRefAccessor() }
}

/*
 * Exposes the Boolean RmIdentity.isProtected as a mutable property reference whose getter keeps
 * the is prefix.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityIsProtectedAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "isProtected", "isProtected()Z", 0)
{
     /**
      * Only a non-null Boolean passes; the receiver must be an RmIdentity.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).isProtected = value as Boolean}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).isProtected }


    companion object { val instance = RmIdentityIsProtectedAccessor() }
}

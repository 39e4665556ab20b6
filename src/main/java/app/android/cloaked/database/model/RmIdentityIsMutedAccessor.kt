/*
 * Wraps the Boolean RmIdentity.isMuted; its getter is named isMuted, not getIsMuted, as the
 * signature shows.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityIsMutedAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "isMuted", "isMuted()Z", 0)
{
     /**
      * A non-Boolean or null value makes the cast throw.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).isMuted = value as Boolean}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).isMuted }


    companion object { val instance = RmIdentityIsMutedAccessor() }
}

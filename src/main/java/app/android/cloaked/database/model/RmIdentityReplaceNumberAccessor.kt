/*
 * Wraps the Boolean RmIdentity.replaceNumber in a mutable property reference with a boolean getter
 * signature.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityReplaceNumberAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "replaceNumber", "getReplaceNumber()Z", 0)
{
     /**
      * Only a non-null Boolean passes the cast.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).replaceNumber = value as Boolean}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).replaceNumber }


    companion object { val instance = RmIdentityReplaceNumberAccessor() }
}

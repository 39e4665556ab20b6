/*
 * Wraps RmIdentity.cloakedEmail, an RmCloakedEmail, as a mutable property reference that callers
 * share through its companion instance.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityCloakedEmailAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "cloakedEmail", "getCloakedEmail()Lapp/android/cloaked/database/model/RmCloakedEmail;", 0)
{
     /**
      * Casting requires a non-null RmCloakedEmail value and an RmIdentity receiver.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).cloakedEmail = value as RmCloakedEmail}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).cloakedEmail }


    companion object { val instance = RmIdentityCloakedEmailAccessor() }
}

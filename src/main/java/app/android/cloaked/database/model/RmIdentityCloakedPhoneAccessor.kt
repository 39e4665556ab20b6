/*
 * Wraps RmIdentity.cloakedPhone, an RmCloakedPhone, as a mutable property reference that callers
 * share through its companion instance.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityCloakedPhoneAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "cloakedPhone", "getCloakedPhone()Lapp/android/cloaked/database/model/RmCloakedPhone;", 0)
{
     /**
      * Casting requires a non-null RmCloakedPhone value and an RmIdentity receiver.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).cloakedPhone = value as RmCloakedPhone}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).cloakedPhone }


    companion object { val instance = RmIdentityCloakedPhoneAccessor() }
}

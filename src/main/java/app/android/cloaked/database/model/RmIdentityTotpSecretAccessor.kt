/*
 * Exposes RmIdentity.totpSecret, an RmTotpSecret, as a mutable property reference used through one
 * shared instance.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityTotpSecretAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "totpSecret", "getTotpSecret()Lapp/android/cloaked/database/model/RmTotpSecret;", 0)
{
     /**
      * Only a non-null RmTotpSecret passes; the receiver must be an RmIdentity.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).totpSecret = value as RmTotpSecret}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).totpSecret }


    companion object { val instance = RmIdentityTotpSecretAccessor() }
}

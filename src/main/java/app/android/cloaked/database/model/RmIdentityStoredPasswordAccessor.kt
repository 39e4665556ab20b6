/*
 * Wraps RmIdentity.storedPassword, typed RmStorePassword, in a mutable property reference for
 * generic reads and writes.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityStoredPasswordAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "storedPassword", "getStoredPassword()Lapp/android/cloaked/database/model/RmStorePassword;", 0)
{
     /**
      * A null value or any type other than RmStorePassword makes the cast throw.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).storedPassword = value as RmStorePassword}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).storedPassword }


    companion object { val instance = RmIdentityStoredPasswordAccessor() }
}

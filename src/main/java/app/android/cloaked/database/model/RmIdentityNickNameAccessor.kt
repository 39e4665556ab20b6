/*
 * Exposes RmIdentity.nickName as a mutable property reference, used through the single companion
 * instance.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityNickNameAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "nickName", "getNickName()Ljava/lang/String;", 0)
{
     /**
      * The value must be a non-null String, otherwise the cast throws.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).nickName = value as String}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).nickName }


    companion object { val instance = RmIdentityNickNameAccessor() }
}

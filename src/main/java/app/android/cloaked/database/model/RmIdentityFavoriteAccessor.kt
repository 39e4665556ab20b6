/*
 * Exposes the Boolean RmIdentity.favorite as a mutable property reference; the Z in the signature
 * marks a boolean getter.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityFavoriteAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "favorite", "getFavorite()Z", 0)
{
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).favorite = value as Boolean}

    /**
     * The primitive is returned boxed as a Boolean object.
     */
    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).favorite }


    companion object { val instance = RmIdentityFavoriteAccessor() }
}

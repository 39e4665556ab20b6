/*
 * Gives read and write access to RmIdentity.cloakedCard, an RmCloakedCard, through one mutable
 * property reference object.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityCloakedCardAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "cloakedCard", "getCloakedCard()Lapp/android/cloaked/database/model/RmCloakedCard;", 0)
{
     /**
      * Only a non-null RmCloakedCard is accepted; any other value or a non-RmIdentity receiver
      * throws.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).cloakedCard = value as RmCloakedCard}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).cloakedCard }


    companion object { val instance = RmIdentityCloakedCardAccessor() }
}

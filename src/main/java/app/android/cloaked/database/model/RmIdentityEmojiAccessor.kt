/*
 * Wraps RmIdentity.emoji in a mutable property reference, shared through the companion's single
 * instance.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityEmojiAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "emoji", "getEmoji()Ljava/lang/String;", 0)
{
     /**
      * The value must be a non-null String; anything else makes the cast throw.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).emoji = value as String}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).emoji }


    companion object { val instance = RmIdentityEmojiAccessor() }
}

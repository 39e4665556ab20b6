/*
 * Exposes the non-null Boolean read flag of RmCloakedMessageContent as a mutable property
 * reference.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedMessageContentReadField : MutablePropertyReference1Impl(
    RmCloakedMessageContent::class.java, 
    "read", 
    "getRead()Z", 
    0
) {
    /**
     * Null cannot be stored, because the non-null cast throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedMessageContent).read = value as Boolean
    }

    override fun get(receiver: Any?): Any {
        return (receiver as RmCloakedMessageContent).read
    }
}

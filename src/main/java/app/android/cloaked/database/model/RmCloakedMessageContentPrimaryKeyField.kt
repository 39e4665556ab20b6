/*
 * Gives another mutable property reference to the id of RmCloakedMessageContent, the same property
 * that RmCloakedMessageContentIdField covers.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedMessageContentPrimaryKeyField : MutablePropertyReference1Impl(
    RmCloakedMessageContent::class.java, 
    "id", 
    "getId()J", 
    0
) {
    /**
     * Converts any Number through toLong, so Int 42 is stored as 42L.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedMessageContent).id = (value as Number).toLong()
    }

    override fun get(receiver: Any?): Any {
        return (receiver as RmCloakedMessageContent).id
    }
}

/*
 * Exposes the Long id of RmCloakedMessageContent as a mutable property reference.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedMessageContentIdField : MutablePropertyReference1Impl(
    RmCloakedMessageContent::class.java, 
    "id", 
    "getId()J", 
    0
) {
    /**
     * Any Number is converted through toLong, so Int 7 stores 7L and Double 3.9 stores 3.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedMessageContent).id = (value as Number).toLong()
    }

    override fun get(receiver: Any?): Any {
        return (receiver as RmCloakedMessageContent).id
    }
}

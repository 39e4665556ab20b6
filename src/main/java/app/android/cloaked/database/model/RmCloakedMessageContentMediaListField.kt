/*
 * Exposes the mediaList RealmList of RmCloakedMessageContent as a mutable property reference; set
 * assigns a whole list rather than editing its elements.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmList

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedMessageContentMediaListField : MutablePropertyReference1Impl(
    RmCloakedMessageContent::class.java, 
    "mediaList", 
    "getMediaList()Lio/realm/kotlin/types/RealmList;", 
    0
) {
    /**
     * Null is rejected by the non-null cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedMessageContent).mediaList = value as RealmList<*>
    }

    override fun get(receiver: Any?): Any {
        return (receiver as RmCloakedMessageContent).mediaList
    }
}

/*
 * Exposes the nullable RealmInstant updatedAt of RmCloakedMessageContent as a mutable property
 * reference for untyped reads and writes.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedMessageContentUpdatedAtField : MutablePropertyReference1Impl(
    RmCloakedMessageContent::class.java, 
    "updatedAt", 
    "getUpdatedAt()Lio/realm/kotlin/types/RealmInstant;", 
    0
) {
    /**
     * Only a RealmInstant or null is accepted; any other value throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedMessageContent).updatedAt = value as RealmInstant?
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as RmCloakedMessageContent).updatedAt
    }
}

/*
 * Exposes the createdAt timestamp of RmCloakedMessageContent, a nullable RealmInstant, as a
 * mutable property reference for untyped reads and writes.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedMessageContentCreatedAtField : MutablePropertyReference1Impl(
    RmCloakedMessageContent::class.java, 
    "createdAt", 
    "getCreatedAt()Lio/realm/kotlin/types/RealmInstant;", 
    0
) {
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedMessageContent).createdAt = value as RealmInstant?
    }

    /**
     * May return null, because the property type is nullable.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as RmCloakedMessageContent).createdAt
    }
}

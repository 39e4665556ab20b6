/*
 * Gives untyped get and set access to RmCloakedCard.createdAt as a mutable property reference
 * named "createdAt".
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedCardCreatedAtAccessor : MutablePropertyReference1Impl(RmCloakedCard::class.java, "createdAt", "getCreatedAt()Lio/realm/kotlin/types/RealmInstant;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as RmCloakedCard).createdAt
    /**
     * The casts fail for a receiver that is not an RmCloakedCard or a value that is null or not a
     * RealmInstant.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedCard).createdAt = value as RealmInstant
    }
}

/*
 * Gives untyped get and set access to RmCloakedCard.updatedAt as a mutable property reference
 * named "updatedAt".
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedCardUpdatedAtAccessor : MutablePropertyReference1Impl(RmCloakedCard::class.java, "updatedAt", "getUpdatedAt()Lio/realm/kotlin/types/RealmInstant;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as RmCloakedCard).updatedAt
    /**
     * The casts fail for a receiver that is not an RmCloakedCard or a value that is null or not a
     * RealmInstant.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedCard).updatedAt = value as RealmInstant
    }
}

/*
 * Gives untyped get and set access to RmCloakedCard.expiresAt as a mutable property reference
 * named "expiresAt".
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedCardExpiresAtAccessor : MutablePropertyReference1Impl(RmCloakedCard::class.java, "expiresAt", "getExpiresAt()Lio/realm/kotlin/types/RealmInstant;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as RmCloakedCard).expiresAt
    /**
     * The casts fail for a receiver that is not an RmCloakedCard or a value that is null or not a
     * RealmInstant.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedCard).expiresAt = value as RealmInstant
    }
}

/*
 * Gives untyped get and set access to RmCloakedCard.selfDestructsAt, a RealmInstant property, as a
 * mutable property reference.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedCardSelfDestructsAtAccessor : MutablePropertyReference1Impl(RmCloakedCard::class.java, "selfDestructsAt", "getSelfDestructsAt()Lio/realm/kotlin/types/RealmInstant;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as RmCloakedCard).selfDestructsAt
    /**
     * The casts fail for a receiver that is not an RmCloakedCard or a value that is null or not a
     * RealmInstant.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedCard).selfDestructsAt = value as RealmInstant
    }
}

/*
 * Singleton mutable property reference to RmUserProfile.uuid; set casts to non-null String, so
 * null throws and the field keeps its previous value.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmUserProfileFieldAccessor2 : MutablePropertyReference1Impl(RmUserProfile::class.java, "uuid", "getUuid()Ljava/lang/String;", 0) {
    override fun set(receiver: Any, value: Any?) {
        (receiver as RmUserProfile).uuid = value as String
    }

    override fun get(receiver: Any): Any? {
        return (receiver as RmUserProfile).uuid
    }
}

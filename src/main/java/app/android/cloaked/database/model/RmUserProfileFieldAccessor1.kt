/*
 * Singleton mutable property reference to RmUserProfile.id; set accepts any Number and narrows it
 * with toInt, so a Long 4294967297 stores 1.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmUserProfileFieldAccessor1 : MutablePropertyReference1Impl(RmUserProfile::class.java, "id", "getId()I", 0) {
    override fun set(receiver: Any, value: Any?) {
        (receiver as RmUserProfile).id = ((value) as Number).toInt()
    }

    override fun get(receiver: Any): Any? {
        return (receiver as RmUserProfile).id
    }
}

/*
 * Singleton mutable property reference to RmUserProfile.id, identical to
 * RmUserProfileFieldAccessor1; set narrows any Number with toInt, so a Double 2.9 stores 2.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmUserProfilePrimaryKeyAccessor1 : MutablePropertyReference1Impl(RmUserProfile::class.java, "id", "getId()I", 0) {
    override fun set(receiver: Any, value: Any?) {
        (receiver as RmUserProfile).id = ((value) as Number).toInt()
    }

    override fun get(receiver: Any): Any? {
        return (receiver as RmUserProfile).id
    }
}

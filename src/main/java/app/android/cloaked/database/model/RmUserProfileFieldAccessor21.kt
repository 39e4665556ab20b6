/*
 * Singleton mutable property reference to RmUserProfile.cloakedPayWaitlistPlacement, a nullable
 * Integer; set accepts null to clear it, but only a boxed Int, so a Long placement throws
 * ClassCastException.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmUserProfileFieldAccessor21 : MutablePropertyReference1Impl(RmUserProfile::class.java, "cloakedPayWaitlistPlacement", "getCloakedPayWaitlistPlacement()Ljava/lang/Integer;", 0) {
    override fun set(receiver: Any, value: Any?) {
        (receiver as RmUserProfile).cloakedPayWaitlistPlacement = value as Int?
    }

    override fun get(receiver: Any): Any? {
        return (receiver as RmUserProfile).cloakedPayWaitlistPlacement
    }
}

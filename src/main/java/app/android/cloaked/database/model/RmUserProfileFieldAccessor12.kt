/*
 * Singleton mutable property reference to RmUserProfile.encryptionVersion; unlike the id accessor,
 * set casts straight to Int?, so null clears it but a Long value throws ClassCastException.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmUserProfileFieldAccessor12 : MutablePropertyReference1Impl(RmUserProfile::class.java, "encryptionVersion", "getEncryptionVersion()Ljava/lang/Integer;", 0) {
    override fun set(receiver: Any, value: Any?) {
        (receiver as RmUserProfile).encryptionVersion = value as Int?
    }

    override fun get(receiver: Any): Any? {
        return (receiver as RmUserProfile).encryptionVersion
    }
}

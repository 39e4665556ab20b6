/*
 * Singleton mutable property reference to RmUserProfile.allowAllFundingSourceTypes; its getter
 * signature is get-prefixed despite the boolean result, and set requires a non-null Boolean or
 * throws.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmUserProfileFieldAccessor22 : MutablePropertyReference1Impl(RmUserProfile::class.java, "allowAllFundingSourceTypes", "getAllowAllFundingSourceTypes()Z", 0) {
    override fun set(receiver: Any, value: Any?) {
        (receiver as RmUserProfile).allowAllFundingSourceTypes = value as Boolean
    }

    override fun get(receiver: Any): Any? {
        return (receiver as RmUserProfile).allowAllFundingSourceTypes
    }
}

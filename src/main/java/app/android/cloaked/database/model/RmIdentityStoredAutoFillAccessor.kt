/*
 * Exposes RmIdentity.storedAutoFill as a mutable property reference; the property's type is
 * RmIdentityAutofill, as the getter signature records.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityStoredAutoFillAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "storedAutoFill", "getStoredAutoFill()Lapp/android/cloaked/database/model/RmIdentityAutofill;", 0)
{
     /**
      * Only a non-null RmIdentityAutofill is accepted, and the receiver must be an RmIdentity.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).storedAutoFill = value as RmIdentityAutofill}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).storedAutoFill }


    /**
     * One instance, created when the companion loads, serves all callers.
     */
    companion object { val instance = RmIdentityStoredAutoFillAccessor() }
}

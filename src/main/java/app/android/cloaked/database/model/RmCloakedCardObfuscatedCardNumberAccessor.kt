package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedCardObfuscatedCardNumberAccessor : MutablePropertyReference1Impl(RmCloakedCard::class.java, "obfuscatedCardNumber", "getObfuscatedCardNumber()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as RmCloakedCard).obfuscatedCardNumber
    /**
     * The casts fail for a receiver that is not an RmCloakedCard or a value that is null or not a
     * String.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedCard).obfuscatedCardNumber = value as String
    }
}

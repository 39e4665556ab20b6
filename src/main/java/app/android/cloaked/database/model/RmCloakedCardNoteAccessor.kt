/*
 * Gives untyped get and set access to RmCloakedCard.note as a mutable property reference named
 * "note".
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedCardNoteAccessor : MutablePropertyReference1Impl(RmCloakedCard::class.java, "note", "getNote()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as RmCloakedCard).note
    /**
     * A value that is null or not a String fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedCard).note = value as String
    }
}

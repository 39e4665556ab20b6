/*
 * Wraps a Long message id without boxing it on the JVM.
 */
package app.android.cloaked.domain.entities

@JvmInline
value class MessageContentId(val value: Long)

/*
 * Typed Long wrapper for call IDs, unboxed by @JvmInline where possible.
 */
package app.android.cloaked.domain.entities

@JvmInline
value class CallContentId(val value: Long) {
}

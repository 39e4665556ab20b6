/*
 * Typed Int wrapper for voicemail IDs, unboxed by @JvmInline where possible.
 */
package app.android.cloaked.domain.entities

@JvmInline
value class CallVoicemailId(val value: Int) {
}

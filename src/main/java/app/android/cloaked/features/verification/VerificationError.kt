/*
 * Describes a verification failure as an optional category plus an optional underlying Throwable.
 * Either may be null.
 */
package app.android.cloaked.features.verification

data class VerificationError(
    val type: Type? = null,
    val cause: Throwable? = null
) {
    sealed interface Type {}
}

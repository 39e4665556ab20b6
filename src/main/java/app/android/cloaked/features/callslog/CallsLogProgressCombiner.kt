/*
 * Progress counts as active when loading, submitting or both are true.
 */
package app.android.cloaked.features.callslog

internal suspend fun combineCallsLogProgress(
    isLoading: Boolean,
    isSubmitting: Boolean,
): Boolean = isLoading || isSubmitting

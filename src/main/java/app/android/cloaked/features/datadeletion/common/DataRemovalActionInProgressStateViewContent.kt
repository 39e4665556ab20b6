/*
 * Wraps a composable lambda, so invoking the instance composes that lambda unchanged.
 */
package app.android.cloaked.features.datadeletion.common

import androidx.compose.runtime.Composable

private class DataRemovalActionInProgressStateViewContent(
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() = content()
}

/*
 * Builds a predicate that is true when the text state is non-empty; whitespace-only text also
 * passes.
 */
package app.debugger.toast

import androidx.compose.runtime.MutableState

@Suppress("NOTHING_TO_INLINE")
private inline fun IsNotBlankLambda(
    textState: MutableState<String>,
): () -> Boolean = {
    textState.value.isNotEmpty()
}

/*
 * Builds a setter that replaces the text state's value, which recomposes readers of that state.
 */
package app.debugger.toast

import androidx.compose.runtime.MutableState

private inline fun SetTextLambda(
    textState: MutableState<String>,
): (String) -> Unit = { text: String ->
    textState.value = text
}

package app.tooltip

import androidx.compose.runtime.MutableState

/**
 * Lambda that marks the given state as visible.
 */
internal class VisibilityFlagSetter(private val visible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Only ever sets true; nothing here makes the state invisible again.
        visible.value = true
    }
}

/*
 * Suspend effect that reacts to selection mode. It fires the dismiss callback and then restyles
 * the system bars on the main activity, if one is found.
 */
package app.android.cloaked.features.inbox

import android.content.Context
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder
import app.android.cloaked.utils.ui.ext.findMainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class InboxScreen5(
    private val selectionHolder: MultiSelectionStateHolder<ActivityId>,
    private val onDismiss: (Boolean) -> Unit,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        coroutineScope: CoroutineScope,
    ) {
        // With a selection, onDismiss(false) runs at once. Without one, it runs only after a 250
        // ms wait.
        if (selectionHolder.hasSelection) {
            onDismiss(false)
        } else {
            // delay suspends, so if the effect is cancelled during the wait, both onDismiss(true)
            // and the bar update are skipped.
            delay(250)
            onDismiss(true)
        }
        val mainActivity = context.findMainActivity()
        if (mainActivity != null) {
            // hasSelection is read again after any wait, so the bar style follows its value at
            // this point: dark when selected, auto otherwise.
            val style = if (selectionHolder.hasSelection) {
                SystemBarStyle.dark(
                    Color.h.toArgb(),
                )
            } else {
                SystemBarStyle.auto(
                    Color.h.toArgb(),
                    Color.h.toArgb(),
                )
            }
            mainActivity.enableEdgeToEdge(style)
        }
        return Unit
    }
}

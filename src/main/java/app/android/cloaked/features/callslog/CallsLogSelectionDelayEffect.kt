/*
 * A suspend effect that reports dismissal and then sets the status bar style of the main activity.
 * If there is a selection, it calls onDismiss(false) at once. Otherwise it waits 250 ms and then
 * calls onDismiss(true).
 */
package app.android.cloaked.features.callslog

import android.content.Context
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder
import app.android.cloaked.utils.ui.ext.findMainActivity
import kotlinx.coroutines.delay

internal class CallsLogSelectionDelayEffect(
    private val selectionHolder: MultiSelectionStateHolder<ActivityId>,
    private val onDismiss: (HasSelection: Boolean) -> Unit,
    private val context: Context,
) {
    suspend fun invoke() {
        if (selectionHolder.hasSelection) {
            onDismiss(false)
        } else {
            delay(250)
            onDismiss(true)
        }

        // hasSelection is read again here, after the callback and any delay, so the bar style
        // matches the selection at that later moment. If no main activity is found from the
        // context, nothing is styled.
        findMainActivity(context)?.let {
            it.enableEdgeToEdge(
                statusBarStyle =
                    if (selectionHolder.hasSelection) {
                        SystemBarStyle.dark(Color.Transparent.toArgb())
                    } else {
                        SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb())
                    },
            )
        }
    }
}

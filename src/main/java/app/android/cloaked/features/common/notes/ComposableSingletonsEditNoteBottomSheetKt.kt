/*
 * Holds one stored composable lambda that renders EditNoteContent with a false flow, the text
 * "Note" and three empty callbacks.
 */
package app.android.cloaked.features.common.notes

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.MutableStateFlow

internal object `ComposableSingletons$EditNoteBottomSheetKt` {
    @JvmField
    val lambda_1: @Composable () -> Unit = { EditNoteContent(MutableStateFlow(false), TextFieldValue("Note"), {}, {}, {}) }
}

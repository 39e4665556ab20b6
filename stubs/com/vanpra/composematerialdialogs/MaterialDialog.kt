// Stand-in for compose-material-dialogs 0.9's core (io.github.vanpra.compose-material-dialogs:core),
// of which the registry serves only 0.5.1, without the dialog state the app uses: the dialog state,
// the dialog with its content and button row, and its positive and negative buttons.
package com.vanpra.composematerialdialogs

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

class MaterialDialogState(initialValue: Boolean = false) {
    var showing by mutableStateOf(initialValue)

    fun show() {
        showing = true
    }

    fun hide() {
        showing = false
    }
}

/**
 * This uses plain remember, so the showing flag is lost when the activity is recreated, unlike the
 * library's version, which keeps it through rememberSaveable.
 */
@Composable
fun rememberMaterialDialogState(initialValue: Boolean = false): MaterialDialogState =
    remember { MaterialDialogState(initialValue) }

/**
 * This scope holds no positive-button callbacks, unlike the library's scope, so content inside the
 * dialog, such as the date picker, cannot act when the positive button is pressed.
 */
class MaterialDialogScope(val dialogState: MaterialDialogState, internal val autoDismiss: Boolean)

class MaterialDialogButtons(private val scope: MaterialDialogScope) {
    @Composable
    fun positiveButton(
        text: String? = null,
        textStyle: TextStyle = MaterialTheme.typography.labelLarge,
        @StringRes res: Int? = null,
        disableDismiss: Boolean = false,
        onClick: () -> Unit = {}
    ) = button(text, textStyle, res, dismiss = !disableDismiss, onClick)

    @Composable
    fun negativeButton(
        text: String? = null,
        textStyle: TextStyle = MaterialTheme.typography.labelLarge,
        @StringRes res: Int? = null,
        onClick: () -> Unit = {}
    ) = button(text, textStyle, res, dismiss = true, onClick)

    @Composable
    private fun button(text: String?, textStyle: TextStyle, res: Int?, dismiss: Boolean, onClick: () -> Unit) {
        val label = text ?: res?.let { stringResource(it) } ?: ""
        TextButton(onClick = {
            if (dismiss && scope.autoDismiss) scope.dialogState.hide()
            onClick()
        }) {
            Text(label, style = textStyle)
        }
    }
}

/**
 * Shown while [dialogState] is showing; a dismiss request (back, outside tap) goes to [onCloseRequest].
 */
@Composable
fun MaterialDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    properties: DialogProperties = DialogProperties(),
    backgroundColor: Color = MaterialTheme.colorScheme.surface,
    shape: Shape = RoundedCornerShape(4.dp),
    autoDismiss: Boolean = true,
    onCloseRequest: (MaterialDialogState) -> Unit = { it.hide() },
    buttons: @Composable MaterialDialogButtons.() -> Unit = {},
    content: @Composable MaterialDialogScope.() -> Unit
) {
    if (!dialogState.showing) return
    val scope = remember(dialogState, autoDismiss) { MaterialDialogScope(dialogState, autoDismiss) }
    Dialog(onDismissRequest = { onCloseRequest(dialogState) }, properties = properties) {
        Surface(shape = shape, color = backgroundColor) {
            Column {
                scope.content()
                Row(
                    modifier = Modifier.fillMaxWidth().padding(8.dp),
                    horizontalArrangement = Arrangement.End
                ) {
                    MaterialDialogButtons(scope).buttons()
                }
            }
        }
    }
}

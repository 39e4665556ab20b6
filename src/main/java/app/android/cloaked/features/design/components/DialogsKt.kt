/*
 * Compose dialogs shared across features: a date picker built on the composematerialdialogs
 * MaterialDialog, a rounded Material 3 alert dialog, and confirmation, permission and blocking
 * progress dialogs built on top of them. StandardAlertDialog turns plain strings and callbacks
 * into the slot lambdas that RoundedAlertDialog hands to AlertDialog, leaving out the dismiss
 * button, title or text when the matching argument is null. The caller controls visibility: the
 * delete and progress dialogs emit nothing while their flag is false, and the flow-based progress
 * overload first collects its flag into state. Colors and text styles come from the app theme
 * helpers Colors and TextStyles.
 */
package app.android.cloaked.features.design.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectAsStateDestinationStarted
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.datetime.date.DatePickerDefaults
import com.vanpra.composematerialdialogs.datetime.date.datepicker
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

@Composable
fun DatePickerMaterialDialog(
    title: String,
    providedDate: LocalDate,
    isDateSelectable: (LocalDate) -> Boolean = { true },
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    onPositive: (date: LocalDate) -> Unit,
    onNegative: () -> Unit = {},
    positiveTextRes: Int = 2131953754,
    negativeTextRes: Int = 2131953753
) {
    // Holds the most recent calendar choice so the positive button can report it, and starts at
    // providedDate so confirming without touching the calendar returns that date. Because remember
    // has no keys, a different providedDate passed on a later recomposition does not reset it.
    var dateState by remember { mutableStateOf(providedDate) }
    // Outside taps do not close the dialog, and close requests from the dialog go to onNegative,
    // the same callback as the negative button, so the caller hears about every close except a
    // confirm.
    MaterialDialog(
        dialogState = dialogState,
        properties = DialogProperties(dismissOnClickOutside = false),
        backgroundColor = Colors.Surface.getSurface(),
        onCloseRequest = { onNegative() },
        buttons = {
            val textStyle = TextStyles.hintMedium
            positiveButton(
                textStyle = textStyle.copy(color = Colors.Primary.getPrimary()),
                res = positiveTextRes,
                onClick = { onPositive(dateState) }
            )
            negativeButton(
                textStyle = textStyle.copy(color = Colors.Alert.getAlert()),
                res = negativeTextRes,
                onClick = { onNegative() }
            )
        }) {
        // Each tap on the calendar passes through onDateChange into dateState. The default
        // isDateSelectable accepts every date, so nothing is disabled unless the caller supplies a
        // validator.
        datepicker(
            initialDate = providedDate,
            title = title,
            colors = DatePickerDefaults.colors(
                headerBackgroundColor = Colors.Surface.getSurface(),
                headerTextColor = Colors.Primary.getPrimary(),
                calendarHeaderTextColor = Colors.Primary.getPrimary(),
                dateActiveBackgroundColor = Colors.Primary.getPrimary(),
                dateActiveTextColor = Colors.Primary.getPrimary(true),
                dateInactiveTextColor = Colors.Primary.getPrimary()
            ),
            allowedDateValidator = isDateSelectable,
            onDateChange = { dateState = it }
        )
    }
}

@Composable
fun DeleteConfirmationDialog(text: String, visible: Boolean, onDeleteConfirmed: () -> Unit, onDismissed: () -> Unit) {
    if (visible) {
        // Runs the delete action first and then onDismissed, so the caller can use the same
        // dismiss callback to clear its visible flag after either button.
        val onConfirm = {
            onDeleteConfirmed()
            onDismissed()
        }
        // No title is passed, and the dismiss label falls back to StandardAlertDialog's default
        // string.
        StandardAlertDialog(
            onDismissRequest = onDismissed,
            confirmText = stringResource(2131952725),
            onConfirmButtonClicked = onConfirm,
            onDismissButtonClicked = onDismissed,
            text = text
        )
    }
}

@Composable
fun PermissionAlertDialog(
    @StringRes titleRes: Int = 2131953731,
    @StringRes messageRes: Int,
    onOkClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    val title = stringResource(titleRes)
    val message = stringResource(messageRes)
    val okText = stringResource(2131953722)
    // Only the dismiss button takes the alert color; the confirm button keeps
    // StandardAlertDialog's default.
    val color = Colors.Alert.getAlert()
    // OK calls onOkClick and then onCancelClick, so onCancelClick works as the shared close
    // handler for both buttons and for outside dismissal.
    val onConfirm = {
        onOkClick()
        onCancelClick()
    }
    StandardAlertDialog(
        onDismissRequest = onCancelClick,
        confirmText = okText,
        onConfirmButtonClicked = onConfirm,
        dismissButtonColor = color,
        onDismissButtonClicked = onCancelClick,
        title = title,
        text = message
    )
}

@Composable
fun ProgressDialog(
    isVisibleFlow: Flow<Boolean>,
    color: Color = Colors.Accent.getAccent()
) {
    // The initial value is false, so the spinner stays hidden until the flow emits true.
    val isVisible by isVisibleFlow.collectAsStateDestinationStarted(false)
    ProgressDialog(isVisible, color)
}

/**
 * Delegates to the flow overload of ProgressDialog under a distinct name, with the same default
 * color.
 */
@Composable
fun ProgressDialogWithFlow(flow: Flow<Boolean>, color: Color = Colors.Accent.getAccent()) = ProgressDialog(flow, color)

@Composable
fun ProgressDialog(visible: Boolean, color: Color = Colors.Accent.getAccent()) {
    if (visible) {
        // Back presses and outside taps are disabled and onDismissRequest does nothing, so the
        // spinner goes away only when visible becomes false.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            CircularProgressIndicator(modifier = Modifier.size(64.dp), color = color)
        }
    }
}

@Composable
fun RoundedAlertDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    dismissButton: @Composable (() -> Unit)? = null,
    title: @Composable (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null
) {
    // RoundedCornerShape with an Int takes a percentage, so each corner radius is 16 percent of
    // the dialog's shorter side.
    AlertDialog(
        modifier = modifier,
        onDismissRequest = onDismissRequest,
        confirmButton = confirmButton,
        dismissButton = dismissButton,
        title = title,
        text = text,
        containerColor = Colors.Surface.getSurface(true),
        titleContentColor = Colors.Primary.getPrimary(true),
        textContentColor = Colors.Primary.getPrimary(true),
        shape = RoundedCornerShape(16)
    )
}

/**
 * Default labels are resolved with stringResource when the dialog is composed. onDismissRequest is
 * separate from the dismiss button. The button is shown only when onDismissButtonClicked is
 * non-null, so without it dismissText and dismissButtonColor have no effect.
 */
@Composable
fun StandardAlertDialog(
    onDismissRequest: () -> Unit,
    confirmText: String = stringResource(2131954114),
    onConfirmButtonClicked: () -> Unit,
    dismissText: String = stringResource(2131952741),
    dismissButtonColor: Color = Colors.Primary.getPrimary(true),
    confirmButtonColor: Color = Colors.Primary.getPrimary(true),
    onDismissButtonClicked: (() -> Unit)? = null,
    title: String? = null,
    text: CharSequence? = null
) {
    RoundedAlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextOnlyButton(
                text = confirmText,
                colors = ButtonDefaults.textButtonColors(contentColor = confirmButtonColor),
                textColor = confirmButtonColor,
                onClick = { onConfirmButtonClicked() }
            )
        },
        dismissButton = if (onDismissButtonClicked != null) {
            {
                // The nullable parameter is smart-cast to non-null inside this branch and passed
                // directly as the click handler.
                TextOnlyButton(
                    text = dismissText,
                    colors = ButtonDefaults.textButtonColors(contentColor = dismissButtonColor),
                    textColor = dismissButtonColor,
                    onClick = onDismissButtonClicked
                )
            }
        } else null,
        title = if (title != null) {
            {
                // The title is drawn only when a title string was given; AlertDialog then leaves
                // no title slot.
                Text(
                    text = title,
                    style = TextStyles.subtitle1
                )
            }
        } else null,
        text = if (text != null) {
            {
                // Annotated text keeps its spans; any other sequence is shown as plain text
                if (text is AnnotatedString) {
                    Text(
                        text = text,
                        style = TextStyles.body1
                    )
                } else {
                    Text(
                        text = text.toString(),
                        style = TextStyles.body1
                    )
                }
            }
        } else null
    )
}

@Preview
@Composable
private fun PreviewLoginSignupExitConfirmationPrompt() {
    InLightAndDarkTheme {
        // Passing onDismissButtonClicked makes both buttons appear, using the default labels.
        StandardAlertDialog(
            onDismissRequest = {},
            onConfirmButtonClicked = {},
            onDismissButtonClicked = {},
            text = "Exit?"
        )
    }
}

@Preview
@Composable
private fun PreviewPermissionAlertDialog() {
    InLightAndDarkTheme {
        // Only messageRes is set, and it uses the same resource id as the default titleRes, so the
        // title and message show the same string.
        PermissionAlertDialog(
            messageRes = 2131953731,
            onOkClick = {},
            onCancelClick = {}
        )
    }
}

@Preview
@Composable
private fun PreviewDatePicker() {
    InLightAndDarkTheme {
        // LocalDate.now() makes the preselected date the day the preview is rendered. The negative
        // callback and the button labels keep their defaults.
        DatePickerMaterialDialog(
            title = "Date",
            providedDate = LocalDate.now(),
            onPositive = {}
        )
    }
}

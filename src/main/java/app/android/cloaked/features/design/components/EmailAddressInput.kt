/*
 * Renders a single-line email text field with an email keyboard, optional IME action handling and
 * error text taken from a flow. The caller owns the text: each edit goes to onStateChanged and
 * appears only once input is updated.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import kotlinx.coroutines.flow.Flow

import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectAsStateDestinationStarted

@Composable
fun EmailAddressInput(
    input: String,
    onStateChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyles.captionLarge,
    isError: Boolean = false,
    onAction: (() -> Unit)? = null,
    errorMessageFlow: Flow<String?>
) {
    // Starts as an empty string until the flow emits, and a null message becomes an empty error
    // below.
    val errorMessage = errorMessageFlow.collectAsStateDestinationStarted("")

    PlainTextField(
        value = input,
        onValueChange = onStateChanged,
        modifier = modifier,
        error = errorMessage.value.orEmpty(),
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        // Every IME action triggers onAction
        keyboardActions = if (onAction != null) {
            // remember is keyed on onAction, so the wrapper lambda is rebuilt only when a
            // different callback is passed.
            KeyboardActions(onAny = remember(onAction) { { onAction() } })
        } else {
            KeyboardActions.Default
        },
        singleLine = true,
    )
}

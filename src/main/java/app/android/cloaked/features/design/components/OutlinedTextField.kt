/*
 * Wraps the Material 3 outlined text field in the app's look: fixed input and label styles, 12 dp
 * rounded corners and the colours from outlinedTextFieldColors. OutlinedTextField is the base.
 * FloatingLabelOutlinedTextField only reshapes its arguments, moving the label and validation text
 * into the base field's slots and error state, and then delegates to it. Each optional string
 * becomes a composable slot only when it is non-null, so a missing label, placeholder or
 * supporting line leaves that slot empty. Focus changes are reported to the caller, and autoFocus
 * requests focus through a remembered FocusRequester.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

/**
 * Outlined input with the design colours: the label names the field, the placeholder shows while it
 * is empty, and supportingText is the line under it (in the alert colour while isError).
 */
@Composable
fun OutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
    isError: Boolean = false,
    supportingText: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    autoFocus: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onFocusChanged: (Boolean) -> Unit = {},
    trailingIcon: @Composable (() -> Unit)? = null,
    prefix: @Composable (() -> Unit)? = null,
) {
    // Remembered because the LaunchedEffect below captures this instance once. If a new requester
    // were created on a later recomposition, that captured one would no longer be attached to the
    // field.
    val focusRequester = remember { FocusRequester() }
    // The call is fully qualified because this function has the same name, and an unqualified call
    // would resolve to itself and recurse. An empty supporting string is dropped like null, so no
    // blank line appears under the field. Supporting text always uses the error style, and only
    // its colour follows isError.
    androidx.compose.material3.OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .onFocusChanged { onFocusChanged(it.isFocused) }
            .focusRequester(focusRequester),
        textStyle = TextStyles.input,
        label = label?.let { { Text(text = it, style = TextStyles.label) } },
        placeholder = placeholder?.let { { Text(text = it, style = TextStyles.input) } },
        trailingIcon = trailingIcon,
        prefix = prefix,
        supportingText = supportingText?.takeIf { it.isNotEmpty() }?.let {
            { Text(text = it, style = TextStyles.errorText) }
        },
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        shape = RoundedCornerShape(12.dp),
        colors = outlinedTextFieldColors(),
    )
    // The effect sits inside the if, so switching autoFocus off removes it. Switching it back on
    // starts it again and asks for focus a second time.
    if (autoFocus) {
        // Focus is asked for once, after the field is placed.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}

/**
 * The outlined input whose label floats into the border once the field is focused or filled; until
 * then the placeholder fills the label slot. A non-empty validationText marks the field in error and
 * is shown under it.
 */
@Composable
fun FloatingLabelOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
    validationText: String? = null,
    isError: Boolean = false,
    supportingText: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onFocusChanged: (Boolean) -> Unit = {},
    trailingIcon: @Composable (() -> Unit)? = null,
) {
    // Null and empty both mean no validation error. For example, "" leaves isError as passed,
    // while "Invalid email" forces the error state and replaces supportingText.
    val hasValidationError = !validationText.isNullOrEmpty()
    // With label = null and placeholder = "Email", "Email" becomes the label and no placeholder is
    // passed, so the text shows once and still floats. When both are given, both are kept.
    // autoFocus and prefix are not forwarded.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label ?: placeholder,
        placeholder = placeholder.takeIf { label != null },
        isError = isError || hasValidationError,
        supportingText = if (hasValidationError) validationText else supportingText,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        visualTransformation = visualTransformation,
        onFocusChanged = onFocusChanged,
        trailingIcon = trailingIcon,
    )
}

@Composable
internal fun outlinedTextFieldColors(): TextFieldColors =
    OutlinedTextFieldDefaults.colors(
        focusedTextColor = Colors.Primary.getPrimary(),
        unfocusedTextColor = Colors.Primary.getPrimary(),
        focusedBorderColor = Colors.Primary.getPrimary(),
        unfocusedBorderColor = Colors.Primary.getPrimaryDisabled(),
        focusedLabelColor = Colors.Primary.getPrimary(),
        unfocusedLabelColor = Colors.Primary.getPrimarySoft(),
        focusedPlaceholderColor = Colors.Primary.getPrimarySoft(),
        unfocusedPlaceholderColor = Colors.Primary.getPrimarySoft(),
        cursorColor = Colors.Primary.getPrimary(),
        errorBorderColor = Colors.Alert.getAlert(),
        errorLabelColor = Colors.Alert.getAlert(),
        errorSupportingTextColor = Colors.Alert.getAlert(),
        errorCursorColor = Colors.Alert.getAlert(),
    )

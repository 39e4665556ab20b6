/*
 * Builds the app's Compose text inputs. BaseInputField does the real work: it wraps a
 * BasicTextField in a bordered Material decoration box, puts an icon-and-text error row under it
 * whenever errorText is non-empty, and can pull focus to itself after a short delay.
 * BasicInputField and FloatingLabelInputField are thin wrappers that fill its placeholder or label
 * slot; the floating variant tracks focus itself to swap placeholder text for label text.
 * FloatingLabelPhoneNumberField keeps its own saveable input, runs each edit through
 * validatePhoneNumber, reports the result upward, and recomputes formatting and the invalid-number
 * error; events on its flow reset it.
 */
package app.android.cloaked.features.design.components

import android.telephony.PhoneNumberUtils
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.common.NumberValidity
import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import kotlinx.coroutines.delay

/**
 * Shared core of every field in this file. Focus changes from the text field go to onFocusChanged.
 * The same interactionSource is handed to the text field, BorderBox and DecorationBox, so all
 * three see the same focused and pressed state. The textColor default comes from
 * rememberDisabledColor, so a caller who omits it gets a color that follows enabled.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseInputField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    errorText: String = "",
    textColor: Color = BasicInputFieldDefaults.rememberDisabledColor(enabled, Colors.Primary.getPrimary()).value,
    containerColor: Color = BasicInputFieldDefaults.rememberPrimaryVariantColor().value,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    label: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    requestFocus: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onFocusChanged: (hasFocus: Boolean) -> Unit = { _ -> },
) {
    val focusRequester = remember { FocusRequester() }
    // An empty string is the only way to say there is no error, and it turns off both the error
    // styling and the row below the field.
    val hasError = errorText.isNotEmpty()
    // The padding is chosen once, depending on whether a label slot is present
    val contentPadding =
        remember {
            if (label == null) {
                TextFieldDefaults.contentPaddingWithoutLabel()
            } else {
                TextFieldDefaults.contentPaddingWithLabel()
            }
        }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The caller's visualTransformation is applied here, on the text itself. The
        // focusRequester attached here is the one the requestFocus effect at the end of the
        // function uses.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier =
                Modifier
                    .onFocusChanged { state ->
                        onFocusChanged(state.hasFocus)
                    }.focusRequester(focusRequester = focusRequester),
            enabled = enabled,
            textStyle = TextStyles.inputText.copy(color = textColor),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(Colors.Primary.getPrimary()),
            decorationBox = { innerTextField ->
                BasicInputFieldDefaults.BorderBox(
                    enabled = enabled,
                    isError = hasError,
                    interactionSource = interactionSource,
                ) {
                    // This receives VisualTransformation.None rather than the caller's
                    // transformation, so its placeholder and label handling works from the raw
                    // value. Only the text and container colors are overridden; the container
                    // color is used for the focused, unfocused and disabled states alike.
                    TextFieldDefaults.DecorationBox(
                        value = value,
                        innerTextField = innerTextField,
                        enabled = enabled,
                        singleLine = singleLine,
                        visualTransformation = VisualTransformation.None,
                        interactionSource = interactionSource,
                        isError = hasError,
                        label = label,
                        placeholder = placeholder,
                        leadingIcon = leadingIcon,
                        trailingIcon = trailingIcon,
                        colors =
                            TextFieldDefaults.colors(
                                focusedTextColor = textColor,
                                unfocusedTextColor = textColor,
                                focusedContainerColor = containerColor,
                                unfocusedContainerColor = containerColor,
                                disabledContainerColor = containerColor,
                            ),
                        contentPadding = contentPadding,
                    )
                }
            },
        )
        // Layout of the error row: an 8dp gap, then a 16dp alert-tinted icon, a 4dp gap and the
        // error text on one row, ellipsized when it overflows.
        if (hasError) {
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp),
            ) {
                Icon(
                    painter = painterResource(id = 2131231118),
                    contentDescription = "error",
                    modifier = Modifier.size(16.dp),
                    tint = Colors.Alert.getAlert(),
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = errorText,
                    color = Colors.Alert.getAlert(),
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyles.errorText,
                )
            }
        }
    }
    // The effect is keyed on Unit, so it runs once for as long as requestFocus stays true. If
    // requestFocus becomes false, the effect leaves composition and is cancelled, even during its
    // delay. If it turns true again, a new effect starts and focus is requested once more.
    if (requestFocus) {
        LaunchedEffect(Unit) {
            // Give the field time to be attached before asking for focus
            delay(50)
            focusRequester.requestFocus()
        }
    }
}

/**
 * Field with a plain string placeholder and no label, so BaseInputField uses the no-label padding
 * and its default text color. The placeholder is a single ellipsized line whose color follows
 * enabled through rememberDisabledColor.
 */
@Composable
fun BasicInputField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    errorText: String = "",
    placeholder: String = "",
    placeholderColor: Color = Colors.Primary.getPrimary(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    requestFocus: Boolean = false,
    containerColor: Color = BasicInputFieldDefaults.rememberPrimaryVariantColor().value,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onFocusChanged: (hasFocus: Boolean) -> Unit = { _ -> },
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
) {
    BaseInputField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        errorText = errorText,
        containerColor = containerColor,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        placeholder = {
            Text(
                text = placeholder,
                color = BasicInputFieldDefaults.rememberDisabledColor(enabled, placeholderColor).value,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.placeholderText,
            )
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        visualTransformation = visualTransformation,
        requestFocus = requestFocus,
        onFocusChanged = onFocusChanged,
    )
}

/**
 * Field whose label slot shows either the placeholder string or the label string, so
 * BaseInputField always receives a label and uses the with-label padding. The label's style and
 * color come from BasicInputFieldDefaults and depend on the current value, enabled, focus and
 * whether errorText is non-empty.
 */
@Composable
fun FloatingLabelInputField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    errorText: String = "",
    placeholder: String = "",
    label: String = "",
    floatLabel: Boolean = false,
    textColor: Color = BasicInputFieldDefaults.rememberDisabledColor(enabled, Colors.Primary.getPrimary()).value,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    requestFocus: Boolean = false,
    onFocusChanged: (hasFocus: Boolean) -> Unit = { _ -> },
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
) {
    // Local copy of the focus state. The wrapped onFocusChanged below sets it before forwarding
    // the change to the caller, and the label reads it to pick both its text and its style.
    var isFocused by remember { mutableStateOf(false) }
    // The label replaces the placeholder once the field is focused or filled
    val labelForText by remember(value) {
        derivedStateOf {
            // Example: with floatLabel true, placeholder "Name" and label "Full name", an empty
            // unfocused field shows "Name", while focusing it or typing "a" shows "Full name".
            // With floatLabel false the placeholder is always shown.
            if ((!isFocused && value.isEmpty()) || !floatLabel) placeholder else label
        }
    }

    BaseInputField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        errorText = errorText,
        textColor = textColor,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        label = {
            val text = labelForText
            val labelStyle = BasicInputFieldDefaults.rememberTextStyle(value, enabled, isFocused).value
            Text(
                text = text,
                color =
                    BasicInputFieldDefaults
                        .rememberBackgroundColor(value, enabled, errorText.isNotEmpty(), isFocused)
                        .value,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = labelStyle,
            )
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        visualTransformation = visualTransformation,
        requestFocus = requestFocus,
        onFocusChanged = { focused ->
            isFocused = focused
            onFocusChanged(focused)
        },
    )
}

/**
 * Phone-number field that owns its text. The value parameter only seeds input the first time.
 * After that, each edit is validated, passed to onStateChanged as a ValidatedPhoneNumber, and
 * stored as that result's rawText.
 */
@Composable
fun FloatingLabelPhoneNumberField(
    modifier: Modifier = Modifier,
    value: String,
    onStateChanged: (ValidatedPhoneNumber) -> Unit,
    flow: UiEventsFlow<Unit> = UiEventsFlow(),
    allowShortCodes: Boolean = false,
    requestFocus: Boolean = false,
    onDone: (() -> Unit)? = null,
    showInvalidNumberError: Boolean = true,
    allowText: Boolean = false,
    enabled: Boolean = true,
    errorText: String = "",
    placeholder: String = "",
    label: String = "",
    floatLabel: Boolean = false,
    imeAction: ImeAction = ImeAction.Done,
    onFocusChanged: (hasFocus: Boolean) -> Unit = { _ -> },
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
) {
    val focusRequester = remember { FocusRequester() }
    var isFocused by remember { mutableStateOf(false) }
    // Keeps the onValueChange lambda calling the newest onStateChanged the caller has passed.
    val currentOnStateChanged by rememberUpdatedState(onStateChanged)
    // These three values are saved through rememberSaveable. isNumberInvalid drives the built-in
    // error text, and removePhoneTransformation switches the phone formatting off.
    var isNumberInvalid by rememberSaveable { mutableStateOf(false) }
    var removePhoneTransformation by rememberSaveable { mutableStateOf(false) }
    // Seeded from value only on first composition; later changes to value do not overwrite what
    // the user has typed.
    var input by rememberSaveable { mutableStateOf(value) }
    // Reads the isFocused and input states, so the label text updates on focus changes and on
    // typing.
    val labelForText by remember {
        derivedStateOf {
            if ((!isFocused && input.isEmpty()) || !floatLabel) placeholder else label
        }
    }
    // Each event from the flow empties the field and clears the invalid flag and the formatting
    // choice; the ValidatedPhoneNumber callback is not invoked for this reset.
    flow.collectDestinationResumed {
        input = ""
        isNumberInvalid = false
        removePhoneTransformation = false
    }

    // With allowText false the field opens the phone keypad; otherwise it opens a full text
    // keyboard.
    val keyboardOptions =
        KeyboardOptions(
            keyboardType = if (allowText) KeyboardType.Text else KeyboardType.Phone,
            imeAction = imeAction,
        )
    val keyboardActions =
        if (onDone == null) {
            KeyboardActions.Default
        } else {
            // onAny runs onDone for whatever IME action the keyboard sends, not only for Done.
            KeyboardActions(onAny = { onDone() })
        }
    // Formatting stays on until an edit sets removePhoneTransformation, and the flow reset at the
    // top of the function switches it back on.
    val visualTransformation =
        if (removePhoneTransformation) VisualTransformation.None else PhoneNumberVisualTransformation()
    // A non-empty errorText from the caller always wins. Otherwise the built-in message appears
    // only when the last edit was judged invalid and showInvalidNumberError is true. Example:
    // errorText "", isNumberInvalid true and showInvalidNumberError false give "", so no error row
    // is shown.
    val shownErrorText =
        if (errorText.isEmpty()) {
            if (isNumberInvalid && showInvalidNumberError) stringResource(2131953743) else ""
        } else {
            errorText
        }

    // Order inside onValueChange: validate the new text, report the result, set the invalid flag
    // and the formatting choice, then store rawText as the field's text. The field therefore shows
    // what validation returned rather than newValue itself.
    BaseInputField(
        value = input,
        onValueChange = { newValue ->
            val number = validatePhoneNumber(newValue, allowText, allowShortCodes)
            currentOnStateChanged(number)
            isNumberInvalid = number.validity == NumberValidity.InvalidNumber
            // Formatting is dropped for short codes and for input with non-dialable characters
            removePhoneTransformation =
                number.isShortCode ||
                (allowText && number.rawText.any { !PhoneNumberUtils.isNonSeparator(it) })
            input = number.rawText
        },
        modifier = modifier.focusRequester(focusRequester),
        enabled = enabled,
        errorText = shownErrorText,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        label = {
            val text = labelForText
            val labelStyle = BasicInputFieldDefaults.rememberTextStyle(value, enabled, isFocused).value
            Text(
                text = text,
                color =
                    BasicInputFieldDefaults
                        .rememberBackgroundColor(input, enabled, errorText.isNotEmpty(), isFocused)
                        .value,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = labelStyle,
            )
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        visualTransformation = visualTransformation,
        requestFocus = requestFocus,
        onFocusChanged = { focused ->
            isFocused = focused
            onFocusChanged(focused)
        },
    )
}

/**
 * Trailing icon for password fields. The visibility state lives with the caller, and a click only
 * calls onVisibilityToggled.
 */
@Composable
fun PasswordVisibilityTrailingIcon(
    passwordVisible: Boolean,
    onVisibilityToggled: () -> Unit,
    isError: Boolean = false,
) {
    // The icon shows the current state: an open eye while the password is visible, a struck-out
    // eye while it is hidden.
    val icon = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
    // The content description names the action a click performs, the opposite of what the icon
    // shows.
    val description = if (passwordVisible) "Hide password" else "Show password"
    // In an error state the icon uses the alert color, matching the error text; otherwise it takes
    // the surrounding LocalContentColor.
    IconButton(
        onClick = onVisibilityToggled,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = description,
            tint = if (isError) Colors.Alert.getAlert() else LocalContentColor.current,
        )
    }
}

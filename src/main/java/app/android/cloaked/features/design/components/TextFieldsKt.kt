/*
 * Provides borderless text input fields built on BasicTextField, in two overloads: one takes a
 * TextFieldValue, so the caller holds the selection, and one takes a plain String. Both chain a
 * focus listener and a FocusRequester onto the caller's modifier, tint the text and cursor with
 * textColor, and use PlainInnerTextField as the decoration box. PlainInnerTextField lays a hint
 * over the empty field and puts any error message below it. When requestFocus is true, each
 * overload asks for focus once, a short time after it enters composition.
 */
@file:JvmName("TextFieldsKt")

package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import kotlinx.coroutines.delay

/**
 * Lays out the field's decoration. The text argument must be the raw value, not the transformed
 * one, because the hint test checks it for emptiness. Children go in a Column, so the error line
 * always sits below the input area and follows the same horizontal alignment.
 */
@Composable
fun PlainInnerTextField(
    text: String,
    contentAlignment: Alignment.Horizontal,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    error: String,
    hint: String,
    hintColor: Color,
    hintTextStyle: TextStyle,
    innerTextField: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = contentAlignment
    ){

        // Box stacks its children at the same corner. The hint therefore sits where typing starts,
        // and innerTextField is drawn after it, on top.
        Box {
            // The hint is only shown while the field is empty
            if(text.isEmpty()){
                Text(
                    text = hint,
                    color = hintColor,
                    style = hintTextStyle
                )
            }

            innerTextField()
        }
        // The default empty error adds nothing, not even the 4 dp spacer, so a field with no error
        // takes no extra height. Any non-empty message shows in the alert colour.
        error.takeIf{ it.isNotEmpty() }?.let {
            Spacer(Modifier.height(4.dp))
            Text(
                text = it,
                color = Colors.Alert.getAlert(),
                style = TextStyles.errorText
            )
        }

    }
}

/**
 * The overload for callers that need the cursor or selection, such as ones that move the caret
 * themselves. It alone passes onTextLayout through.
 */
@Composable
fun PlainTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    hint: String = "",
    error: String = "",
    readOnly: Boolean = false,
    hintColor: Color = Colors.Primary.getPrimarySoft(),
    textColor: Color = Colors.Primary.getPrimary(),
    textStyle: TextStyle = TextStyles.input,
    hintTextStyle: TextStyle = textStyle,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    requestFocus: Boolean = false,
    contentAlignment: Alignment.Horizontal = Alignment.Start,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    onFocusChange: (Boolean) -> Unit = {},
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // remember keeps one requester across recompositions. The modifier and the delayed
    // requestFocus call therefore refer to the same object.
    val focusRequester = remember { FocusRequester() }
    // The caller's modifiers come first in the chain. onFocusChange receives the new focus state
    // each time it changes.
    val mergedModifier = modifier
        .onFocusChanged { onFocusChange(it.isFocused) }
        .focusRequester(focusRequester)
    // The cursor uses the same colour as the text.
    val cursorColor = SolidColor(textColor)
    // textStyle.copy overrides any colour already in textStyle with textColor. The hint keeps its
    // own hintColor because Text's color argument takes priority over the colour in its style.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = mergedModifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle.copy(color = textColor),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        visualTransformation = visualTransformation,
        onTextLayout = onTextLayout,
        cursorBrush = cursorColor,
        decorationBox = { innerTextField ->
            PlainInnerTextField(
                text = value.text,
                contentAlignment = contentAlignment,
                verticalArrangement = verticalArrangement,
                error = error,
                hint = hint,
                hintColor = hintColor,
                hintTextStyle = hintTextStyle,
                innerTextField = innerTextField
            )
        },
    )
    // LaunchedEffect(Unit) runs once while requestFocus stays true and is cancelled if
    // requestFocus turns false. If requestFocus turns true again, it runs again.
    if (requestFocus){
        // Requests focus shortly after the field is first composed
        LaunchedEffect(Unit) {
            // Waits 50 ms before asking for focus, so the request comes after the field has been
            // laid out rather than straight after composition.
            delay(50)
            focusRequester.requestFocus()
        }
    }
}

/**
 * The String overload: BasicTextField keeps the selection internally, and the empty-field test
 * reads the string directly.
 */
@Composable
fun PlainTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    hint: String = "",
    error: String = "",
    readOnly: Boolean = false,
    hintColor: Color = Colors.Primary.getPrimarySoft(),
    textColor: Color = Colors.Primary.getPrimary(),
    textStyle: TextStyle = TextStyles.input,
    hintTextStyle: TextStyle = textStyle,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    requestFocus: Boolean = false,
    contentAlignment: Alignment.Horizontal = Alignment.Start,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    onFocusChange: (Boolean) -> Unit = {},

) {
    // Same requester handling as the TextFieldValue overload above.
    val focusRequester = remember { FocusRequester() }
    val mergedModifier = modifier
        .onFocusChanged { onFocusChange(it.isFocused) }
        .focusRequester(focusRequester)
    val cursorColor = SolidColor(textColor)
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = mergedModifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle.copy(color = textColor),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        visualTransformation = visualTransformation,
        cursorBrush = cursorColor,
        decorationBox = { innerTextField ->
            PlainInnerTextField(
                text = value,
                contentAlignment = contentAlignment,
                verticalArrangement = verticalArrangement,
                error = error,
                hint = hint,
                hintColor = hintColor,
                hintTextStyle = hintTextStyle,
                innerTextField = innerTextField
            )
        },
    )
    // Same delayed one-time focus request as above.
    if(requestFocus) {
        // Requests focus shortly after the field is first composed
        LaunchedEffect(Unit) {
            delay(50)
            focusRequester.requestFocus()
        }
    }
}

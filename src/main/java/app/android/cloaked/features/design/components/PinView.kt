/*
 * Renders a six-digit code entry in which an invisible BasicTextField takes keyboard and pasted
 * input, while a row of six PinCodeCharacter cells draws the digits, a cursor and an underline.
 * The caller owns the state: currentOtpInput comes in, and every edit goes out through
 * onOtpInputChanged, so nothing changes on screen until the caller passes back the new string.
 * Because the hidden field's value is always "", each onValueChange carries only the newly entered
 * text.
 */
package app.android.cloaked.features.design.components

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

@Composable
fun OTPTextFields(
    currentOtpInput: String,
    isError: Boolean,
    onOtpInputChanged: (String) -> Unit,
    onDoneClicked: () -> Unit,
    requestFocus: Boolean = false,
) {
    // The paste and key handlers compare against a literal 6 rather than this value, so the two
    // must change together.
    val otpLength = remember { 6 }
    // Remembered so the same requester stays attached to the hidden field across recompositions.
    val focusRequester = remember { FocusRequester() }

    Box(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .width(IntrinsicSize.Min),
        contentAlignment = Alignment.TopStart,
    ) {
        // Hidden field that receives keyboard and pasted input; the row below draws the digits
        BasicTextField(
            value = "",
            onValueChange = { pastedCode ->
                var code = pastedCode

                if (code.length + currentOtpInput.length == 6) {
                    // Completes a partial code, for example currentOtpInput "12" plus pasted
                    // "3456" gives 2 + 4 = 6 and code becomes "123456".
                    code = currentOtpInput + code
                }

                if (code.length == 6 && code.all { it.isDigit() }) {
                    // Only a full six-digit result is forwarded. Pasting "12" into empty input
                    // stays "12" with length 2 and is dropped, as is anything containing a
                    // non-digit.
                    onOtpInputChanged(code)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .onKeyEvent { keyEvent ->
                    val keycodeNumber: Char? = when (keyEvent.key) {
                        // Maps the digit keys to characters, and every other key yields null.
                        Key.Zero -> '0'
                        Key.One -> '1'
                        Key.Two -> '2'
                        Key.Three -> '3'
                        Key.Four -> '4'
                        Key.Five -> '5'
                        Key.Six -> '6'
                        Key.Seven -> '7'
                        Key.Eight -> '8'
                        Key.Nine -> '9'
                        else -> null
                    }

                    // A digit is appended only while fewer than six are entered. A digit at full
                    // length falls through to the backspace check and does nothing.
                    if (currentOtpInput.length < 6 && keycodeNumber !== null) {
                        onOtpInputChanged(currentOtpInput + keycodeNumber)
                    } else if (Key(keyEvent.nativeKeyEvent.keyCode) == Key.Backspace) {
                        // On empty input, dropLast(1) returns "", so the callback still fires with
                        // an empty string.
                        onOtpInputChanged(currentOtpInput.dropLast(1))
                    }

                    // Returning true consumes every key event, handled or not, so the hidden field
                    // never receives these keys as text.
                    true
                },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onDoneClicked() }),
            cursorBrush = SolidColor(Color.Transparent),
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The cell whose index equals the input length is selected. With "12", cell 2 shows
            // the cursor, and with six digits no cell in 0..5 is selected.
            repeat(otpLength) { index ->
                PinCodeCharacter(
                    char = currentOtpInput.getOrNull(index),
                    isSelected = (index == currentOtpInput.length),
                    isError = isError,
                )
            }
        }
    }

    if (requestFocus) {
        // Keyed on Unit, this runs once when it enters composition. If requestFocus turns true
        // later, it runs at that point.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}

@Composable
fun PinCodeCharacter(char: Char?, isSelected: Boolean, isError: Boolean) {
    // Drives the underline width and alpha so they animate when the cursor moves onto or off this
    // cell.
    val transition = updateTransition(
        targetState = isSelected,
        label = "isSelectedTransition",
    )

    // The underline is 2dp thick on the selected cell and 1dp elsewhere.
    val borderWidth by transition.animateDp {
        if (it) 2.dp else 1.dp
    }

    val alpha by transition.animateFloat {
        if (it) 1f else 0.5f
    }

    Column {
        // An empty selected cell draws a vertical cursor bar instead of text. An empty unselected
        // cell falls to the else branch with "", which keeps its 40dp size.
        if (char == null && isSelected) {
            Box(
                modifier = Modifier
                    .width(40.dp)
                    .height(40.dp)
                    .padding(vertical = 4.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Cursor
                Box(
                    modifier = Modifier
                        .width(2.dp)
                        .fillMaxHeight()
                        .background(
                            Colors.Primary.getPrimary(),
                            shape = RoundedCornerShape(100),
                        ),
                )
            }
        } else {
            Text(
                text = char?.toString() ?: "",
                modifier = Modifier
                    .width(40.dp)
                    .height(40.dp),
                color = Colors.Primary.getPrimary(),
                style = TextStyles.headlineSmall.copy(textAlign = TextAlign.Center),
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The underline's height is the animated borderWidth, and its colour switches to the alert
        // colour for every cell when isError is true.
        Box(
            modifier = Modifier
                .width(40.dp)
                .height(borderWidth)
                .background(
                    if (isError) Colors.Alert.getAlert().copy(alpha = alpha) else Colors.Primary.getPrimary().copy(alpha = alpha),
                    shape = RoundedCornerShape(100),
                ),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewOTP() {
    // A full six-digit code fills every cell and leaves none selected, so no cursor appears in the
    // preview.
    OTPTextFields(
        currentOtpInput = "123456",
        isError = false,
        onOtpInputChanged = {},
        onDoneClicked = {},
    )
}

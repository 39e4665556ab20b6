/*
 * Builds two circular dial-pad buttons in Compose: a gradient call button with a fixed dial icon,
 * and a digit key that shows its digit, with optional letters beneath it. Both take their colours
 * from the shared Colors theme object. The digit key hands its own number string to the caller's
 * callback, so one handler can serve every key.
 */
package app.android.cloaked.features.activity.init.call

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.dimensionResource
import app.android.cloaked.R
import app.android.cloaked.features.design.components.CircleGradientButton
import app.android.cloaked.features.design.themes.Colors

/**
 * size is a plain Float turned into dp, so 72f gives a 72.dp circle, while the icon inside stays
 * 36.dp whatever the circle size.
 */
@Composable
fun DialButton(
    size: Float,
    enabled: Boolean,
    gradientColors: List<Color>,
    onClick: () -> Unit
) {
    CircleGradientButton(
        modifier = Modifier.size(size.dp),
        enabled = enabled,
        gradientColors = gradientColors,
        onClick = onClick
    ) {
        // contentDescription is null, so accessibility services get no label from the icon itself.
        Icon(
            painter = painterResource(R.drawable.ic_dial_call),
            contentDescription = null,
            modifier = Modifier.size(36.dp),
            tint = Colors.Semantic.onBrand
        )
    }
}

@Composable
fun PhoneDialCircleButton(
    modifier: Modifier,
    number: String,
    alphabet: String,
    onClick: (String) -> Unit
) {
    // The lambda closes over number, so the callback receives this key's digit, e.g. "9"; a null
    // elevation draws the button flat.
    Button(
        onClick = { onClick(number) },
        modifier = modifier,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Colors.Primary.primaryStrong,
            contentColor = Colors.Primary.primary
        ),
        elevation = null
    ) {
        val annotatedText = buildAnnotatedString {
            // Each dimension resource's dp value is reused as an sp number, so a 20.dp dimension
            // yields 20.sp text.
            withStyle(
                style = SpanStyle(
                    fontSize = dimensionResource(2131165342).value.sp,
                    fontFamily = FontFamily(Font(R.font.tex_gyre_adventor_400)),
                    letterSpacing = 0.4.em
                )
            ) {
                append(number)
            }

            // Letters go on a second line under the digit
            if (alphabet.isNotEmpty()) {
                // The newline sits inside the letter span, so it takes the letter style; with an
                // empty alphabet the label is only the digit on one line.
                withStyle(
                    style = SpanStyle(
                        fontSize = dimensionResource(2131165341).value.sp,
                        fontFamily = FontFamily(Font(2131296271)),
                        letterSpacing = 1.5.em
                    )
                ) {
                    append("\n")
                    append(alphabet.uppercase())
                }
            }
        }

        // One fixed 12.sp line height covers both lines, while each span sets its own font size.
        Text(
            text = annotatedText,
            color = Colors.Primary.primary,
            lineHeight = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}

/*
 * Builds one Material Text in which the matching substring gets the clickable style as a span,
 * while the rest of the text keeps style.
 */
package app.android.cloaked.features.design.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * A text whose clickablePart, found inside it, is drawn in clickableStyle (the data-deletion
 * progress subtitle underlines the email in it); when the text does not hold it, nothing is styled.
 */
@Composable
fun ClickableText(
    text: String,
    clickablePart: String,
    clickableStyle: TextStyle,
    style: TextStyle,
    textAlign: TextAlign? = null,
    modifier: Modifier = Modifier,
) {
  // Only the look of the part changes here. No tap handler is attached, so any click behaviour has
  // to come in through modifier.
  Text(
    text = text.withStyledPart(clickablePart, clickableStyle.toSpanStyle(clickableStyle.color)),
    modifier = modifier,
    style = style,
    textAlign = textAlign
  )
}

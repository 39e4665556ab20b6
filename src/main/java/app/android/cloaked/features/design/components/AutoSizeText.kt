/*
 * Shrinks a Text's font size step by step until it fits the chosen constraint. Each layout pass
 * reaches onTextLayout, which either marks the text visible or has fitConstraint cut the
 * remembered font size by 10%; that state change recomposes Text and lays it out again. Drawing
 * stays off until a pass fits or the minimum is reached.
 */
package app.android.cloaked.features.design.components

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * A Custom composable that automatically changes font size to fit its parent constraints
 * Requires exact height!
 *
 * Note: Set the constraint's min to 0.sp to use smallest possible size
 */
@Composable
fun AutoSizeText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
    constraint: AutoSizeConstraint = AutoSizeConstraint.Height(),
) {
    // Holds the working style that gets shrunk; keyed on style so a new caller style restarts at
    // its original size.
    val textStyle = remember(style) { mutableStateOf(style) }
    // Reset to hidden whenever text or style changes, so new content goes through the fitting
    // passes before it is drawn.
    val visible = remember(text, style) { mutableStateOf(false) }

    Text(
        text = text,
        color = color,
        maxLines = maxLines,
        overflow = overflow,
        style = textStyle.value,
        textAlign = textAlign,
        softWrap = softWrap,
        modifier = modifier.drawWithContent {
            // Skipping drawContent keeps the layout but paints nothing, hiding the oversized
            // passes.
            if (visible.value) {
                drawContent()
            }
        },
        onTextLayout = {
            when (constraint) {
                is AutoSizeConstraint.Height -> {
                    // Overflowing the exact height triggers another shrink; a fitting layout is
                    // shown as is.
                    when (it.didOverflowHeight) {
                        true -> {
                            fitConstraint(constraint, textStyle, visible)
                        }

                        false -> {
                            visible.value = true
                        }
                    }
                }

                is AutoSizeConstraint.Width -> {
                    // maxIntrinsicWidth is the width needed without wrapping, so a narrower
                    // laid-out width means the text wrapped or was cut.
                    when (it.size.width < it.multiParagraph.maxIntrinsicWidth) {
                        true -> {
                            fitConstraint(constraint, textStyle, visible)
                        }

                        false -> {
                            visible.value = true
                        }
                    }
                }
            }
        }
    )
}

private fun fitConstraint(
    constraint: AutoSizeConstraint,
    textStyle: MutableState<TextStyle>,
    visible: MutableState<Boolean>,
) {
    val originalSize = textStyle.value.fontSize
    // With min 15.sp: 20.sp gives 18, then 16.2, then 14.58, which is at or below 15, so the
    // branch below sets 15.sp and shows the text.
    val newSize = originalSize * .9f

    // With no minimum there is no floor, and the text stays hidden until a layout fits.
    if (constraint.min != TextUnit.Unspecified) {
        if (newSize <= constraint.min) {
            textStyle.value = textStyle.value.copy(fontSize = constraint.min)
            visible.value = true
            return
        }
    }

    // Only the style changes; visible stays false, and the relayout calls back into onTextLayout
    // for another check.
    textStyle.value = textStyle.value.copy(fontSize = textStyle.value.fontSize * .9f)
}

/**
 * A Custom composable that automatically changes font size to fit its parent constraints
 *
 * Note: Set the constraint's min to 0.sp to use smallest possible size
 */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
    constraint: AutoSizeConstraint = AutoSizeConstraint.Height(),
) {
    AutoSizeText(
        text = AnnotatedString(text),
        modifier = modifier,
        color = color,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        style = style,
        textAlign = textAlign,
        constraint = constraint,
    )
}

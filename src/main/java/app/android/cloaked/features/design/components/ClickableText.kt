/*
 * Builds Compose annotated strings in which one or more substrings get their own span style, and
 * shows them through Text or ClickableText. The placeholder-based composables find a fixed marker
 * in a template, swap in the given text and style the range where the marker began. The fullText
 * form uses withStyledPart, which searches for the literal text instead. Every styled range is
 * turned into a SpanStyle by toSpanStyle, and only TextWithInlineButton reacts to taps, using the
 * same offsets it styled.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.android.cloaked.features.design.themes.Colors
import java.util.regex.Pattern

val linkPattern: Pattern =
  Pattern.compile(
    "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
    Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL
  )

/**
 * The placeholder must be in formattableText, or require throws IllegalArgumentException during
 * composition. For example, "Already have an account? ((inline-button-placeholder))" with "Log in"
 * gives startIndex 25 and endIndex 31 in "Already have an account? Log in".
 */
@Composable
fun TextWithInlineButton(
    formattableText: String,
    inlineButtonText: String,
    onInlineButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    inlineButtonColor: Color = Colors.Primary.getPrimary(),
    inlineButtonStyle: TextStyle = app.android.cloaked.features.design.themes.TextStyles.footnoteBold,
    style: TextStyle = app.android.cloaked.features.design.themes.TextStyles.footnote,
    color: Color = Colors.Primary.getPrimaryDisabled()
) {
  val inlineButtonPlaceholder = "((inline-button-placeholder))"

  val startIndex = formattableText.indexOf(inlineButtonPlaceholder)
  require(startIndex > -1) { "Inline button placeholder not found in $formattableText" }

  // The index found in the template still holds in the final string because nothing before the
  // first placeholder changes, and the end is measured with the replacement's length, not the
  // placeholder's.
  val endIndex = startIndex + inlineButtonText.length

  val annotatedString = buildAnnotatedString {
    append(formattableText.replace(inlineButtonPlaceholder, inlineButtonText))
    addStyle(inlineButtonStyle.toSpanStyle(inlineButtonColor), startIndex, endIndex)
    addStringAnnotation(
      tag = "inlineButton",
      annotation = "inlineButton",
      start = startIndex,
      end = endIndex
    )
  }

  // The callback is chosen by comparing the tap offset with the styled range; the inlineButton
  // annotation is not read here.
  ClickableText(
    text = annotatedString,
    onClick = { offset ->
      if (offset in startIndex..endIndex) {
        onInlineButtonClicked()
      }
    },
    modifier = modifier,
    style = style.copy(color = color)
  )
}

/**
 * Make inline text can be styled differently from formattable text
 *
 * Can be used for Underline style
 *
 * Example:
 *
 * {@code TextWithInlineTextStyle(
 *                formattableText = "Already have an account?
 * ((inline-text-placeholder))",
 *                inlineText = "Log in",
 *            )
 *            }
 */
@Composable
fun TextWithInlineTextStyle(
    formattableText: String,
    inlineText: String,
    modifier: Modifier = Modifier,
    color: Color = Colors.Primary.getPrimaryDisabled(),
    inlineTextColor: Color = color,
    inlineTextStyle: TextStyle = app.android.cloaked.features.design.themes.TextStyles.captionLarge,
    style: TextStyle = app.android.cloaked.features.design.themes.TextStyles.subtitle1,
    textAlign: TextAlign? = null
) {
  // This uses the same lookup as TextWithInlineButton, but the result goes to a plain Text, so the
  // range is styled and tagged without any tap handling.
  val inlineTextPlaceholder = "((inline-text-placeholder))"

  val startIndex = formattableText.indexOf(inlineTextPlaceholder)
  require(startIndex > -1) { "Inline text placeholder not found in $formattableText" }

  val endIndex = startIndex + inlineText.length

  val annotatedString = buildAnnotatedString {
    append(formattableText.replace(inlineTextPlaceholder, inlineText))
    addStyle(inlineTextStyle.toSpanStyle(inlineTextColor), startIndex, endIndex)
    addStringAnnotation(
      tag = "inlineText",
      annotation = "inlineText",
      start = startIndex,
      end = endIndex
    )
  }

  Text(
    text = annotatedString,
    modifier = modifier,
    style = style.copy(color = color),
    textAlign = textAlign
  )
}

/**
 * The form without a placeholder: inlineText is looked up inside fullText and drawn in its own
 * style and colour (cloakedColor); when fullText does not hold it, nothing is styled.
 */
@Composable
fun TextWithInlineTextStyle(
    fullText: String,
    inlineText: String,
    modifier: Modifier = Modifier,
    color: Color,
    cloakedColor: Color,
    textAlign: TextAlign? = null,
    inlineTextStyle: TextStyle,
    fullTextStyle: TextStyle,
) {
  // If inlineText is empty or not found, fullText is shown unstyled, because withStyledPart skips
  // both cases.
  Text(
    text = fullText.withStyledPart(inlineText, inlineTextStyle.toSpanStyle(cloakedColor)),
    modifier = modifier,
    style = fullTextStyle.copy(color = color),
    textAlign = textAlign
  )
}

internal fun String.withStyledPart(part: String, partStyle: SpanStyle) = buildAnnotatedString {
  append(this@withStyledPart)
  // An empty part is skipped because indexOf("") returns 0 and would add a zero-length span. Only
  // the first occurrence is styled: "Hello world" with "world" styles 6 until 11.
  val start = if (part.isEmpty()) -1 else this@withStyledPart.indexOf(part)
  if (start > -1) {
    addStyle(partStyle, start, start + part.length)
  }
}

@Composable
fun TextWithMultiInlineBoldTextStyle(
    formattableText: String,
    inlineTexts: List<String>,
    modifier: Modifier = Modifier,
    color: Color = Colors.Primary.getPrimaryDisabled(),
    inlineTextColor: Color = color,
    inlineTextStyle: TextStyle = app.android.cloaked.features.design.themes.TextStyles.captionLarge,
    style: TextStyle = app.android.cloaked.features.design.themes.TextStyles.subtitle1,
    textAlign: TextAlign? = null
) {
  // This holds the template while placeholders are swapped one by one; after the map it is the
  // final text given to the annotated string.
  var formattableTextTemp = formattableText
  val multiInlineCheckList =
    inlineTexts.mapIndexed { index, inlineText ->
      val inlineTextTag = "inlineText-$index"
      // Placeholders are numbered by list position, so inlineTexts[0] fills
      // ((inline-text-placeholder-0)) wherever it sits in the template.
      val inlineTextPlaceholder = "((inline-text-placeholder-$index))"

      // Searched in the text with every other placeholder already replaced, so every index is an
      // offset into the final string.
      val startIndex =
        inlineTexts
          .foldIndexed(formattableText) { otherIndex, text, other ->
            if (otherIndex == index) text
            else text.replace("((inline-text-placeholder-$otherIndex))", other)
          }
          .indexOf(inlineTextPlaceholder)
      // For example, "((inline-text-placeholder-0)) and ((inline-text-placeholder-1))" with ["A",
      // "BB"] gives index 1 the search text "A and ((inline-text-placeholder-1))", so its range is
      // 6 until 8 in "A and BB".
      require(startIndex > -1) { "Inline text placeholder not found in $formattableTextTemp" }

      val endIndex = startIndex + inlineText.length

      // This mutation runs inside mapIndexed, which is eager on a List, so formattableTextTemp is
      // fully replaced before buildAnnotatedString reads it.
      formattableTextTemp =
        formattableTextTemp.replace(
          oldValue = inlineTextPlaceholder,
          newValue = inlineText,
        )

      // Each entry keeps its own range and a tag unique to its index, so the annotations added
      // below can be told apart.
      MultiInLineTextState(
        startIndex = startIndex,
        endIndex = endIndex,
        value = inlineText,
        placeholder = inlineTextPlaceholder,
        inlineTextTag = inlineTextTag
      )
    }

  // All spans share one SpanStyle and are applied in list order; the annotations are attached, but
  // the result is shown through Text, which has no tap callback.
  val annotatedString = buildAnnotatedString {
    append(formattableTextTemp)
    multiInlineCheckList.forEach { inlineCheck ->
      addStyle(
        style = inlineTextStyle.toSpanStyle(inlineTextColor),
        start = inlineCheck.startIndex,
        end = inlineCheck.endIndex
      )

      addStringAnnotation(
        tag = inlineCheck.inlineTextTag,
        annotation = inlineCheck.inlineTextTag,
        start = inlineCheck.startIndex,
        end = inlineCheck.endIndex
      )
    }
  }

  Text(
    text = annotatedString,
    modifier = modifier,
    style = style.copy(color = color),
    textAlign = textAlign
  )
}

/**
 * Only colour, size, weight, style, family and decoration are copied, so settings such as letter
 * spacing or shadow come only from the outer style passed to the text composable.
 */
fun TextStyle.toSpanStyle(fontColor: Color): SpanStyle {
  return SpanStyle(
    color = fontColor,
    fontSize = fontSize,
    fontWeight = fontWeight,
    fontStyle = fontStyle,
    fontFamily = fontFamily,
    textDecoration = textDecoration
  )
}

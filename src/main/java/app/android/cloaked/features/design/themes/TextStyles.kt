/*
 * Defines the named text styles, each built by one private helper that sets only size, weight and
 * line height. A few copies add an underline or a monospace family. Many names are aliases of
 * another style or repeat its values, so several names give the same look. withDensityScaledSize
 * undoes the user's font scale for text that must keep a fixed size.
 */
package app.android.cloaked.features.design.themes

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The app's type scale. Sizes in sp; the weight carries the emphasis (Bold, SemiBold, Medium).
 */
object TextStyles {
    /**
     * Colour, font family and the other fields stay unspecified, so the Text that draws with the
     * style supplies them.
     */
    private fun style(size: TextUnit, weight: FontWeight, lineHeight: TextUnit = TextUnit.Unspecified) =
        TextStyle(fontSize = size, fontWeight = weight, lineHeight = lineHeight)

    /**
     * Line heights run a few sp above the size, for example 34 sp text on 40 sp lines here and 12
     * sp text on 16 sp lines for captions.
     */
    val extraLarge = style(34.sp, FontWeight.Bold, 40.sp)
    val displayMedium = style(30.sp, FontWeight.Bold, 36.sp)
    val headlineLarge = style(28.sp, FontWeight.Bold, 34.sp)
    val headline = style(26.sp, FontWeight.Bold, 32.sp)
    val headlineMedium = style(24.sp, FontWeight.SemiBold, 30.sp)
    val headlineSmall = style(20.sp, FontWeight.SemiBold, 26.sp)
    val heading = style(22.sp, FontWeight.Bold, 28.sp)
    val titleLarge = style(22.sp, FontWeight.SemiBold, 28.sp)
    val title = style(20.sp, FontWeight.Bold, 26.sp)
    val titleMedium = style(18.sp, FontWeight.SemiBold, 24.sp)
    val sectionTitle = style(18.sp, FontWeight.Bold, 24.sp)
    val sectionHeader = style(13.sp, FontWeight.SemiBold, 18.sp)
    val subtitle1 = style(16.sp, FontWeight.SemiBold, 22.sp)
    val subtitle2 = style(14.sp, FontWeight.SemiBold, 20.sp)
    val largeBody = style(17.sp, FontWeight.Normal, 24.sp)
    val bodyLarge = style(16.sp, FontWeight.Normal, 22.sp)
    val body = style(15.sp, FontWeight.Normal, 21.sp)
    /**
     * This has the same values as bodyLarge but is a separate object, so changing one leaves the
     * other as it was. The same holds for mediumBody, smallBody and the 12 sp normal styles such
     * as caption, errorText and footnote.
     */
    val body1 = style(16.sp, FontWeight.Normal, 22.sp)
    val body2 = style(14.sp, FontWeight.Normal, 20.sp)
    val body2Bold = style(14.sp, FontWeight.Bold, 20.sp)
    val bodyMedium = style(15.sp, FontWeight.Medium, 21.sp)
    val mediumBody = style(15.sp, FontWeight.Medium, 21.sp)
    val bodySecondary = style(14.sp, FontWeight.Normal, 20.sp)
    val bodySmall = style(13.sp, FontWeight.Normal, 18.sp)
    val smallBody = style(13.sp, FontWeight.Normal, 18.sp)
    val bodySemiSmallSemibold = style(14.sp, FontWeight.SemiBold, 20.sp)
    val bodyRegularExtraSmall = style(12.sp, FontWeight.Normal, 16.sp)
    val itemTitle = style(15.sp, FontWeight.SemiBold, 20.sp)
    val itemValue = style(15.sp, FontWeight.Normal, 20.sp)
    val contactName = style(16.sp, FontWeight.SemiBold, 22.sp)
    val input = style(16.sp, FontWeight.Normal, 22.sp)
    /**
     * inputText and placeholderText are the same object as input, so they always match it.
     * OutlinedTextField draws both its value and its placeholder with input.
     */
    val inputText = input
    val placeholderText = input
    val label = style(14.sp, FontWeight.SemiBold, 18.sp)
    val labelLarge = style(15.sp, FontWeight.SemiBold, 20.sp)
    val labelMedium = style(13.sp, FontWeight.Medium, 18.sp)
    val labelSmall = style(12.sp, FontWeight.Medium, 16.sp)
    val button = style(15.sp, FontWeight.SemiBold, 20.sp)
    val buttonRegular = style(15.sp, FontWeight.Normal, 20.sp)
    val snackbar = style(14.sp, FontWeight.Medium, 20.sp)
    val captionLarge = style(13.sp, FontWeight.Normal, 18.sp)
    val captionMedium = style(12.sp, FontWeight.Medium, 16.sp)
    val caption = style(12.sp, FontWeight.Normal, 16.sp)
    val captionSmall = style(11.sp, FontWeight.Normal, 14.sp)
    val hint = style(14.sp, FontWeight.Normal, 20.sp)
    val hintMedium = style(14.sp, FontWeight.Medium, 20.sp)
    val hintSmall = style(12.sp, FontWeight.Normal, 16.sp)
    val errorText = style(12.sp, FontWeight.Normal, 16.sp)
    val footnote = style(12.sp, FontWeight.Normal, 16.sp)
    val footnoteBold = style(12.sp, FontWeight.Bold, 16.sp)
    val footnoteSmall = style(11.sp, FontWeight.Normal, 14.sp)
    val navLabel = style(10.sp, FontWeight.Medium, 14.sp)
    val navLabelSelected = style(10.sp, FontWeight.Bold, 14.sp)
    val micro = style(10.sp, FontWeight.Normal, 12.sp)
    val nano = style(8.sp, FontWeight.Normal, 10.sp)
    val palette = style(13.sp, FontWeight.Medium, 18.sp)
    val bodyLink = body.copy(textDecoration = TextDecoration.Underline)

    // The names some screens read the styles above in.
    @get:JvmName("footnoteStyle")
    val Footnote = footnote
    /**
     * Kotlin gives the properties footnote and Footnote the same getter name, getFootnote, which
     * clashes on the JVM. Each capitalised alias here therefore gets its own getter name, such as
     * footnoteStyle.
     */
    @get:JvmName("captionLargeStyle")
    val CaptionLarge = captionLarge
    @get:JvmName("bodySmallStyle")
    val BodySmall = bodySmall
    @get:JvmName("bodyMediumStyle")
    val BodyMedium = bodyMedium
    @get:JvmName("labelMediumStyle")
    val LabelMedium = labelMedium
    @get:JvmName("labelLargeStyle")
    val LabelLarge = labelLarge
    @get:JvmName("headlineSmallStyle")
    val HeadlineSmall = headlineSmall
    /**
     * No JvmName is needed from here on, because none of these names differs from another
     * property's name only in its first letter.
     */
    val TitleSmall = subtitle2
    val headlineH2 = headlineLarge
    val bodyEmphasized = bodyMedium
    val cardHeaderSmall = itemTitle
    val callout = body2
    val overline = captionMedium
    val badge = navLabelSelected
    val bodyLinkRegularExtraSmall = bodyRegularExtraSmall.copy(textDecoration = TextDecoration.Underline)
    val microBold = style(10.sp, FontWeight.Bold, 12.sp)
    val avatarInitials = style(14.sp, FontWeight.Bold, 18.sp)
    val code = style(16.sp, FontWeight.SemiBold, 22.sp).copy(fontFamily = FontFamily.Monospace)
    // The data-deletion onboarding's grid caption and setup-item label.
    val smallSemiBold = style(12.sp, FontWeight.SemiBold, 16.sp)
    val titleSemibold = style(20.sp, FontWeight.SemiBold, 26.sp)
}

/**
 * Keeps the style at its design size whatever the user's font scale, for text that must fit a
 * fixed shape (card faces, limits).
 */
@Composable
fun TextStyle.withDensityScaledSize(): TextStyle {
    // Reading LocalDensity is why this must be called during composition.
    val fontScale = LocalDensity.current.fontScale
    // An sp value becomes pixels by multiplying by fontScale, so dividing first cancels the scale.
    // For example, 16 sp at fontScale 1.3 becomes about 12.3 sp, which renders like 16 sp at scale
    // 1. An Unspecified line height is passed through unchanged because TextUnit arithmetic
    // rejects Unspecified.
    return copy(fontSize = fontSize / fontScale, lineHeight = if (lineHeight == TextUnit.Unspecified) lineHeight else lineHeight / fontScale)
}

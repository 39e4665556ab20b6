/*
 * Finds links in plain text with linkPattern, underlines each one and opens it through the
 * platform URI handler when tapped. Matches are computed once per text value and cached with
 * remember. Each match becomes a styled range that carries the link as a URL string annotation,
 * and the tap handler reads that annotation at the tapped offset.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.ui.ext.ensureHttps

@Composable
fun LinkifyText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = app.android.cloaked.features.design.themes.TextStyles.subtitle1,
    behindLinkStyle: TextStyle = style,
    color: Color = Colors.Primary.getPrimary(),
    behindLinkColor: Color = Colors.Brand.brandTeal
) {
  val uriHandler = LocalUriHandler.current

  val links =
    remember(text) {
      val matcher = linkPattern.matcher(text)
      val urls = mutableListOf<LinkInfos>()
      while (matcher.find()) {
        val matchStart = matcher.start(1)
        val matchEnd = matcher.end()

        // extract the substring containing the matched domain and TLD
        val url = text.substring(matchStart, matchEnd)

        // The annotation stores the ensureHttps result, while the styled range keeps the offsets
        // of the text as written.
        val validUrl = url.ensureHttps()

        // add the extracted URL to the list
        urls.add(LinkInfos(validUrl, matchStart, matchEnd))
      }
      urls
    }

  val annotatedText = buildAnnotatedString {
    append(text)
    links.forEach { linkInfo ->
      addStyle(
        style = behindLinkStyle.toSpanStyle(behindLinkColor).copy(textDecoration = TextDecoration.Underline),
        start = linkInfo.start,
        end = linkInfo.end
      )
      addStringAnnotation(
        tag = "URL",
        annotation = linkInfo.url,
        start = linkInfo.start,
        end = linkInfo.end
      )
    }
  }

  // Only the first annotation at the offset is checked; taps outside any link find none and do
  // nothing.
  ClickableText(
    text = annotatedText,
    onClick = { offset ->
      annotatedText
        .getStringAnnotations(start = offset, end = offset)
        .firstOrNull()
        ?.let { annotation ->
          if (annotation.tag == "URL") {
            uriHandler.openUri(annotation.item)
          }
        }
    },
    style = style.copy(color = color),
    modifier = modifier
  )
}

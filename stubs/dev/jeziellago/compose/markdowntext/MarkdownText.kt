// Stands for dev.jeziellago.compose.markdowntext.MarkdownText of compose-markdown (not served): draws
// markdown text in the given style and font with its basic markup: paragraphs (blank lines), line
// breaks, **bold**, *italic* and links, whose text is shown without the address.
package dev.jeziellago.compose.markdowntext

import androidx.annotation.FontRes
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

@Composable
fun MarkdownText(
    markdown: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    @FontRes fontResource: Int? = null,
) {
    val text = remember(markdown) { parseMarkdown(markdown) }
    val fontFamily = remember(fontResource) { fontResource?.let { FontFamily(Font(it)) } }
    Text(
        text = text,
        modifier = modifier,
        style = if (fontFamily != null) style.copy(fontFamily = fontFamily) else style,
    )
}

/**
 * Headings, lists and code, which compose-markdown renders through Markwon, are left as plain text
 * here, markers included, and emphasis cannot nest because each match is styled once.
 */
private val inlineMarkup = Regex("""\*\*(.+?)\*\*|\*(.+?)\*|\[(.+?)]\((.+?)\)""")

internal fun parseMarkdown(markdown: String): AnnotatedString = buildAnnotatedString {
    val paragraphs = markdown.trim().split(Regex("""\n\s*\n"""))
    paragraphs.forEachIndexed { index, paragraph ->
        if (index > 0) append("\n\n")
        val line = paragraph.lines().joinToString("\n") { it.trim() }
        var start = 0
        inlineMarkup.findAll(line).forEach { match ->
            append(line.substring(start, match.range.first))
            val (bold, italic, linkText) = match.destructured
            when {
                bold.isNotEmpty() -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(bold) }
                italic.isNotEmpty() -> withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { append(italic) }
                else -> append(linkText)
            }
            start = match.range.last + 1
        }
        append(line.substring(start))
    }
}

/*
 * Builds Compose styled text that shows the whole source string and draws the first
 * case-insensitive match of a search term in the given colour with a medium-weight font.
 */
package app.android.cloaked.utils.ui.ext

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import app.android.cloaked.R

fun highlightSearchTerm(highlightColor: Color, sourceText: String, searchTerm: String): AnnotatedString {
	// Only the first match is styled: for "Hello World" and "world", startIndex is 6 and endIndex
	// is 11, so "World" is highlighted.
	val startIndex: Int = sourceText.indexOf(searchTerm, startIndex = 0, ignoreCase = true)
	val endIndex: Int = startIndex + searchTerm.length
	return buildAnnotatedString {
		append(sourceText)
		// Add the style if the search term is included in the text
		if (startIndex != -1) {
			addStyle(
				style = SpanStyle(
					color = highlightColor,
					fontWeight = FontWeight(500),
					fontFamily = FontFamily(Font(R.font.poppins_medium, FontWeight.Medium)),
				), start = startIndex, end = endIndex
			)
		}
	}
}

/*
 * Checks the phone number visual transformation. Ten raw digits are displayed as a bracketed area
 * code, a space, three digits, a hyphen and four digits. The offset mapping moves the cursor
 * between raw and displayed positions in both directions.
 */
package app.android.cloaked.features.design.components

import android.app.Application
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneNumberVisualTransformationTest {

    /**
     * Ten digits become the 14-character formatted text, gaining four separator characters.
     */
    private val transformed = PhoneNumberVisualTransformation().filter(AnnotatedString("2025550123"))

    @Test
    fun formatsDigitsAsUsNumber() {
        assertEquals("(202) 555-0123", transformed.text.text)
    }

    @Test
    fun cursorInRawDigitsLandsPastTheSeparators() {
        val mapping = transformed.offsetMapping
        // Raw offset 0 maps to 1, past the opening bracket; 3 maps to 6, past ") "; 6 maps to 10,
        // past the hyphen; and the end, 10, maps to 14.
        assertEquals(1, mapping.originalToTransformed(0))
        assertEquals(6, mapping.originalToTransformed(3))
        assertEquals(10, mapping.originalToTransformed(6))
        assertEquals(14, mapping.originalToTransformed(10))
    }

    @Test
    fun cursorInFormattedTextCountsTheDigitsBeforeIt() {
        val mapping = transformed.offsetMapping
        // Before "(" and right after it nothing has been typed yet
        assertEquals(0, mapping.transformedToOriginal(0))
        assertEquals(0, mapping.transformedToOriginal(1))
        // After "(202" and on the ") " that follows, three digits precede the cursor
        assertEquals(3, mapping.transformedToOriginal(4))
        assertEquals(3, mapping.transformedToOriginal(5))
        // Displayed offset 9 sits just before the hyphen, after six digits; 14 is the end, after
        // all ten.
        assertEquals(6, mapping.transformedToOriginal(9))
        assertEquals(10, mapping.transformedToOriginal(14))
    }

    @Test
    fun cursorAfterTypedSeparatorsMapsByTheDigitsBeforeIt() {
        // Raw input may already hold hyphens: in the 12-character "202-555-0123" the end still
        // maps to 14, since only digits count.
        val mapping = PhoneNumberVisualTransformation().filter(AnnotatedString("202-555-0123")).offsetMapping
        assertEquals(14, mapping.originalToTransformed(12))
    }
}

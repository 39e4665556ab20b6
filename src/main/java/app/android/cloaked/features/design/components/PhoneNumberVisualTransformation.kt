/*
 * Formats phone number input as the user types by replaying every non-separator character of the
 * raw field text through libphonenumber's as-you-type formatter. It then builds the offset mapping
 * Compose uses to move the cursor between the raw and formatted text. Both mapping tables are
 * indexed by digit count: each formatted position is paired with how many digits precede it, and
 * each digit count with its formatted index. One end entry is appended to each list.
 */
package app.android.cloaked.features.design.components

import android.telephony.PhoneNumberUtils
import android.text.Selection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

class PhoneNumberVisualTransformation(countryCode: String = Locale.US.country) : VisualTransformation {
    /**
     * Created once per instance for the given region and stateful, so every filter call must clear
     * it before replaying input.
     */
    private val phoneNumberFormatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode)

    override fun filter(text: AnnotatedString): TransformedText {
        val selectionEnd = Selection.getSelectionEnd(text)
        phoneNumberFormatter.clear()
        // Index of the character just left of the selection end; when the held digit is fed after
        // this index is passed, the formatter is asked to remember its position.
        val cursorPosition = selectionEnd - 1

        // The null character marks that no digit is held yet.
        var lastNonSeparator = '\u0000'
        var hasCursor = false
        // Stays null when the text holds no non-separator characters, which renders as an empty
        // string.
        var formattedText: String? = null

        // Digits reach the formatter one step behind, so the last one at or before the cursor keeps its position
        text.text.forEachIndexed { index, c ->
            if (PhoneNumberUtils.isNonSeparator(c)) {
                if (lastNonSeparator != '\u0000') {
                    formattedText = if (hasCursor) {
                        phoneNumberFormatter.inputDigitAndRememberPosition(lastNonSeparator)
                    } else {
                        phoneNumberFormatter.inputDigit(lastNonSeparator)
                    }
                    hasCursor = false
                }
                lastNonSeparator = c
            }
            if (index == cursorPosition) {
                hasCursor = true
            }
        }
        // Flushes the final held character, which the loop never feeds.
        if (lastNonSeparator != '\u0000') {
            formattedText = if (hasCursor) {
                phoneNumberFormatter.inputDigitAndRememberPosition(lastNonSeparator)
            } else {
                phoneNumberFormatter.inputDigit(lastNonSeparator)
            }
        }

        val originalToTransformed = mutableListOf<Int>()
        val transformedToOriginal = mutableListOf<Int>()

        var specialCharCount = 0

        formattedText?.forEachIndexed { index, c ->
            // Each formatted position maps back to the count of digits before it, e.g. "(5"
            // gives 0 for '(' and 0 for '5'.
            transformedToOriginal.add(index - specialCharCount)
            when (PhoneNumberUtils.isNonSeparator(c)) {
                true -> {
                    originalToTransformed.add(index)
                }

                false -> {
                    specialCharCount += 1
                }
            }
        }

        // Raw text holding separators is longer than this list, so raw offsets are turned into digit
        // counts before the lookup.
        originalToTransformed.add(originalToTransformed.lastOrNull()?.plus(1) ?: 0)
        // End entries let the cursor sit after the last character; for a formatted "555-1" the
        // lists become [0, 1, 2, 4, 5] and [0, 1, 2, 3, 3, 4].
        transformedToOriginal.add(transformedToOriginal.lastOrNull()?.plus(1) ?: 0)

        val transformation = Transformation(formattedText, originalToTransformed, transformedToOriginal)

        return TransformedText(
            text = AnnotatedString(
                text = formattedText ?: "",
            ),
            offsetMapping = object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int {
                    val digitsBefore = text.text.take(offset).count { PhoneNumberUtils.isNonSeparator(it) }
                    return transformation.originalToTransformed[
                        digitsBefore.coerceAtMost(transformation.originalToTransformed.lastIndex),
                    ]
                }

                override fun transformedToOriginal(offset: Int): Int {
                    return transformation.transformedToOriginal[offset]
                }
            },
        )
    }

    data class Transformation(
        val formatted: String?,
        val originalToTransformed: List<Int>,
        val transformedToOriginal: List<Int>,
    )
}

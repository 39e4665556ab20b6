/*
 * Provides a phone-number text field that checks every edit and reports the result to its caller.
 * Each change goes through validatePhoneNumber, which may strip separators and then checks the
 * text for the US region, either with libphonenumber or with the app's common validator. The
 * result drives saved UI state: the stored text, whether an error label shows, and whether the
 * formatting visual transformation is applied. Events on the given flow clear the stored text.
 */
package app.android.cloaked.features.design.components

import android.telephony.PhoneNumberUtils
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import app.android.cloaked.R
import app.android.cloaked.common.NumberValidity
import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.google.i18n.phonenumbers.ShortNumberInfo
import java.util.Locale

@Composable
fun PhoneNumberInput(
    onStateChanged: (ValidatedPhoneNumber) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyles.subtitle1,
    keepSeparators: Boolean = false,
    flow: UiEventsFlow<Unit> = UiEventsFlow(),
    readOnly: Boolean = false,
    onDone: (() -> Unit)? = null,
    showError: Boolean = true,
    imeNext: Boolean = false,
    errorMessage: String = ""
) {
    // Read through the state holder so the onValueChange lambda always calls the latest callback
    // without being rebuilt.
    val currentOnStateChanged = rememberUpdatedState(onStateChanged)
    // Held with rememberSaveable, so text and error state outlive recomposition and configuration
    // changes.
    var isNumberInvalid by rememberSaveable { mutableStateOf(false) }
    var removePhoneTransformation by rememberSaveable { mutableStateOf(true) }
    var input by rememberSaveable { mutableStateOf("") }

    flow.collectDestinationResumed { input = "" }

    // Arguments map across: imeNext decides whether separators stay in the text, and this
    // composable's keepSeparators picks the libphonenumber path. The caller hears the result
    // before local state is updated from it.
    val onValueChange: (String) -> Unit = { newText ->
        val phoneNumber = validatePhoneNumber(
            newInput = newText, keepSeparators = imeNext, useLibPhoneNumber = keepSeparators
        )
        currentOnStateChanged.value.invoke(phoneNumber)
        isNumberInvalid = phoneNumber.validity == NumberValidity.InvalidNumber
        val rawText = phoneNumber.rawText
        removePhoneTransformation =
            phoneNumber.isShortCode || (imeNext && rawText.any { !PhoneNumberUtils.isNonSeparator(it) })
        input = rawText
    }

    // With imeNext the keyboard is plain text, so letters can be typed; the IME action is Done in
    // both cases.
    val keyboardOptions = KeyboardOptions(
        keyboardType = if (imeNext) KeyboardType.Text else KeyboardType.Phone, imeAction = ImeAction.Done
    )

    // When onDone is given, any IME action triggers it, not only Done.
    val keyboardActions = onDone?.let { KeyboardActions(onAny = { onDone.invoke() }) } ?: KeyboardActions.Default

    // A caller-supplied message always wins; otherwise the invalid-number label shows only when
    // validation failed and showError is set.
    val supportingText = errorMessage.ifEmpty {
        if (isNumberInvalid && showError) stringResource(R.string.label_errmsg_phone_number) else ""
    }

    PlainTextField(
        value = input,
        onValueChange = onValueChange,
        modifier = modifier,
        keyboardOptions = keyboardOptions,
        textStyle = textStyle,
        error = supportingText,
        singleLine = true,
        readOnly = readOnly,
        visualTransformation = if (removePhoneTransformation) {
            // Text shows unformatted when it is a short code, or when imeNext is set and the text
            // holds a character that isNonSeparator rejects, such as a letter or dash; otherwise
            // PhoneNumberVisualTransformation formats it.
            VisualTransformation.None
        } else {
            PhoneNumberVisualTransformation()
        },
        keyboardActions = keyboardActions
    )
}

/**
 * The region is always US. For example, "(202) 555-0123" without keepSeparators becomes
 * "2025550123" before validation.
 */
fun validatePhoneNumber(
    newInput: String, keepSeparators: Boolean, useLibPhoneNumber: Boolean
): ValidatedPhoneNumber {
    val input = when (keepSeparators) {
        true -> newInput
        false -> newInput.filter { PhoneNumberUtils.isNonSeparator(it) }
    }

    return if (useLibPhoneNumber) {
        validateWithLibPhoneNumber(input, Locale.US.country)
    } else {
        app.android.cloaked.common.validatePhoneNumber(input, Locale.US.country)
    }
}

/**
 * The same text is read two ways, as a short code of the region and as a full number parsed by
 * libphonenumber; a valid short code takes priority.
 */
private fun validateWithLibPhoneNumber(rawText: String, countryCode: String): ValidatedPhoneNumber {
    val phoneNumberUtil = PhoneNumberUtil.getInstance()
    // The raw digits taken as a possible short code of the region
    val shortNumber = try {
        Phonenumber.PhoneNumber()
            .setRawInput(rawText)
            .setNationalNumber(rawText.ifEmpty { null }?.toLongOrNull() ?: 0L)
            .setCountryCode(phoneNumberUtil.getCountryCodeForRegion(countryCode))
    } catch (e: NumberParseException) {
        null
    }
    val parsedNumber = try {
        phoneNumberUtil.parse(rawText, countryCode)
    } catch (e: NumberParseException) {
        null
    }

    if (parsedNumber == null && shortNumber == null) {
        // Neither reading exists, so the text is reported as not a number and not a short code,
        // with the raw text in both text slots.
        return ValidatedPhoneNumber(rawText, NumberValidity.NotANumber, false, rawText)
    }

    val isValidShortCode = ShortNumberInfo.getInstance().isValidShortNumberForRegion(shortNumber!!, countryCode)
    // A number that failed to parse counts as invalid.
    val isValidNumber = parsedNumber?.let { phoneNumberUtil.isValidNumber(it) } ?: false

    return if (isValidShortCode) {
        // Short codes keep their raw input and are flagged as short codes, which makes the field
        // skip formatting.
        ValidatedPhoneNumber(
            shortNumber.rawInput ?: "",
            if (isValidShortCode) NumberValidity.Valid else NumberValidity.InvalidNumber,
            true,
            rawText
        )
    } else {
        // Full numbers come back in E.164 form, e.g. "2025550123" in the US gives
        // "+12025550123"; input that does not parse keeps its raw text.
        ValidatedPhoneNumber(
            parsedNumber?.let { phoneNumberUtil.format(it, PhoneNumberUtil.PhoneNumberFormat.E164) } ?: rawText,
            if (isValidNumber) NumberValidity.Valid else NumberValidity.InvalidNumber,
            false,
            rawText
        )
    }
}

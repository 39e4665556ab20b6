/*
 * Formats and validates phone numbers with libphonenumber, assuming US as the default region, and
 * falls back to Android's PhoneNumberUtils when parsing fails or E.164 conversion returns null.
 * Parse failures are caught, and the best available text is returned.
 */
package app.android.cloaked.common

import android.telephony.PhoneNumberUtils
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale
import timber.log.Timber

fun printNumberWithCountryCode(rawText: String): String {
  val defaultCountry = Locale.US.country
  var globalNumberRepresentation = rawText
  // Empty text is returned unchanged without parsing.
  if (globalNumberRepresentation.isNotEmpty()) {
    try {
      val it = PhoneNumberUtil.getInstance()
      val parsedPhoneNumber = it.parse(rawText, defaultCountry)
      globalNumberRepresentation = it.format(
        parsedPhoneNumber,
        if (rawText.startsWith("1", ignoreCase = true) || rawText.startsWith("+1", ignoreCase = true)) {
          PhoneNumberUtil.PhoneNumberFormat.NATIONAL
        } else {
          PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
        }
      )
    } catch (e: NumberParseException) {
      Timber.e("unable to format phone number: $rawText")
      // If the platform formatter also returns null, the raw text is kept.
      PhoneNumberUtils.formatNumber(rawText, defaultCountry)?.let {
        globalNumberRepresentation = it
      }
    }
  }
  return globalNumberRepresentation
}

fun formatPhoneNumber(rawPhoneNumber: String): String {
  return printNumberWithCountryCode(rawPhoneNumber)
}

@JvmName("formatPhoneNumberOf")
fun String.formatPhoneNumber(): String = formatPhoneNumber(this)

fun validatePhoneNumber(
  rawText: String,
  countryCode: String
): ValidatedPhoneNumber {
  val phoneUtil = PhoneNumberUtil.getInstance()

  try {
    val parsedNumber = phoneUtil.parse(rawText, countryCode)
    // Builds the E.164 form of the parsed number.
    val e164number =
      phoneUtil.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.E164)

    // A parsed but invalid number still gets its E.164 form with InvalidNumber; isShortCode is
    // always left false here.
    return ValidatedPhoneNumber(
      number = e164number,
      validity = if (phoneUtil.isValidNumber(parsedNumber)) NumberValidity.Valid else NumberValidity.InvalidNumber,
      rawText = rawText
    )
  } catch (e: NumberParseException) {
    return ValidatedPhoneNumber(
      number = rawText,
      validity = NumberValidity.NotANumber,
      rawText = rawText
    )
  }
}

fun String.getE164(): String = PhoneNumberUtils.formatNumberToE164(this, Locale.US.country) ?: this

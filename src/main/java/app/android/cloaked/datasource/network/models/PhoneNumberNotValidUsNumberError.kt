/*
 * Exception for a number rejected as not a valid US number; its message is a localized string
 * resource looked up through the given Context.
 */
package app.android.cloaked.datasource.network.models

import android.content.Context

import app.android.cloaked.R
import app.android.cloaked.common.CustomRequestException

class PhoneNumberNotValidUsNumberError : CustomRequestException() {
    override fun buildMessage(context: Context): String = context.getString(R.string.generic_error_phone_number_not_valid_us_number)
}

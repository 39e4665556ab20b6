/*
 * Exception for a phone number reported as unavailable; its message is a localized string resource
 * looked up through the given Context.
 */
package app.android.cloaked.datasource.network.models

import android.content.Context

import app.android.cloaked.R
import app.android.cloaked.common.CustomRequestException

class PhoneNumberNotAvailableError : CustomRequestException() {
    override fun buildMessage(context: Context): String = context.getString(R.string.generic_error_phone_number_not_available)
}

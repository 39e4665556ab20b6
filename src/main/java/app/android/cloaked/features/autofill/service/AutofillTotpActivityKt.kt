/*
 * Extras key under which the TOTP request parcel is stored and read.
 */
package app.android.cloaked.features.autofill.service

internal const val totpAutofillRequestInfoKey = "totp_autofill_request_info"

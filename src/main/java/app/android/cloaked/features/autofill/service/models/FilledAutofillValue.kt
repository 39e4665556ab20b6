/*
 * Pairs a value with the hint that names which stored data supplied it.
 */
package app.android.cloaked.features.autofill.service.models

internal data class FilledAutofillValue(
    val hint: SupportedAutofillHint,
    val value: String
)

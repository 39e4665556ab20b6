/*
 * Immutable snapshot of the date field form: label, chosen date and save button flags.
 */
package app.android.cloaked.features.identity.detail.customfields.edit.date

import java.time.LocalDate

data class EditCustomDateFieldUiState(
    val labelInput: String,
    val selectedDate: LocalDate,
    val isSaveButtonEnabled: Boolean,
    val isSaveInProgress: Boolean,
)

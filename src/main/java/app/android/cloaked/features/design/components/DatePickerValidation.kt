package app.android.cloaked.features.design.components

import java.time.LocalDate

/** Validation helpers for date pickers. */
object DatePickerValidation {
    /**
     * Validates that a date is today or in the past.
     * Use for fields like birthdate where future dates are invalid.
     */
    val birthday: (LocalDate) -> Boolean = { date ->
        val today = LocalDate.now()
        date.isEqual(today) || date.isBefore(today)
    }
}

// Stand-in for compose-material-dialogs 0.9's date picker (io.github.vanpra.compose-material-dialogs:
// datetime), of which the registry serves only 0.5.1 (no date validator, other colour names): the
// picker inside a MaterialDialog, drawn with material3's DatePicker, and its colours.
package com.vanpra.composematerialdialogs.datetime.date

import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import com.vanpra.composematerialdialogs.MaterialDialogScope
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

data class DatePickerColors(
    val headerBackgroundColor: Color,
    val headerTextColor: Color,
    val calendarHeaderTextColor: Color,
    val dateActiveBackgroundColor: Color,
    val dateInactiveBackgroundColor: Color,
    val dateActiveTextColor: Color,
    val dateInactiveTextColor: Color
)

object DatePickerDefaults {
    @Composable
    fun colors(
        headerBackgroundColor: Color = MaterialTheme.colorScheme.primary,
        headerTextColor: Color = MaterialTheme.colorScheme.onPrimary,
        calendarHeaderTextColor: Color = MaterialTheme.colorScheme.onSurface,
        dateActiveBackgroundColor: Color = MaterialTheme.colorScheme.primary,
        dateInactiveBackgroundColor: Color = Color.Transparent,
        dateActiveTextColor: Color = MaterialTheme.colorScheme.onPrimary,
        dateInactiveTextColor: Color = MaterialTheme.colorScheme.onSurface
    ) = DatePickerColors(
        headerBackgroundColor, headerTextColor, calendarHeaderTextColor, dateActiveBackgroundColor,
        dateInactiveBackgroundColor, dateActiveTextColor, dateInactiveTextColor
    )
}

/**
 * Reports each picked date through [onDateChange]; dates [allowedDateValidator] refuses can't be picked.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MaterialDialogScope.datepicker(
    initialDate: LocalDate = LocalDate.now(),
    title: String = "SELECT DATE",
    colors: DatePickerColors = DatePickerDefaults.colors(),
    yearRange: IntRange = IntRange(1900, 2100),
    waitForPositiveButton: Boolean = true,
    allowedDateValidator: (LocalDate) -> Boolean = { true },
    onDateChange: (LocalDate) -> Unit = {}
) {
    fun LocalDate.toUtcMillis() = atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    fun Long.toLocalDate() = Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate()
    val state = rememberDatePickerState(
        initialSelectedDateMillis = initialDate.toUtcMillis(),
        yearRange = yearRange,
        selectableDates = object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long) = allowedDateValidator(utcTimeMillis.toLocalDate())
        }
    )
    // waitForPositiveButton is ignored here. Each selection goes to onDateChange at once, and so
    // does the initial date on first composition. With the default true, the library reports the
    // date only when the positive button is pressed.
    LaunchedEffect(state.selectedDateMillis) {
        state.selectedDateMillis?.let { onDateChange(it.toLocalDate()) }
    }
    // dateInactiveBackgroundColor is never used here, whereas the library paints unselected days
    // with it.
    DatePicker(
        state = state,
        title = { Text(title) },
        colors = androidx.compose.material3.DatePickerDefaults.colors(
            containerColor = colors.headerBackgroundColor,
            titleContentColor = colors.headerTextColor,
            headlineContentColor = colors.headerTextColor,
            weekdayContentColor = colors.calendarHeaderTextColor,
            dayContentColor = colors.dateInactiveTextColor,
            selectedDayContainerColor = colors.dateActiveBackgroundColor,
            selectedDayContentColor = colors.dateActiveTextColor
        )
    )
}

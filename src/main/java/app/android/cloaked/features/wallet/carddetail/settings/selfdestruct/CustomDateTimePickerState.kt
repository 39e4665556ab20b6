/*
 * Holds the self-destruct date and time as Compose state, so composables that read them redraw on
 * change. Each new value is reported through the callback as one combined moment.
 */
package app.android.cloaked.features.wallet.carddetail.settings.selfdestruct

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/**
 * The custom self-destruct date and time, and which of their pickers is open. Every new date or
 * time is reported through [onSelected] as one moment in the device's zone.
 */
class CustomDateTimePickerState(
    private val onSelected: (ZonedDateTime) -> Unit
) {
    enum class Type { Date, Time }

    /**
     * Computed once: tomorrow at the current time, cut to the minute. At 14:37:52 today it gives
     * 14:37:00 tomorrow.
     */
    private val initial = ZonedDateTime.now().plusDays(1).truncatedTo(ChronoUnit.MINUTES)

    /**
     * The setter is public so the dialog can close by setting false; selecting a value does not
     * hide it.
     */
    var isVisible by mutableStateOf(false)

    /**
     * Only one picker shows at a time: the date picker or the time picker.
     */
    var pickerToShow by mutableStateOf(Type.Date)
        private set

    var selectedDate: LocalDate by mutableStateOf(initial.toLocalDate())
        private set

    var selectedLocalTime: LocalTime by mutableStateOf(initial.toLocalTime())
        private set

    /**
     * Rebuilt in the device zone on each read. A local time inside a daylight-saving gap moves
     * forward by the length of the gap.
     */
    val selectedTime: ZonedDateTime
        get() = ZonedDateTime.of(selectedDate, selectedLocalTime, ZoneId.systemDefault())

    fun onSelectDateClicked() {
        pickerToShow = Type.Date
        isVisible = true
    }

    fun onSelectTimeClicked() {
        pickerToShow = Type.Time
        isVisible = true
    }

    fun onDateSelected(date: LocalDate) {
        selectedDate = date
        onSelected(selectedTime)
    }

    fun onTimeSelected(time: LocalTime) {
        selectedLocalTime = time
        onSelected(selectedTime)
    }
}

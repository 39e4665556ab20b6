/*
 * Draws the self-destruct setting bottom sheet. The screen-level composable binds
 * SelfDestructSettingViewModel's selected option, saving flag and error stream. It hands them to a
 * stateless content composable that lists three preset options, a custom date/time row and a save
 * button. One CustomDateTimePickerState, remembered in the content, is shared by the custom row
 * and the inline date and time pickers. The pickers write edits back into it, and its construction
 * callback turns selections into Custom options for the caller. Choosing any option collapses the
 * inline picker, and request errors appear in a snackbar.
 */
package app.android.cloaked.features.wallet.carddetail.settings.selfdestruct

import android.text.format.DateFormat
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.toEpochMillis
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.common.formatFullDate
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.StyledRadioButton
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

@Composable
internal fun SelfDestructSettingUi() {
    val viewModel: SelfDestructSettingViewModel = hiltViewModel()
    val selectedOption by viewModel.selectedOption.collectStateDestinationStarted()
    val isSaving by viewModel.isSaving.collectStateDestinationStarted()

    // Remembered so the same host survives recomposition.
    val snackBarHostState = remember {
        SnackbarHostState()
    }

    val context = LocalContext.current

    // Each error becomes a localized message. showSnackbar suspends until that snackbar is
    // dismissed.
    viewModel
        .errors
        .collectDestinationResumed { error ->
            val message = error.toErrorMessage(context)
            snackBarHostState.showSnackbar(message)
        }

    Surface(
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ) {
        Box {
            // onSaveClicked reads selectedOption at click time and does nothing while it is null.
            SelfDestructSettingContent(
                onSelfDestructOptionSelected = viewModel::onSelfDestructOptionSelected,
                onSaveClicked = { selectedOption?.let(viewModel::onSaveClicked) },
                isSaving = isSaving,
                selectedOption = selectedOption
            )
            // Declared after the content so the snackbar is drawn above it.
            StandardSnackbarHost(snackBarHostState)
        }
    }
}

/*
 * Content
 */

@Composable
internal fun SelfDestructSettingContent(
    onSelfDestructOptionSelected: (SelfDestructOption) -> Unit,
    onSaveClicked: () -> Unit,
    isSaving: Boolean,
    selectedOption: SelfDestructOption?
) {
    // Remembered without keys, so both the state and the callback captured here last for this
    // composition. A later, different onSelfDestructOptionSelected is not picked up, and plain
    // remember does not keep the state across configuration changes.
    val dateTimePickerState = remember {
        CustomDateTimePickerState { selectedValue ->
            onSelfDestructOptionSelected(SelfDestructOption.Custom(selectedValue))
        }
    }

    // navigationBarsPadding keeps the save button clear of the system navigation bar.
    Column(modifier = Modifier.navigationBarsPadding()) {
        BottomSheetDragHandle()
        Spacer(modifier = Modifier.height(12.dp))
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
        ) {
            Text(
                stringResource(R.string.self_destruct_setting_recommendation_title),
                style = TextStyles.labelSmall
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                stringResource(R.string.self_destruct_setting_recommendation_content),
                style = TextStyles.subtitle1,
            )
            Spacer(modifier = Modifier.height(16.dp))
            SelfDestructOptions(
                dateTimePickerState = dateTimePickerState,
                option = selectedOption,
                onSelfDestructOptionSelected = onSelfDestructOptionSelected
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Save stays disabled while selectedOption is null, the same case the screen-level
            // handler ignores.
            ButtonWithLoadingIndicator(
                modifier = Modifier.fillMaxWidth(),
                onClick = onSaveClicked,
                loading = isSaving,
                text = stringResource(R.string.self_destruct_setting_recommendation_save_button),
                enabled = selectedOption != null
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
private fun SelfDestructOptions(
    dateTimePickerState: CustomDateTimePickerState,
    option: SelfDestructOption?,
    onSelfDestructOptionSelected: (SelfDestructOption) -> Unit
) {
    // Selecting any option also closes the custom date/time picker
    val internalOnSelected = remember(onSelfDestructOptionSelected) {
        { option: SelfDestructOption ->
            onSelfDestructOptionSelected(option)
            // Choosing a preset, or clicking the Custom row itself, collapses the inline date/time
            // picker.
            dateTimePickerState.isVisible = false
        }
    }

    SelfDestructOptionItem(
        option = SelfDestructOption.OneDay,
        isSelected = option == SelfDestructOption.OneDay,
        onClick = { internalOnSelected(SelfDestructOption.OneDay) }
    )
    SelfDestructOptionItem(
        option = SelfDestructOption.NinetyDays,
        isSelected = option == SelfDestructOption.NinetyDays,
        onClick = { internalOnSelected(SelfDestructOption.NinetyDays) }
    )
    SelfDestructOptionItem(
        option = SelfDestructOption.OneYear,
        isSelected = option == SelfDestructOption.OneYear,
        onClick = { internalOnSelected(SelfDestructOption.OneYear) }
    )
    // Highlighted for any Custom value, whatever its date. Clicking submits a new Custom built
    // from the picker's current selectedTime.
    CustomSelfDestructOption(
        isSelected = option is SelfDestructOption.Custom,
        dateTimePickerState = dateTimePickerState,
        onClick = { internalOnSelected(SelfDestructOption.Custom(dateTimePickerState.selectedTime)) }
    )
}

/**
 * One preset row. The whole row and its radio button share onClick, so tapping either selects the
 * option.
 */
@Composable
private fun SelfDestructOptionItem(
    option: SelfDestructOption,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = option.toLabel(LocalContext.current),
            style = TextStyles.captionLarge,
        )
        Spacer(modifier = Modifier.width(8.dp))
        StyledRadioButton(selected = isSelected, onClick = onClick)
    }
}

@Composable
private fun CustomSelfDestructOption(
    isSelected: Boolean,
    dateTimePickerState: CustomDateTimePickerState,
    onClick: () -> Unit
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Custom's label is a fixed string, so the throwaway Custom only serves to reuse
            // toLabel; the chips beside it show the actual date and time.
            Text(
                modifier = Modifier.weight(1f),
                text = SelfDestructOption.Custom(dateTimePickerState.selectedTime).toLabel(LocalContext.current),
                style = TextStyles.captionLarge,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The chips have their own click handlers, so tapping them does not run onClick and
            // does not by itself select the Custom option.
            Surface(
                onClick = dateTimePickerState::onSelectDateClicked,
                shape = RoundedCornerShape(8.dp),
                color = Colors.Primary.background()
            ) {
                Text(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                    text = formatFullDate(dateTimePickerState.selectedDate),
                    style = TextStyles.footnote
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            Surface(
                onClick = dateTimePickerState::onSelectTimeClicked,
                shape = RoundedCornerShape(8.dp),
                color = Colors.Primary.background()
            ) {
                // Always formatted as 12-hour text, even when the time picker follows a 24-hour
                // device setting. For example, 14:05 shows as 2:05 PM in an English locale.
                Text(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                    text = dateTimePickerState.selectedLocalTime.format(DateTimeFormatter.ofPattern("h:mm a")),
                    style = TextStyles.footnote
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            StyledRadioButton(selected = isSelected, onClick = onClick)
        }
        // The inline pickers sit under the row, inside the same Column.
        DateTimePicker(dateTimePickerState)
    }
}

@Composable
private fun ColumnScope.DateTimePicker(
    dateTimePickerState: CustomDateTimePickerState
) {
    // Shown only while isVisible. Crossfade switches between the date and time pickers on
    // pickerToShow, and animateContentSize smooths the height change between them.
    AnimatedVisibility(
        visible = dateTimePickerState.isVisible
    ) {
        Box(modifier = Modifier.animateContentSize()) {
            Crossfade(
                targetState = dateTimePickerState.pickerToShow,
                label = "pickerToShow"
            ) { pickerToShow ->
                when (pickerToShow) {
                    CustomDateTimePickerState.Type.Date -> {
                        // The time is passed along so selectable days are judged with the chosen
                        // time of day, not midnight.
                        val date = dateTimePickerState.selectedDate
                        val time = dateTimePickerState.selectedLocalTime
                        CustomDatePicker(
                            date = date,
                            time = time,
                            onDateSelected = dateTimePickerState::onDateSelected
                        )
                    }

                    CustomDateTimePickerState.Type.Time -> {
                        val time = dateTimePickerState.selectedLocalTime
                        CustomTimePicker(
                            time = time,
                            onTimeSelected = dateTimePickerState::onTimeSelected
                        )
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CustomDatePicker(
    date: LocalDate,
    time: LocalTime,
    onDateSelected: (LocalDate) -> Unit
) {
    // Keyed on date, so the millis are recomputed only when the date changes.
    val dateMillis = remember(date) {
        date.atStartOfDay().toEpochMillis()
    }
    // Only days that SelfDestructSelectableDates accepts for this time can be picked. With time
    // 09:00, for example, today is selectable only while 09:00 UTC today is still ahead of now.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = dateMillis,
        selectableDates = SelfDestructSelectableDates(time)
    )

    Box(modifier = Modifier.fillMaxWidth()) {
        Surface(
            modifier = Modifier.align(Alignment.Center),
            shape = RoundedCornerShape(16.dp),
            color = Colors.Primary.background()
        ) {
            DatePicker(
                state = datePickerState,
                title = null,
                headline = null,
                showModeToggle = false
            )

            // Restarts on every change of the picker's selection. Comparing with the incoming date
            // keeps the initial selection from being reported back as a change.
            LaunchedEffect(datePickerState.selectedDateMillis) {
                // The picker reports the selected day as UTC midnight
                val selectedDate = datePickerState.selectedDateMillis?.let {
                    LocalDate.ofInstant(Instant.ofEpochMilli(it), ZoneOffset.UTC)
                }
                if (selectedDate != null && selectedDate != date) {
                    onDateSelected(selectedDate)
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CustomTimePicker(
    time: LocalTime,
    onTimeSelected: (LocalTime) -> Unit
) {
    val hour = time.hour
    val minute = time.minute

    // The dial follows the device's 12- or 24-hour preference.
    val is24Hour = DateFormat.is24HourFormat(LocalContext.current)

    val timePickerState = rememberTimePickerState(
        initialHour = hour,
        initialMinute = minute,
        is24Hour = is24Hour
    )

    Box(modifier = Modifier.fillMaxWidth()) {
        Surface(
            modifier = Modifier.align(Alignment.Center),
            shape = RoundedCornerShape(16.dp),
            color = Colors.Primary.background()
        ) {
            TimePicker(
                state = timePickerState,
                modifier = Modifier.padding(8.dp)
            )

            // Unlike the date picker's effect, this also runs on first composition, so opening the
            // time picker reports the current hour and minute once even without an edit. Seconds
            // are dropped, so 09:30:45 comes back as 09:30.
            LaunchedEffect(timePickerState.hour, timePickerState.minute) {
                onTimeSelected(LocalTime.of(timePickerState.hour, timePickerState.minute))
            }
        }
    }
}

/*
 * Preview
 */

@Preview
@Composable
private fun SelfDestructSettingPreview() {
    // Previews with no selection, so the save button renders disabled.
    AppTheme {
        SelfDestructSettingContent(
            onSelfDestructOptionSelected = {},
            onSaveClicked = {},
            isSaving = false,
            selectedOption = null
        )
    }
}

/*
 * Preview of the birthday settings container that uses today's UTC date, truncated to midnight and
 * formatted with a month, day and year pattern, as the date of birth.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import app.android.cloaked.common.formatZoned

import java.time.ZoneOffset
import java.time.ZonedDateTime

@Preview(showSystemUi = true)
@Composable
private fun SettingsComponentsPreview12() {
    val now = ZonedDateTime.now(ZoneOffset.UTC)
    // Zeroing the time fields keeps only the date, so a clock time of 14:30:05.123 becomes
    // 00:00:00.0 on the same UTC day.
    val birthdayDate = now.withHour(0).withMinute(0).withSecond(0).withNano(0)
    SettingsBirthdayContainer(
        label = "Add a birthday",
        dob = birthdayDate.formatZoned("MMMM d, yyyy"),
        onClick = {}
    )
}

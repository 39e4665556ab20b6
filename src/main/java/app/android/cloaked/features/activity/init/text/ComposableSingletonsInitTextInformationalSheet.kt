/*
 * Holds one composable lambda that renders InitTextInformationalSheet with fixed sample data: two
 * phone entries, a target phone and email, a white-on-white colour pair and the Text sheet type.
 * Its dismiss, confirm and action callbacks are empty, so the sheet can be drawn with no view
 * model behind it and nothing happens when its buttons are pressed.
 */
package app.android.cloaked.features.activity.init.text

import androidx.compose.runtime.Composable
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetType

internal object ComposableSingletonsInitTextInformationalSheet {
    @JvmField
    val `informationalSheetContent`: @Composable () -> Unit = {
        InitTextInformationalSheet(
            data = InitActivityInformationalSheetData(
                sortedPhoneActivity = listOf(
                    "+1234",
                    "+5678"
                ),
                targetPhoneNumber = "+333333",
                targetEmail = "+999999",
                dialogData = ColorPairs(
                    textColor = 0xffffffff.toInt(),
                    backgroundColor = 0xffffffff.toInt()
                ),
                type = InitActivityInformationalSheetType.Text
            ),
            onDismiss = {
            },
            onConfirm = {
            },
            onActionClick = {
            }
        )
    }
}

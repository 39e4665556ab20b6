/*
 * Shows four LabelAndStatusIndicatorTextSettingsItem rows, one for each combination of
 * statusEnabled and showStatusText, in a full-width, horizontally centred Column.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object ComposableSingletonsSettingsComponentsKt_7 {
    @Composable
    operator fun invoke() {
        // fillMaxWidth(1.0f) takes the whole available width, so CenterHorizontally only shifts
        // children that are narrower than that.
        Column(modifier = Modifier.fillMaxWidth(1.0f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // Rows one and two keep showStatusText = true and differ only in statusEnabled;
            // neither passes onStatusChange, so that parameter keeps its default.
            LabelAndStatusIndicatorTextSettingsItem(label = "Receive Push Notifications", onClick = ComposableSingletonsSettingsComponentsKt_lambda_4_1_1_1, statusEnabled = true, showStatusText = true)
            LabelAndStatusIndicatorTextSettingsItem(label = "Receive Push Notifications", onClick = ComposableSingletonsSettingsComponentsKt_lambda_4_1_1_2, statusEnabled = false, showStatusText = true)
            // Rows three and four hide the status text and pass an onStatusChange handler; the
            // third row's Boolean callback ignores its argument.
            LabelAndStatusIndicatorTextSettingsItem(label = "Receive Push Notifications", onClick = ComposableSingletonsSettingsComponentsKt_lambda_4_1_1_3, onStatusChange = ComposableSingletonsSettingsComponentsKt_lambda_4_1_1_4, statusEnabled = true, showStatusText = false)
            LabelAndStatusIndicatorTextSettingsItem(label = "Receive Push Notifications", onClick = ComposableSingletonsSettingsComponentsKt_lambda_4_1_1_5, onStatusChange = SettingsLambda4_1_1_6, statusEnabled = false, showStatusText = false)
        }
    }
}

/*
 * Renders the month picker content in the app theme for 2023, with one time window for each
 * calendar month and click and back handlers that do nothing.
 */
package app.android.cloaked.features.wallet.transactions.timewindows

import androidx.compose.runtime.Composable
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.wallet.transactions.common.CardTransactionTimeWindow
import java.time.Month

@Composable
private fun ChooseTransactionMonthPreview() {
    cloakedTheme {
        ChooseTransactionMonthContent(
            2023,
            Month.entries.map { m -> CardTransactionTimeWindow(m, 2023) },
            { _, _ -> },
            {}
        )
    }
}

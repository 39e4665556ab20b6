/*
 * Draws the navigation tab indicator under the given tab.
 */
package app.android.cloaked.features.callslog

import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import app.android.cloaked.features.common.NavigationTabIndicator

private class CallsLogTabIndicator(
    private val tab: CallsLogScreenTab,
) {
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        // The tab's enum ordinal serves as its index into tabPositions, so the tab order must
        // follow the enum order.
        NavigationTabIndicator(tabPositions = tabPositions, selectedTabIndex = tab.ordinal)
    }
}

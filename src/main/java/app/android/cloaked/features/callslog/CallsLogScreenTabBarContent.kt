/*
 * Emits one navigation tab item for each entry in tabs and marks the tab equal to selectedTab as
 * selected. A tab's click calls onTabSelected with that tab. Each click lambda is remembered per
 * callback and tab, so its identity survives recomposition.
 */
package app.android.cloaked.features.callslog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.android.cloaked.features.common.NavigationTabItem

@Composable
private fun CallsLogScreenTabBarContent(
    tabs: Array<CallsLogScreenTab>,
    selectedTab: CallsLogScreenTab,
    approvedCallsEnabled: Boolean,
    nonApprovedTabsEnabled: Boolean,
    onTabSelected: (CallsLogScreenTab) -> Unit,
) {
    tabs.forEach { tab ->
        NavigationTabItem(
            text = stringResource(id = tab.labelRes),
            selected = tab == selectedTab,
            enabled =
                if (tab == CallsLogScreenTab.Approved) {
                    // Only the Approved tab follows approvedCallsEnabled, and every other tab uses
                    // nonApprovedTabsEnabled.
                    approvedCallsEnabled
                } else {
                    nonApprovedTabsEnabled
                },
            onClick = remember(onTabSelected, tab) { { onTabSelected(tab) } },
        )
    }
}

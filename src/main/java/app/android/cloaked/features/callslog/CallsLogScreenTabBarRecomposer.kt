/*
 * Holds a fixed set of tab bar arguments, and its composable invoke draws CallsLogScreenTabBar
 * with them.
 */
package app.android.cloaked.features.callslog

import androidx.compose.runtime.Composable

private class CallsLogScreenTabBarRecomposer(
    private val selectedTab: CallsLogScreenTab,
    private val approvedCallsEnabled: Boolean,
    private val nonApprovedTabsEnabled: Boolean,
    private val onTabSelected: (CallsLogScreenTab) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The values are captured at construction, so changing any of them needs a new instance.
        CallsLogScreenTabBar(
            selectedTab = selectedTab,
            approvedCallsEnabled = approvedCallsEnabled,
            nonApprovedTabsEnabled = nonApprovedTabsEnabled,
            onTabSelected = onTabSelected,
        )
    }
}

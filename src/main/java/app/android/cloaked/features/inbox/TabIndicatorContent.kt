/*
 * Draws the shared navigation indicator for the tab held at construction, using the tab positions
 * the caller supplies.
 */
package app.android.cloaked.features.inbox

import app.android.cloaked.features.common.NavigationTabIndicator
import c0.Composer
import kotlin.jvm.functions.Function3

internal class TabIndicatorContent(
    private val tab: InboxScreenTab,
) : Function3<List<*>, Composer?, Int, Unit> {
    override fun invoke(
        tabPositions: List<*>,
        composer: Composer?,
        changed: Int,
    ) {
        // The ordinal is the selected index, so tab order must match tabPositions; changed is
        // always 8.
        NavigationTabIndicator(
            tabPositions = tabPositions,
            selectedTab = tab.ordinal,
            composer = composer,
            changed = 8,
        )
    }
}

/*
 * Calls InboxScreenTabBar again with the values captured at construction, so a composer can re-run
 * it later with only a composer and a flag word.
 */
package app.android.cloaked.features.inbox

import c0.Composer
import c0.updateChangedFlags
import kotlin.jvm.functions.Function2

internal class InboxScreenTabBarRestart(
    private val tab: InboxScreenTab,
    private val selected: Boolean,
    private val enabled: Boolean,
    private val onTabSelected: (InboxScreenTab) -> Unit,
    private val changedFlags: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        // The changed argument is ignored; the captured flags get their lowest bit set before
        // updateChangedFlags.
        InboxScreenTabBar(
            selectedTab = tab,
            isSwitchingAccount = selected,
            isSwitchingToApproved = enabled,
            onTabSelected = onTabSelected,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1),
        )
    }
}

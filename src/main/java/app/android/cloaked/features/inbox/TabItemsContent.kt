/*
 * Lays out one navigation item per inbox tab, each with its localized label, a selected flag, a
 * quick-selected flag and a click action that calls onTabSelected with that tab. The click action
 * is kept in the composer's remembered slot and rebuilt only when the slot is empty or either
 * check on the callback and tab returns true.
 */
package app.android.cloaked.features.inbox

import androidx.compose.ui.res.stringResource
import app.android.cloaked.features.common.NavigationTabItem
import c0.Composer
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

internal class TabItemsContent(
    private val tabs: Array<InboxScreenTab>,
    private val selectedTab: InboxScreenTab,
    private val approvedSelected: Boolean,
    private val otherSelected: Boolean,
    private val onTabSelected: (InboxScreenTab) -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Nothing changed and the composer may skip this content
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Items appear in array order, and an empty array renders nothing.
        for (tab in tabs) {
            val label = stringResource(tab.label, composer)
            val selected = tab == selectedTab
            // Only the Approved tab reads approvedSelected; every other tab shares otherSelected.
            val quick =
                if (tab == InboxScreenTab.Approved) {
                    approvedSelected
                } else {
                    otherSelected
                }
            // Reuse the click action while the callback and the tab stay the same
            composer.w(66753824)
            val invalid = composer.z(onTabSelected) or composer.L(tab)
            var remembered = composer.rememberedValue()
            // On the first pass the slot holds Composer.Empty, so a TabSelectAction is always
            // stored then.
            if (invalid || remembered === Composer.Empty) {
                remembered = TabSelectAction(onTabSelected, tab)
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val index = remembered as Function0<Unit>
            composer.K()
            NavigationTabItem(
                label = label,
                selected = selected,
                quickSelected = quick,
                onClick = index,
                composer = composer,
                changed = 0,
                changed1 = 0,
            )
        }
    }
}

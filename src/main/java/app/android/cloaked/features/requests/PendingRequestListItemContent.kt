/*
 * Composes one row of the pending request list: the card for the request at the index, wired to
 * the shared actions, then a faint divider. invoke fills in the flags the caller left unset, then
 * redraws or skips.
 */
package app.android.cloaked.features.requests

import app.android.cloaked.features.design.themes.Colors
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope
import kotlin.Unit

class PendingRequestListItemContent(
    private val items: List<PendingRequestUiModel>,
    private val actions: PendingRequestsActions,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty: Int
        val it = this
        // Skip the item when neither the item scope nor the index changed.
        if ((changed and 14) == 0) {
            dirty = changed or (if (composer.changed(itemScope)) 4 else 2)
        } else {
            dirty = changed
        }
        if ((changed and 112) == 0) {
            // With changed 0, an unchanged scope and index give dirty 2, then 18.
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skips only when the masked flags equal 146.
        if ((dirty and 731) != 146 || !composer.skipping) {
            pendingRequestCard(it.items.get(index), it.actions)
            Divider(color = Colors.Primary.getPrimaryFaint())
        } else {
            composer.skipToGroupEnd()
        }
    }
}

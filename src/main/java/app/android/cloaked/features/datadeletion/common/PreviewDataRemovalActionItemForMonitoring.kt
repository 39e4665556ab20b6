/*
 * Previews DataRemovalActionItem in a Monitoring state built from the fixed numbers 323, 220 and
 * 4, in both light and dark themes. The outer invoke opens a restart group and wraps the content
 * lambda through b_2.b, unless it can skip. The lambda fills every text, count and color argument
 * from the state or from lookups. The item gets a no-op action callback.
 */
package app.android.cloaked.features.datadeletion.common

import O.T_2
import O0.e_2
import app.android.cloaked.features.datadeletion.removal.DataDeletionBannerUiState
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import c0.Composer
import c0.updateChangedFlags
import k0.b_2

internal class PreviewDataRemovalActionItemForMonitoring(private val changedFlags: Int): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val updatedFlags = updateChangedFlags(changedFlags or 1)
        val restartComposer = composer.startRestartGroup(-335569235)
        if (updatedFlags == 0 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            val state = DataDeletionBannerUiState.Monitoring(323, 220, 4)
            // Action item shown inside the light and dark themed preview
            val content: (Composer, Int) -> Unit = { itemComposer, itemChanged ->
                if ((itemChanged and 0xb) == 2 && itemComposer.skipping) {
                    itemComposer.skipToGroupEnd()
                } else {
                    // Only the title uses an explicit replaceable group here. Both action texts
                    // come from T_2.c, each call given its own key.
                    itemComposer.startReplaceableGroup(695734649)
                    val title = e_2.a(2131952560, itemComposer)
                    itemComposer.endReplaceableGroup()
                    // The message is computed by the state through the composer, not fetched by a
                    // fixed id.
                    val sitesScanningText = state.sitesScanningText(itemComposer)
                    // The counts are converted straight to strings, so the item receives plain
                    // numbers such as "220" rather than formatted text.
                    val totalItemsRemoved = state.totalItemsRemoved.toString()
                    val defaultAction = T_2.c(itemComposer, -107774087, 2131952582, itemComposer)
                    val daysProtected = state.daysProtected.toString()
                    val dismissAction = T_2.c(itemComposer, 1703439417, 2131952573, itemComposer)
                    val onAction: () -> Unit = {}
                    // Unlike the Loading and Offline previews, every color and count slot is
                    // filled from the state: statusColor, brandColor, highlightColor and both
                    // count strings.
                    DataRemovalActionItem(
                        null, title, sitesScanningText, state.statusColor, totalItemsRemoved, daysProtected,
                        defaultAction, dismissAction, state.brandColor, state.highlightColor,
                        state.active, state.dismissible, false, false, onAction, itemComposer, 0, 24576, 12289
                    )
                }
            }
            // The key -2075104145 differs from the other previews, so each content lambda keeps
            // its own slot.
            InLightAndDarkTheme(b_2.b(restartComposer, -2075104145, content), restartComposer, 6)
        }
        // Recomposition restarts this preview with the updated flags
        restartComposer.endRestartGroup()?.updateScope(PreviewDataRemovalActionItemForMonitoring(updatedFlags))
    }
}

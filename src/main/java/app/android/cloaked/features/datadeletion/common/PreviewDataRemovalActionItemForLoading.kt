/*
 * Previews DataRemovalActionItem in the Loading banner state, in both light and dark themes. The
 * outer invoke opens a restart group and, unless it can skip, wraps a content lambda through b_2.b
 * under key -1255016657. That lambda gets four texts through e_2.a and passes them, with the
 * Loading state's active and dismissible flags, to DataRemovalActionItem. After the group ends,
 * the returned scope gets a new instance that carries the updated flags.
 */
package app.android.cloaked.features.datadeletion.common

import O0.e_2
import app.android.cloaked.features.datadeletion.removal.DataDeletionBannerUiState
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import c0.Composer
import c0.updateChangedFlags
import k0.b_2

internal class PreviewDataRemovalActionItemForLoading(private val changedFlags: Int): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val updatedFlags = updateChangedFlags(changedFlags or 1)
        val restartComposer = composer.startRestartGroup(-1111220815)
        if (updatedFlags == 0 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            val state = DataDeletionBannerUiState.Loading
            // Action item shown inside the light and dark themed preview
            val content: (Composer, Int) -> Unit = { itemComposer, itemChanged ->
                if ((itemChanged and 0xb) == 2 && itemComposer.skipping) {
                    // This runs only when the masked flags equal 2 and the composer is skipping:
                    // itemChanged 2 gives 2 and 0xb = 2 and skips, while 3 gives 3 and renders.
                    itemComposer.skipToGroupEnd()
                } else {
                    // Each lookup sits in its own replaceable group with a distinct key, so the
                    // four values keep separate slots. Removing or reordering groups changes what
                    // the composer matches.
                    itemComposer.startReplaceableGroup(-1120045469)
                    val title = e_2.a(2131952556, itemComposer)
                    itemComposer.endReplaceableGroup()
                    itemComposer.startReplaceableGroup(1129212067)
                    val message = e_2.a(2131952557, itemComposer)
                    itemComposer.endReplaceableGroup()
                    itemComposer.startReplaceableGroup(176736355)
                    val defaultAction = e_2.a(2131952575, itemComposer)
                    itemComposer.endReplaceableGroup()
                    itemComposer.startReplaceableGroup(415830947)
                    val dismissAction = e_2.a(2131952572, itemComposer)
                    itemComposer.endReplaceableGroup()
                    // The callback does nothing, so tapping an action in the preview has no
                    // effect.
                    val onAction: () -> Unit = {}
                    // Loading passes 0L for all three color arguments and null for both count
                    // texts, where the Monitoring preview fills them from its state. The last
                    // three integers are passed unchanged.
                    DataRemovalActionItem(
                        null, title, message, 0L, null, null, defaultAction, dismissAction, 0L, 0L,
                        state.active, state.dismissible, false, false, onAction, itemComposer, 0, 24576, 13113
                    )
                }
            }
            InLightAndDarkTheme(b_2.b(restartComposer, -1255016657, content), restartComposer, 6)
        }
        // Recomposition restarts this preview with the updated flags
        restartComposer.endRestartGroup()?.updateScope(PreviewDataRemovalActionItemForLoading(updatedFlags))
    }
}

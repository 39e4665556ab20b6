/*
 * Previews DataRemovalActionItem in the Offline banner state, in both light and dark themes. The
 * outer invoke opens a restart group and, unless it can skip, wraps a content lambda through
 * b_2.b. That lambda gets a title, a message and two action texts, and reads warningColor from the
 * Offline object. It passes these with the state's flags to DataRemovalActionItem. The item gets
 * no counts and a no-op action.
 */
package app.android.cloaked.features.datadeletion.common

import O.T_2
import O0.e_2
import app.android.cloaked.features.datadeletion.removal.DataDeletionBannerUiState
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import c0.Composer
import c0.updateChangedFlags
import k0.b_2

internal class PreviewDataRemovalActionItemForOffline(private val changedFlags: Int): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val updatedFlags = updateChangedFlags(changedFlags or 1)
        val restartComposer = composer.startRestartGroup(1083482584)
        if (updatedFlags == 0 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            val state = DataDeletionBannerUiState.Offline
            // Action item shown inside the light and dark themed preview
            val content: (Composer, Int) -> Unit = { itemComposer, itemChanged ->
                if ((itemChanged and 0xb) == 2 && itemComposer.skipping) {
                    itemComposer.skipToGroupEnd()
                } else {
                    // The title and both action texts sit in explicit replaceable groups with
                    // distinct keys. The message gets its key through T_2.c instead.
                    itemComposer.startReplaceableGroup(1695271434)
                    val title = e_2.a(2131952564, itemComposer)
                    itemComposer.endReplaceableGroup()
                    val message = T_2.c(itemComposer, -350438326, 2131952565, itemComposer)
                    // This reads the same Offline object that state holds, so state.warningColor
                    // would give the same value.
                    val warningColor = DataDeletionBannerUiState.Offline.warningColor
                    itemComposer.startReplaceableGroup(-1302914038)
                    val defaultAction = e_2.a(2131952575, itemComposer)
                    itemComposer.endReplaceableGroup()
                    itemComposer.startReplaceableGroup(-1063819446)
                    val dismissAction = e_2.a(2131952572, itemComposer)
                    itemComposer.endReplaceableGroup()
                    // Taps on either action do nothing in the preview.
                    val onAction: () -> Unit = {}
                    // This matches the Loading call except for two things: warningColor goes in
                    // the fourth slot and the first trailing integer is 3072 instead of 0. Both
                    // count texts stay null, and the brand and highlight colors stay 0L.
                    DataRemovalActionItem(
                        null, title, message, warningColor, null, null, defaultAction, dismissAction, 0L, 0L,
                        state.active, state.dismissible, false, false, onAction, itemComposer, 3072, 24576, 13105
                    )
                }
            }
            // The content is remembered under key 939686742, which differs from the other
            // previews.
            InLightAndDarkTheme(b_2.b(restartComposer, 939686742, content), restartComposer, 6)
        }
        // Recomposition restarts this preview with the updated flags
        restartComposer.endRestartGroup()?.updateScope(PreviewDataRemovalActionItemForOffline(updatedFlags))
    }
}

/*
 * Previews DataRemovalActionInProgressStateView for a Progress state built with zeros and one
 * null, in both light and dark themes. The outer invoke opens a restart group and, unless it can
 * skip, wraps a content lambda through b_2.b. That lambda builds the title, a formatted message,
 * two action texts, a primary color and review text. It passes them with the state's colors, texts
 * and review counts to the in-progress view. Unlike the other previews, it calls this view rather
 * than DataRemovalActionItem and passes an explicit Modifier.
 */
package app.android.cloaked.features.datadeletion.common

import O0.e_2
import androidx.compose.ui.Modifier
import app.android.cloaked.features.datadeletion.removal.DataDeletionBannerUiState
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import c0.Composer
import c0.updateChangedFlags
import k0.b_2

internal class PreviewDataRemovalActionItemForProgress(private val changedFlags: Int): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val updatedFlags = updateChangedFlags(changedFlags or 1)
        val restartComposer = composer.startRestartGroup(1073281298)
        if (updatedFlags == 0 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            val state = DataDeletionBannerUiState.Progress(0, 0, 0, null, 0)
            // In-progress view shown inside the light and dark themed preview
            val content: (Composer, Int) -> Unit = { itemComposer, itemChanged ->
                if ((itemChanged and 0xb) == 2 && itemComposer.skipping) {
                    itemComposer.skipToGroupEnd()
                } else {
                    // The plain Modifier companion is passed first, so the view gets no extra
                    // layout changes.
                    val modifier = Modifier
                    // A one-slot argument array is created before the message group and filled
                    // inside it. The message's e_2.b call then receives it as its format
                    // arguments.
                    val formatArgs = arrayOfNulls<Any>(1)
                    itemComposer.startReplaceableGroup(1995938910)
                    val title = e_2.a(2131952566, itemComposer)
                    itemComposer.endReplaceableGroup()
                    itemComposer.startReplaceableGroup(-621375554)
                    // Since the state was built with zeros, the scanning count placed here comes
                    // from that zero-filled Progress instance.
                    formatArgs[0] = state.sitesScanningCount
                    val message = e_2.b(2131952567, formatArgs, itemComposer)
                    itemComposer.endReplaceableGroup()
                    itemComposer.startReplaceableGroup(-1636498100)
                    val defaultAction = e_2.a(2131952578, itemComposer)
                    itemComposer.endReplaceableGroup()
                    itemComposer.startReplaceableGroup(818763120)
                    val dismissAction = e_2.a(2131952576, itemComposer)
                    itemComposer.endReplaceableGroup()
                    // The primary color comes from a function on the Progress companion that takes
                    // the composer, not from a field of this state instance.
                    val brandColor = DataDeletionBannerUiState.Progress.primaryColor(itemComposer)
                    val reviewActionText = state.reviewActionText(itemComposer)
                    // The two false flags and two nulls follow the review counts. The integers 6,
                    // 0 and 61440 are passed unchanged.
                    DataRemovalActionInProgressStateView(
                        modifier, title, message, state.alertColor, state.totalItemsRemovedText, state.nextScanText,
                        defaultAction, dismissAction, state.statusColor, brandColor, reviewActionText,
                        state.reviewActionCounts, false, false, null, null, itemComposer, 6, 0, 61440
                    )
                }
            }
            // Key 910577492 keeps this content lambda apart from the other previews' lambdas.
            InLightAndDarkTheme(b_2.b(restartComposer, 910577492, content), restartComposer, 6)
        }
        // Recomposition restarts this preview with the updated flags
        restartComposer.endRestartGroup()?.updateScope(PreviewDataRemovalActionItemForProgress(updatedFlags))
    }
}

/*
 * Renders a preview that hands a shared content lambda to InLightAndDarkTheme inside a restart
 * group, skips the body when the composer allows it, and registers a fresh instance for
 * recomposition.
 */
package app.android.cloaked.features.datadeletion.common

import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import c0.Composer
import c0.updateChangedFlags

internal class PreviewDataDeletionReviewItem(private val changedFlags: Int): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Or-ing 1 sets the lowest bit of the stored flags before updateChangedFlags turns them
        // into this call's flags.
        val updatedFlags = updateChangedFlags(changedFlags or 1)
        val restartComposer = composer.startRestartGroup(2006197162)
        if (updatedFlags == 0 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            InLightAndDarkTheme(`ComposableSingletons$DataDeletionUiComponentsKt`.dataDeletionContentLambda, restartComposer, 6)
        }
        // Recomposition restarts this preview with the updated flags
        restartComposer.endRestartGroup()?.updateScope(PreviewDataDeletionReviewItem(updatedFlags))
    }
}

/*
 * Preview entry point that draws the card detail preview content inside CloakedTheme, within a
 * restart group. After the group closes, it stores a new instance carrying the updated flags as
 * the scope's block, so a later recomposition runs this same function again.
 */
package app.android.cloaked.features.wallet.carddetail

import app.android.cloaked.features.design.themes.CloakedTheme

import c0.Composer
import c0.RecomposeScopeImplKt

class CloakedCardDetailPreviewContent(
    private val changed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, force: Int) {
        // Sets the lowest bit of changed before updateChangedFlags processes it; the result
        // decides skipping and is also carried into the restart block.
        val updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed or 1)
        val restartComposer = composer.startRestartGroup(2023291762)
        // Skips only when the updated flags are zero and the composer permits skipping.
        if (updatedChanged == 0 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            CloakedTheme(
                false,
                `ComposableSingletons$CloakedCardDetailScreenKt`.previewContent,
                restartComposer,
                48,
                1
            )
        }
        // Register this block so the preview can be recomposed later
        val scope = restartComposer.endRestartGroup()
        if (scope != null) {
            scope.block = CloakedCardDetailPreviewContent(updatedChanged)
        }
    }

}

/*
 * Draws the shared lambda-9 content inside InLightAndDarkTheme within a restart group, then
 * re-registers a copy of itself that carries the updated flags.
 */
package app.android.cloaked.features.design.components

import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import c0.Composer
import c0.updateChangedFlags
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class PreviewLabelAndCTASettingsItemLambda(
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p1: Int) {
        // Setting bit 0 first means a stored 6 reaches updateChangedFlags as 7.
        val flags = updateChangedFlags(changed or 1)
        val sectionPadding = SectionPadding
        val restartComposer = composer.startRestartGroup(1931745786)
        // Both conditions must hold to skip. With non-zero flags, or a composer that is not
        // skipping, the themed content is drawn.
        if (flags == 0 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            InLightAndDarkTheme(`ComposableSingletons$SettingsComponentsKt`.`lambda-9`, restartComposer, 6)
        }
        // registers itself to run again on recomposition
        restartComposer.endRestartGroup()?.updateScope(PreviewLabelAndCTASettingsItemLambda(flags))
    }
}

/*
 * Composes a preview of AppTopBar with a fixed title and subtitle inside a restartable group, and
 * registers itself again as that group's restart action.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class `SettingsComponentsKtAppTopBarPreview1`(
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        val force: Int = updateChangedFlags(changed or 0x1)
        val restartComposer: Composer = composer.startRestartGroup(568263656)
        if (force == 0 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            AppTopBar(null, "AppTopBar title", "AppTopBar subtitle", false, false, null, null, null, null, restartComposer, 432, 505)
        }
        // When endRestartGroup yields a scope, a new instance holding force is attached, so a
        // later restart recomposes the preview.
        restartComposer.endRestartGroup()?.updateScope(`SettingsComponentsKtAppTopBarPreview1`(force))
    }
}

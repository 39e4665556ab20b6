/*
 * Shows the settings content preview in light and dark themes using a fake view model, as a
 * restartable composable function that takes a composer and a force flag.
 */
package app.android.cloaked.features.identity.detail.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

internal class PreviewCloakDetailSettingsContentLambda2(@JvmField val `$changed`: Int) :
    Function2<Composer, Int, Unit> {
    public override operator fun invoke(`$composer`: Composer, `$force`: Int) {
        // The lowest bit is set before the flags are updated, and the check below skips only when
        // the result is zero.
        val changed = updateChangedFlags(`$changed` or 1)
        val composer = `$composer`.startRestartGroup(-466208477)
        if (changed == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Each run that does not skip builds a new fake view model for the themed content.
            val vm: FakeCloakDetailSettingsViewModel = FakeCloakDetailSettingsViewModel()
            InLightAndDarkTheme(composableLambda(composer, -628912283, true,
                    PreviewCloakDetailSettingsContentLambda1(vm)), composer, 6)
        }
        // Registers a fresh instance so the preview can be recomposed on its own
        composer.endRestartGroup()?.updateScope(PreviewCloakDetailSettingsContentLambda2(changed))
    }
}

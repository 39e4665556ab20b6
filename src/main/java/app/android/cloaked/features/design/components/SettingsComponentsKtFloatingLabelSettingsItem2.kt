/*
 * Restart action for FloatingLabelSettingsItem: when invoked, it recomposes the item with the
 * stored icon, texts, three click callbacks and the enabled and showIcon flags. The first changed
 * value gets its lowest bit set and goes through updateChangedFlags; changed1 is passed on
 * unchanged.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.vector.ImageVector

class `SettingsComponentsKtFloatingLabelSettingsItem2`(
    private val changed: Int,
    private val changed1: Int,
    private val icon: ImageVector,
    private val label: String,
    private val description: String,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
    private val enabled: Boolean,
    private val showIcon: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        val force: Int = updateChangedFlags(changed or 0x1)
        FloatingLabelSettingsItem(force, changed1, composer, icon, label, description, onClick, onLongClick, onSecondaryClick, enabled, showIcon)
    }
}

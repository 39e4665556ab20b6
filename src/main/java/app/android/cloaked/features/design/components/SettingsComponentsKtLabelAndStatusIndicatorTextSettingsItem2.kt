/*
 * Restart action for LabelAndStatusIndicatorTextSettingsItem: it reruns the item with the stored
 * label, callbacks and status flags. The first changed value gets its lowest bit set before
 * updateChangedFlags, while changed1 passes through unchanged.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class `SettingsComponentsKtLabelAndStatusIndicatorTextSettingsItem2`(
    private val changed: Int,
    private val changed1: Int,
    private val label: String,
    private val onClick: () -> Unit,
    private val onStatusChange: ((Boolean) -> Unit)?,
    private val statusAsText: Boolean,
    private val statusEnabled: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        val force: Int = updateChangedFlags(changed or 0x1)
        LabelAndStatusIndicatorTextSettingsItem(force, changed1, composer, label, onClick, onStatusChange, statusAsText, statusEnabled)
    }
}

/*
 * Holds the arguments of one LabelWithSelectionChoiceSettingsItem call so that a Composer can run
 * the call again with the same values.
 */
package app.android.cloaked.features.design.components

import c0.Composer
import c0.updateChangedFlags
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class LabelWithSelectionChoiceSettingsItemLambda(
    private val changed: Int,
    private val label: String,
    private val onClick: () -> Unit,
    private val selected: Boolean
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p1: Int) {
        // The flags and the composer come first, ahead of the stored values. For example, changed
        // = 4 is passed as updateChangedFlags(5).
        LabelWithSelectionChoiceSettingsItem(
            updateChangedFlags(changed or 1),
            composer,
            this.label,
            this.onClick,
            this.selected
        )
    }
}

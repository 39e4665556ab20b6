/*
 * Holds the arguments of one LabelWithTrailingIconSettingsItem call, including its defaults mask,
 * so that a Composer can replay the call. The replay sets only the lowest bit of the changed
 * flags.
 */
package app.android.cloaked.features.design.components

import androidx.compose.ui.graphics.Color
import c0.Composer
import c0.updateChangedFlags
import y0.d_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class LabelWithTrailingIconSettingsItemLambda2(
    private val changed: Int,
    private val defaults: Int,
    private val color: Color,
    private val icon: d_2?,
    private val label: String,
    private val onClick: () -> Unit,
    private val highlighted: Boolean
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p1: Int) {
        // defaults is passed on unchanged, while changed is passed with its lowest bit set, for
        // example 2 becomes updateChangedFlags(3). The composer goes between color and icon,
        // matching this function's parameter order.
        LabelWithTrailingIconSettingsItem(
            updateChangedFlags(changed or 1),
            defaults,
            this.color,
            composer,
            this.icon,
            this.label,
            this.onClick,
            this.highlighted
        )
    }
}

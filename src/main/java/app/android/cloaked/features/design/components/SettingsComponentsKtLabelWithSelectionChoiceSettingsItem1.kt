/*
 * Composes the body of a selectable settings row: a full-width Row with a weighted label, a 14dp
 * gap, and a 32dp icon shown only when selected is true. The Row node and its groups are opened
 * and closed by hand through the composer, so the start and end calls must stay balanced and in
 * reverse order.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

class `SettingsComponentsKtLabelWithSelectionChoiceSettingsItem1`(
    private val label: String,
    private val selected: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the masked change flags equal 2 and the composer is skipping, the previous output
        // is kept and no group below is opened.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Row filling the width, children centered vertically
            val rowModifier = Modifier.fillMaxWidth(1.0f)
            // Outer group of the Row; it is the last group closed, after the Row node ends.
            composer.startReplaceableGroup(693286680)
            val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer)
            composer.startReplaceableGroup(-1323940314)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val nodeFactory = ComposeUiNode.Constructor
            val rowMaterializer = modifierMaterializerOf(rowModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // Creates the layout node on first composition and reuses the existing one on later
            // passes.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is kept as a remembered value and pushed to the node only on insert or
            // after it changes.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, setCompositeKeyHash)
            }
            rowMaterializer(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            require(1.0f > 0.0) { "invalid weight " + 1.0f + "; must be greater than zero" }
            // Weight 1 with fill gives the label all the width left after the gap and the icon.
            val labelModifier = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            val labelColor = Colors.Primary.GetPrimary(48, 1, composer, false)
            val style: TextStyle = TextStyles.captionLarge
            Text(label, labelModifier, labelColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, style, composer, 0, 1575984, 55288)
            Spacer(Modifier.width(14.dp), composer)
            // This group opens whether or not selected is true, so toggling the selection only
            // adds or removes the icon inside it, without shifting later slots.
            composer.startReplaceableGroup(1708585784)
            if (selected) {
                val iconModifier = Modifier.size(32.dp)
                // The icon uses the same primary color as the label and has an empty content
                // description.
                Icon(X.r_2.a(), "", iconModifier, Colors.Primary.GetPrimary(48, 1, composer, false), composer, 432, 0)
            }
            // closes the selection group and the Row
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Ends the Row node; the two group ends after it close the Row's inner and outer
            // groups.
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}

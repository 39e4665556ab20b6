/*
 * Composes the body of a settings row: a weighted label, a 14dp gap and a status indicator, all in
 * one full-width Row. The indicator is either status text whose wording and color come from
 * statusEnabled, or a StyledSwitch bound to statusEnabled that reports toggles through
 * onStatusChange. The Row node and its groups are emitted by hand, so every start call needs a
 * matching end, in reverse order.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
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

class `SettingsComponentsKtLabelAndStatusIndicatorTextSettingsItem1`(
    private val label: String,
    private val statusAsText: Boolean,
    private val statusEnabled: Boolean,
    private val onStatusChange: ((Boolean) -> Unit)?
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Masked change flags equal to 2 while the composer is skipping keep the previous output
        // and open no groups.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Row filling the width, children centered vertically
            val rowModifier = Modifier.fillMaxWidth(1.0f)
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
            // A new layout node is created on first composition; later passes reuse the existing
            // one.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is remembered and pushed to the node only on insert or when it has
            // changed.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, setCompositeKeyHash)
            }
            rowMaterializer(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            require(1.0f > 0.0) { "invalid weight " + 1.0f + "; must be greater than zero" }
            // Weight 1 with fill lets the label take all the width left after the gap and the
            // indicator.
            val labelModifier = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            val labelColor = Colors.Primary.GetPrimary(48, 1, composer, false)
            val style: TextStyle = TextStyles.captionLarge
            Text(label, labelModifier, labelColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, style, composer, 0, 1575984, 55288)
            Spacer(Modifier.width(14.dp), composer)
            // Each branch sits in its own group, so the composer can tell the text and switch
            // variants apart when statusAsText flips between recompositions.
            if (statusAsText) {
                composer.startReplaceableGroup(975355370)
                // getStatusText and getStatusColor both derive from statusEnabled, so the text and
                // its color change together.
                Text(getStatusText(statusEnabled, composer), null, getStatusColor(statusEnabled, composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 1572864, 65530)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(975355595)
                // Switch mode needs a callback: a null onStatusChange throws
                // IllegalArgumentException here, while text mode never reads it.
                val onStatusChange = requireNotNull(this.onStatusChange) {
                    IllegalArgumentException("onStatusChange callback can't be null")
                }
                StyledSwitch(0, 4, composer, onStatusChange, statusEnabled, false)
                composer.endReplaceableGroup()
            }
            // closes the Row
            composer.endReplaceableGroup()
            // Ends the Row node; the surrounding group ends close the Row's groups in reverse of
            // their opening order.
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}

/*
 * Composes the body of a settings row: a full-width Row holding a weighted Column with a label and
 * an optional description, then a 14dp spacer, then either a round action button or an optional
 * static icon. Layout nodes are emitted by hand through the composer, so every start of a group or
 * node must be matched by an end, in reverse order. Whether the description is empty decides the
 * label's color and style and whether a second line appears. The enabled flag decides between the
 * button and the icon.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

class `SettingsComponentsKtFloatingLabelSettingsItem1`(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val showIcon: Boolean,
    private val modifier: Modifier,
    private val icon: ImageVector,
    private val description: String,
    private val label: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the masked change flags equal 2 and the composer is skipping, the previous output
        // is kept and no group below is opened, so none needs closing.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Row filling the width, children centered vertically
            val rowModifier = Modifier.fillMaxWidth(1.0f)
            // Outer group of the Row; it is the last group closed at the end of the method, after
            // the Row node.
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
            // node.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // Updater.set writes the value to the node only when inserting or when it differs from
            // the value last written.
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The composite key hash is kept as a remembered value and pushed to the node only on
            // insert or after it changes.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, setCompositeKeyHash)
            }
            rowMaterializer(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            // Column taking the remaining width, children centered vertically
            require(1.0f > 0.0) { "invalid weight " + 1.0f + "; must be greater than zero" }
            // Weight 1 with fill makes the Column take all the width the Row has left after the
            // spacer and the button or icon.
            val columnModifier = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            composer.startReplaceableGroup(-483455358)
            // Column children are centered vertically and aligned to its start edge.
            val columnPolicy = columnMeasurePolicy(Arrangement.Center, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterializer = modifierMaterializerOf(columnModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(columnKeyHash, setCompositeKeyHash)
            }
            columnMaterializer(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            val labelModifier = Modifier.fillMaxWidth(1.0f)
            // Example: description "" gives hasDescription false, so the label uses GetPrimary and
            // captionLarge and no second line appears; description "On" gives the disabled color
            // and the hint style, plus a 2dp spacer and the description text.
            val hasDescription = description.length > 0
            composer.startReplaceableGroup(-687674173)
            val labelColor: Long
            if (hasDescription) {
                composer.startReplaceableGroup(-1101420380)
                labelColor = Colors.Primary.getPrimaryDisabled(composer)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1101420344)
                labelColor = Colors.Primary.GetPrimary(48, 1, composer, false)
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
            val hasDescriptionForStyle = description.length > 0
            composer.startReplaceableGroup(-1760489915)
            val labelStyle: TextStyle = if (hasDescriptionForStyle) TextStyles.hint else TextStyles.captionLarge
            composer.endReplaceableGroup()
            Text(label, labelModifier, labelColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, labelStyle, composer, 48, 3120, 55288)
            composer.startReplaceableGroup(-1559520469)
            // This group opens whether or not a description exists, so an empty description only
            // drops the 2dp spacer and the second line inside it.
            if (description.length > 0) {
                Spacer(Modifier.height(2.dp), composer)
                val descriptionModifier = Modifier.fillMaxWidth(1.0f)
                val descriptionColor = Colors.Primary.GetPrimary(48, 1, composer, false)
                Text(description, descriptionModifier, descriptionColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, TextStyles.subtitle2, composer, 48, 1575984, 55288)
            }
            // closes the description group and the Column
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // Fixed gap between the text column and the trailing control.
            Spacer(Modifier.width(14.dp), composer)
            // When enabled, a 32dp round button with a 16dp icon runs onClick; when disabled, the
            // caller's icon appears only if showIcon is true, and nothing appears otherwise.
            if (enabled) {
                composer.startReplaceableGroup(-1559519919)
                val buttonIcon: ImageVector = X.c_2.a()
                val buttonModifier = Modifier.size(32.dp)
                val iconModifier = Modifier.size(16.dp)
                val background = Colors.Primary.getButtonBackground(48, 1, composer, false)
                val tint = Colors.Primary.getPrimaryDisabled(composer)
                composer.startReplaceableGroup(-1559519573)
                val callback = onClick
                // The wrapper is remembered and rebuilt only when onClick changes or nothing is
                // stored yet, so RoundIconButton receives the same lambda instance across
                // recompositions that keep the same callback.
                val invalid = composer.changed(callback)
                var remembered = composer.rememberedValue()
                if (invalid || remembered === Composer.Empty) {
                    remembered = `SettingsComponentsKtFloatingLabelSettingsItem1121`(callback)
                    composer.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val rememberedOnClick = remembered as () -> Unit
                composer.endReplaceableGroup()
                RoundIconButton(buttonIcon, buttonModifier, iconModifier, false, null, background, tint, rememberedOnClick, composer, 432, 24)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1559519507)
                if (showIcon) {
                    // Unlike the other sizes here, this one extends the caller's modifier rather
                    // than a fresh Modifier.
                    val iconSizeModifier = modifier.size(32.dp)
                    val tint = Colors.Primary.getPrimaryDisabled(composer)
                    Icon(icon, "", iconSizeModifier, tint, composer, 48, 0)
                }
                composer.endReplaceableGroup()
            }
            // closes the Row
            composer.endReplaceableGroup()
            // Ends the Row node; the group ends around it close the Row's groups in reverse of
            // their opening order.
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}

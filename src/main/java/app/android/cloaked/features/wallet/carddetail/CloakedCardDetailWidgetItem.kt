/*
 * Lazy-list item that emits a full-width Column node, centered horizontally, containing the card
 * widget and a 24-unit spacer. It uses the same emission order as the other column items: measure
 * policy, then node creation or reuse, then node properties, then the modifier, then the children.
 * The groups close in reverse order. Unlike the spending item, fillMaxWidth applies to the column
 * itself here, and the widget receives the width field directly.
 */
package app.android.cloaked.features.wallet.carddetail

import G.Arrangement
import G.ColumnKt

import H.LazyItemScope

import H0.LayoutKt

import J0.ComposeUiNode

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.Modifier

import app.android.cloaked.features.wallet.common.CloakedCardUiModel

import c0.Applier
import c0.Composer
import c0.ComposerKt
import c0.SkippableUpdater

import o0.Alignment
import Dd.VerticalSpacerKt

class CloakedCardDetailWidgetItem(
    private val model: CloakedCardUiModel,
    private val width: Float
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Full-width, horizontally centered column holding the card and a spacer
            val modifier = Modifier.Companion
            val columnModifier = SizeKt.fillMaxWidth(modifier, 1.0f)
            val horizontalAlignment = Alignment.Companion.CenterHorizontally
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, horizontalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Companion.Constructor
            // The full-width modifier is materialized onto the column node, so the column spans
            // the list width and centering is relative to that width.
            val skippableUpdate = LayoutKt.modifierMaterializerOf(columnModifier)
            // Any applier other than a UI applier leads to invalidApplier being called before a
            // node is emitted.
            if (composer.applier !is Applier<*>) {
                ComposerKt.invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only while inserting; otherwise the existing node at this slot
            // is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposerKt.set(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            ComposerKt.set(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            // The key hash is pushed to the node only on insertion or when it changed since the
            // last composition.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            skippableUpdate.invoke(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // The widget receives model and width unchanged, and the spacer uses the plain
            // modifier, so it adds height only.
            CloakedCardWidget(model, width, composer, 0)
            VerticalSpacerKt.VerticalSpacer(modifier, 24, composer)
            // The closing order mirrors the opening order: inner group, node, layout group, then
            // column group.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}

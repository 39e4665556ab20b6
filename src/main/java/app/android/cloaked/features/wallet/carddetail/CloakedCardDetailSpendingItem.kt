/*
 * Lazy-list item that emits a start-aligned Column node holding the spending balance and a 12-unit
 * vertical spacer. It follows the Compose layout emission sequence: compute the column measure
 * policy, start a reusable node, then create or reuse it. Next it sets the measure policy,
 * composition locals and key hash, and applies the modifier. Finally it emits the children and
 * closes the groups in reverse order. The padding field becomes the balance's alpha, and config
 * supplies the balance and its ratio to the limit.
 */
package app.android.cloaked.features.wallet.carddetail

import G.Arrangement
import G.ColumnKt

import H.LazyItemScope

import H0.LayoutKt

import J0.ComposeUiNode

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.Modifier

import c0.Applier
import c0.Composer
import c0.ComposerKt
import c0.SkippableUpdater

import o0.Alignment
import r0.AlphaKt
import Dd.VerticalSpacerKt

class CloakedCardDetailSpendingItem(
    private val padding: Float,
    private val config: CloakedCardConfigUiModel
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Start-aligned column holding the spending balance and a spacer
            composer.startReplaceableGroup(-483455358)
            val modifier = Modifier.Companion
            val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Companion.Constructor
            val skippableUpdate = LayoutKt.modifierMaterializerOf(modifier)
            // A layout node can only be emitted through a UI applier; any other applier makes the
            // code call invalidApplier instead of building the node.
            if (composer.applier !is Applier<*>) {
                ComposerKt.invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new node is built from factory; on recomposition the node
            // already at this position is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposerKt.set(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            ComposerKt.set(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            // The key hash is written to the node only when inserting or when it differs from the
            // remembered value, so unchanged recompositions do no node update.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            skippableUpdate.invoke(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // The balance fills the full column width, and padding is used as its alpha: 1.0 draws
            // it opaque and 0.5 half transparent.
            val balanceModifier = AlphaKt.alpha(SizeKt.fillMaxWidth(modifier, 1.0f), padding)
            val currentConfig = config
            SpendingBalance(
                balanceModifier,
                currentConfig.availableBalance,
                currentConfig.balanceToLimitRatio,
                composer,
                64
            )
            VerticalSpacerKt.VerticalSpacer(modifier, 12, composer)
            // Each start must be matched by its end in reverse order: inner group, node, layout
            // group, then column group.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}

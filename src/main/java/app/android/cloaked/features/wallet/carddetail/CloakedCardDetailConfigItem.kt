/*
 * Lazy-list item that draws the card configuration section. It reads the spending limit setting
 * and funding source name from the config model, and wraps the shared actions object in two click
 * callbacks that CardConfigSection receives.
 */
package app.android.cloaked.features.wallet.carddetail

import H.LazyItemScope

import c0.Composer

class CloakedCardDetailConfigItem(
    private val model: CloakedCardConfigUiModel,
    private val actions: CloakedCardDetailActions
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // When the masked changed bits equal 16 and the composer allows skipping, the previous
        // output is kept and the model is not read again.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val config = model
            val spendingLimitSetting = config.spendingLimitSetting
            val onSpendingLimitClicked = SpendingLimitClickAction(actions)
            val onFundingSourceClicked = FundingSourceClickAction(actions)
            CardConfigSection(
                spendingLimitSetting,
                config.fundingSourceName,
                onSpendingLimitClicked,
                onFundingSourceClicked,
                composer,
                8
            )
        }
    }
}

package app.android.cloaked.features.wallet.create

import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.cards.Currency
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.domain.entities.cards.MonetaryValue
import app.android.cloaked.domain.entities.cards.SpendingLimitSetting
import app.android.cloaked.domain.entities.cards.SpendingPeriod
import app.android.cloaked.features.wallet.carddetail.SpendingBalanceContent
import app.android.cloaked.features.wallet.fundingsource.toUiModel

/** Sample content of the create cloaked card screen. */
internal val createCloakedCardPreviewContent: @Composable () -> Unit = {
    CreateCloakedCardContent(
        uiState = CreateCloakedCardUiState(
            selectOrCreateIdentityData = SelectOrCreateIdentityData.empty,
            fundingSource = FundingSource.sample.toUiModel(),
            spendingLimitSetting = SpendingLimitSetting(
                period = SpendingPeriod.Monthly,
                value = MonetaryValue(amount = 1, currency = Currency.UsDollar)
            ),
            createCardButtonState = CreateCardButtonState(isCreatingCard = false, isEnabled = true)
        ),
        topBarAlpha = 0f,
        isForCreatingCloakedCard = true,
        actions = FakeCreateCloakedCardActions()
    )
}

/** Sample content of the spending balance with a spending limit. */
internal val spendingBalancePreviewContent: @Composable () -> Unit = {
    SpendingBalanceContent(
        availableBalance = MonetaryValue(amount = 1, currency = Currency.UsDollar),
        topPadding = 0f
    )
}

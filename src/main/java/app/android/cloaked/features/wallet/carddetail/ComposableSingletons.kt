package app.android.cloaked.features.wallet.carddetail

import a0.Icon
import androidx.compose.foundation.layout.i_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.android.cloaked.R
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.cards.CardTransaction
import app.android.cloaked.domain.entities.cards.Currency
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.MonetaryValue
import app.android.cloaked.domain.entities.cards.SpendingLimitSetting
import app.android.cloaked.domain.entities.cards.SpendingPeriod
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.wallet.common.CloakedCardUiModel
import app.android.cloaked.features.wallet.transactions.TransactionsOverviewUiState
import app.android.cloaked.features.wallet.transactions.common.toCardTransactionWithIdentity
import app.android.cloaked.features.wallet.transactions.list.CardCreationDateListItem
import app.android.cloaked.utils.ui.compose.decorate
import G.Spacer
import H.LazyItemScope
import O0.stringResource
import X.U_2
import java.time.ZonedDateTime

/**
 * Composable lambdas used by the cloaked card detail screen.
 */
internal object ComposableSingletons {
    /**
     * Icon with its content description.
     */
    internal val lambda1: @Composable () -> Unit = {
        Icon(
            imageVector = U_2.a(),
            contentDescription = stringResource(R.string.cloaked_card_edit_spending_para_8)
        )
    }

    /**
     * Spacer item of the lazy list.
     */
    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(i_2.f(Modifier.decorate(), 24f))
    }

    /**
     * [CloakedCardDetailContent] filled with sample data.
     */
    internal val lambda3: @Composable () -> Unit = {
        CloakedCardDetailContent(
            card = CloakedCardUiModel.Obfuscated.PLACEHOLDER,
            config = CloakedCardConfigUiModel(
                amount = MonetaryValue(1_00, Currency.UsDollar),
                period = SpendingLimitSetting(
                    spendingPeriod = SpendingPeriod.Monthly,
                    limit = MonetaryValue(2_00, Currency.UsDollar)
                ),
                fundingSourceId = FundingSourceId("0"),
                fundingSourceDisplayName = "Visa * 5556",
            ),
            actions = FakeCloakedCardDetailActions(),
            transactionsUiState = TransactionsUiState(
                transactionsOverviewUiState = TransactionsOverviewUiState(
                    listOf(CardTransaction.DEFAULT.toCardTransactionWithIdentity(Cloak.SAMPLE)),
                    emptyList(),
                    emptyList(),
                    true,
                    CardCreationDateListItem(
                        iconUiModel = IdentityThumbnailUiModel.placeholder,
                        date = ZonedDateTime.now()
                    )
                ),
                showManualTransactionDialog = false,
            ),
            listActions = TransactionsListActions(
                onSeeMoreClicked = {},
                onCategoryPieClicked = { _, _ -> },
                onNewTransactionClicked = {},
            ),
            1.0f,
            true,
        )
    }
}

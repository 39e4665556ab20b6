package app.android.cloaked.features.wallet.carddetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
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
            imageVector = Icons.Filled.Settings,
            contentDescription = stringResource(R.string.cloaked_card_edit_spending_para_8)
        )
    }

    /**
     * Spacer item of the lazy list.
     */
    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(24.dp))
    }

    /**
     * [CloakedCardDetailContent] filled with sample data.
     */
    internal val lambda3: @Composable () -> Unit = {
        CloakedCardDetailContent(
            cloakedCardUiModel = CloakedCardUiModel.Obfuscated.PLACEHOLDER,
            configUiModel = CloakedCardConfigUiModel(
                availableBalance = MonetaryValue(1_00, Currency.UsDollar),
                spendingLimitSetting = SpendingLimitSetting(
                    period = SpendingPeriod.Monthly,
                    value = MonetaryValue(2_00, Currency.UsDollar)
                ),
                fundingSourceId = FundingSourceId("0"),
                fundingSourceName = "Visa * 5556",
            ),
            actions = FakeCloakedCardDetailActions(),
            transactionsUiState = TransactionsUiState(
                overview = TransactionsOverviewUiState(
                    listOf(CardTransaction.DEFAULT.toCardTransactionWithIdentity(Cloak.SAMPLE)),
                    emptyList(),
                    emptyList(),
                    true,
                    CardCreationDateListItem(
                        thumbnail = IdentityThumbnailUiModel.placeholder,
                        date = ZonedDateTime.now()
                    )
                ),
                hasFilterActive = false,
            ),
            transactionsListActions = TransactionsListActions(
                onTransactionClicked = {},
                onTransactionTimeWindowClicked = { _, _ -> },
                onFilterTransactionsClicked = {},
            ),
            1.0f,
            true,
        )
    }
}

/*
 * Holds composable lambdas for the change funding source screen as top-level values. The first two
 * take a LazyItemScope receiver, so they can be passed as item content of a lazy list. The third
 * is plain helper text. The last renders ChangeFundingSourceContent with fixed sample data and
 * no-op actions for a preview.
 */
package app.android.cloaked.features.wallet.fundingsource.change

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.android.cloaked.R
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.wallet.fundingsource.toUiModel

/**
 * Only horizontal padding is applied here, so vertical spacing comes from the surrounding list.
 */
internal val selectCorrectDisclaimerItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.please_select_correct_disclaimer),
        modifier = Modifier
            .padding(horizontal = 16.dp),
        style = TextStyles.labelSmall
    )
}

/**
 * Delegates to SameFundingSourceTypeDisclaimer so that it can be used as a lazy list item.
 */
internal val sameFundingSourceTypeDisclaimerItem: @Composable LazyItemScope.() -> Unit = {
    SameFundingSourceTypeDisclaimer()
}

/**
 * No LazyItemScope receiver, so it can be placed outside a lazy list.
 */
internal val addFundingSourceHelperText: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.add_funding_source_helper),
        modifier = Modifier
            .padding(16.dp),
        style = TextStyles.footnote
    )
}

/**
 * The preview shows one sample source, selects id "0", offers only Credit, hides the save button
 * and marks the card as not new.
 */
internal val changeFundingSourceContentPreview: @Composable () -> Unit = {
    ChangeFundingSourceContent(
        fundingSources = listOf(
            FundingSource.sample.toUiModel()
        ),
        selectedFundingSourceId = FundingSourceId("0"),
        availableFundingSourceTypes = listOf(
            FundingSourceType.Credit
        ),
        saveButtonState = ChangeFundingSourceSaveButtonState(
            shouldShow = false,
            isSaveInProgress = false
        ),
        isNewCard = false,
        actions = FakeChangeFundingSourceActions()
    )
}

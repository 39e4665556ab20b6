/*
 * Holds two composable lambdas kept as top-level values. The first draws a padded section title
 * from a string resource inside a lazy list item. The second renders FundingSourceListContent with
 * fixed data: one mapped sample funding source, plus FakeFundingSourceListActions so that clicks
 * do nothing.
 */
package app.android.cloaked.features.wallet.fundingsource

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.features.design.themes.TextStyles

internal val itemContent: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.funding_source_list_wallets_title),
        modifier = Modifier.padding(horizontal = 16.dp),
        style = TextStyles.labelSmall
    )
}

/**
 * Offers every FundingSourceType entry as an add option, while the ViewModel narrows that list by
 * user profile.
 */
internal val listContent: @Composable () -> Unit = {
    FundingSourceListContent(
        uiState = FundingSourceListUiState(
            items = listOf(FundingSource.sample.toUiModel()),
            availableFundingSourceTypes = FundingSourceType.entries
        ),
        actions = FakeFundingSourceListActions()
    )
}

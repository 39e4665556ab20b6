/*
 * Compose preview that renders FundingSourceDetailContent from the sample funding source converted
 * to its UI model. It shows the loading state with autopay off and source switching disabled, and
 * uses the no-op actions so interactions do nothing.
 */
package app.android.cloaked.features.wallet.fundingsource.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.features.wallet.fundingsource.toUiModel

@Composable
@Preview
internal fun FundingSourceDetailScreenPreview() {
    FundingSourceDetailContent(
        model = FundingSource.sample.toUiModel(),
        isLoading = true,
        autopayEnabled = false,
        canSwitchFundingSource = false,
        actions = FakeFundingSourceDetailActions(),
    )
}

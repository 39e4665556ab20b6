package app.android.cloaked.features.wallet.home.cards

import androidx.compose.runtime.Composable
import app.android.cloaked.features.wallet.common.CloakedCardUiModel

// Card list screen showing a single placeholder card
val cloakedCardListScreenContent: @Composable () -> Unit = {
    CloakedCardListContent(
        CloakedCardListUiState(
            cloakedCards = listOf(CloakedCardUiModel.Obfuscated.PLACEHOLDER),
            isLoading = false
        ),
        { _: Long ->
        },
    )
}

// Card list screen without any cards
val emptyCloakedCardListScreenContent: @Composable () -> Unit = {
    CloakedCardListContent(
        CloakedCardListUiState(
            cloakedCards = emptyList(),
            isLoading = false
        ),
        { _: Long ->
        },
    )
}

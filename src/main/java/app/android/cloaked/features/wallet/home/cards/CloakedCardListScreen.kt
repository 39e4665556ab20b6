/*
 * Renders the wallet's cloaked card list. The entry composable gets its view model from Hilt,
 * collects its state and passes the state and the click handler to a stateless content composable.
 * That composable shows either an empty-state image or the card results list. Previews drive the
 * same content with fixed states.
 */
package app.android.cloaked.features.wallet.home.cards

import app.android.cloaked.R
import app.android.cloaked.features.wallet.common.CloakedCardUiModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.wallet.home.CloakedCardsResultListUi
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun CloakedCardListUi() {
    // hiltViewModel returns the same instance across recompositions for the current
    // ViewModelStoreOwner, so the state flow is not rebuilt.
    val viewModel = hiltViewModel<CloakedCardListViewModel>()
    val uiState: CloakedCardListUiState by viewModel.uiState.collectStateDestinationStarted()

    Surface(Modifier.fillMaxSize())
    {
        // A method reference keeps the content stateless, so previews can pass their own state and
        // a no-op click.
        CloakedCardListContent(uiState, viewModel::onCardClicked)
    }
}

@Composable
fun EmptyState() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        // The image is decorative, so contentDescription is null and it is capped at 380dp wide.
        Image(
            painter = painterResource(id = R.drawable.ic_withdraw2),
            contentDescription = null,
            modifier = Modifier.widthIn(max = 380.dp)
        )
    }
}

@Composable
fun CloakedCardListContent(
    state: CloakedCardListUiState,
    onClick: (Long) -> Unit
) {
    // While loading, isEmpty is false, so the list renders with the initial empty list instead of
    // flashing the empty image.
    if (state.isEmpty) {
        EmptyState()
    } else {
        CloakedCardsResultListUi(
            results = state.cloakedCards,
            contentPadding = PaddingValues(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
            onCardClicked = onClick
        )
    }
}

@Preview
@Composable
private fun CloakedCardListPreview() {
    cloakedTheme {
        CloakedCardListContent(
            state = cardListState,
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun CloakedCardListEmptyStatePreview() {
    cloakedTheme {
        CloakedCardListContent(
            state = emptyCardListState,
            onClick = {},
        )
    }
}

/**
 * One placeholder card with loading off makes isEmpty false, so this previews the list branch.
 */
private val cardListState = CloakedCardListUiState(
    cloakedCards = listOf(CloakedCardUiModel.Obfuscated.PLACEHOLDER),
    isLoading = false,
)

/**
 * No cards and not loading make isEmpty true, so this previews the empty image.
 */
private val emptyCardListState = CloakedCardListUiState(
    cloakedCards = emptyList(),
    isLoading = false,
)

/*
 * Lays out the card creation form and wires it to CreateCloakedCardViewModel.
 * CreateCloakedCardContent is stateless: it reads everything from the given UI state and reports
 * taps through CreateCloakedCardActions. CreateCloakedCardUi supplies both from the view model,
 * which implements the actions, and shows the view model's errors in a snackbar over the form.
 */
package app.android.cloaked.features.wallet.create

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.features.wallet.carddetail.CardConfigSection
import app.android.cloaked.features.wallet.settings.WalletSettingsItemContainer
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * The new card's identity, spending limit and funding source, each opening its own picker, and
 * the button that creates the card.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateCloakedCardContent(
    uiState: CreateCloakedCardUiState,
    topBarAlpha: Float,
    isForCreatingCloakedCard: Boolean,
    actions: CreateCloakedCardActions,
) {
    // systemBarsPadding keeps the top bar and the button clear of the status and navigation bars.
    Column(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
        StyledCenterAlignedTopBar(
            title = "",
            navigationIcon = Icons.Filled.Close,
            onNavigationClick = actions::onBackClick,
        )
        // The weight gives the settings all the height left after the top bar and the button,
        // which keeps the button at the bottom.
        Column(modifier = Modifier.weight(1f).padding(horizontal = 16.dp)) {
            // The identity can only be picked while the card is created for a new identity.
            WalletSettingsItemContainer(
                icon = null,
                onClicked = { if (isForCreatingCloakedCard) actions.onSelectIdentityClick() },
            ) {
                IdentityThumbnail(uiState.selectOrCreateIdentityData.thumbnail, Modifier.size(40.dp))
                Spacer(modifier = Modifier.width(16.dp))
                // An empty name shows the select-identity prompt instead.
                Text(
                    text = uiState.selectOrCreateIdentityData.name
                        .ifEmpty { stringResource(R.string.create_card_select_identity_title) },
                    modifier = Modifier.weight(1f),
                    style = TextStyles.captionLarge,
                )
                Icon(imageVector = Icons.Filled.ChevronRight, contentDescription = null)
            }
            Spacer(modifier = Modifier.height(12.dp))
            // A null funding source passes a null name through to the section.
            CardConfigSection(
                spendingLimitSetting = uiState.spendingLimitSetting,
                fundingSourceName = uiState.fundingSource?.displayName,
                onSpendingLimitClicked = actions::onSpendingLimitClick,
                onFundingSourceClicked = actions::onSelectFundingSourceClick,
            )
        }
        // Both flags come from createCardButtonState, so the view model decides when the button is
        // enabled and when it shows progress.
        ButtonWithLoadingIndicator(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            onClick = actions::onCreateCardClick,
            loading = uiState.createCardButtonState.isCreatingCard,
            enabled = uiState.createCardButtonState.isEnabled,
            text = stringResource(R.string.common_action_continue),
        )
    }
}

/**
 * Passes isForCreatingCloakedCard as true, so the identity row here always opens the identity
 * picker, and draws the top bar fully opaque.
 */
@Composable
fun CreateCloakedCardUi() {
    val viewModel = hiltViewModel<CreateCloakedCardViewModel>()
    val uiState by viewModel.uiState.collectStateDestinationStarted()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Each error is turned into text with the current context and shown as a snackbar;
    // showSnackbar suspends until the snackbar is dismissed.
    viewModel.uiErrors.collectDestinationResumed { error -> snackbarHostState.showSnackbar(error.toErrorMessage(context)) }

    Surface(modifier = Modifier.fillMaxSize()) {
        // Inside the Box the snackbar host is drawn after the content, so it sits on top of the
        // form.
        Box {
            // The view model serves as the actions, so every tap goes straight to it.
            CreateCloakedCardContent(
                uiState = uiState,
                topBarAlpha = 1f,
                isForCreatingCloakedCard = true,
                actions = viewModel,
            )
            StandardSnackbarHost(snackbarHostState)
        }
    }
}

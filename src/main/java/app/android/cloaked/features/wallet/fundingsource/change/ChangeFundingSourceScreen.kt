/*
 * Lets the user pick which funding source backs a card and save that choice. ChangeFundingSourceUi
 * gets the Hilt view model, collects its source list, selected id, addable types and save-button
 * state, and passes them to the stateless ChangeFundingSourceContent. It also passes the view
 * model itself as the action handler. Row taps, add-type clicks, back and save all call
 * ChangeFundingSourceActions, and the view model's updated flows then recompose the screen.
 * Request errors are shown as snackbar messages in a host overlaid at the bottom.
 */
package app.android.cloaked.features.wallet.fundingsource.change

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.features.design.components.CircleCheckbox
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.wallet.fundingsource.FundingSourceUiModel
import app.android.cloaked.features.wallet.fundingsource.AddFundingSourceSection
import app.android.cloaked.features.wallet.fundingsource.AvailableFundingSourceTypesDisclaimer
import app.android.cloaked.features.wallet.fundingsource.FundingSourcePrimaryBadge
import app.android.cloaked.features.wallet.fundingsource.iconFor
import app.android.cloaked.features.wallet.settings.WalletSettingsItemContainer
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
internal fun ChangeFundingSourceUi() {
    val viewModel = hiltViewModel<ChangeFundingSourceViewModel>()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Each emitted request error is turned into text with the current context and shown in the
    // snackbar; showSnackbar suspends, so a later error waits until the earlier message is
    // dismissed.
    viewModel.errors.collectDestinationResumed { requestError ->
        snackbarHostState.showSnackbar(requestError.toErrorMessage(context = context))
    }

    val fundingSourceUiModels by viewModel.fundingSourceUiModels.collectStateDestinationStarted()
    val selectedFundingSourceId by viewModel.selectedFundingSourceId.collectStateDestinationStarted()
    val availableFundingSourceTypes by viewModel.fundingSourceTypes.collectStateDestinationStarted()
    val saveButtonState by viewModel.saveButtonState.collectStateDestinationStarted()

    // isNewCard is a plain property read during composition, not a flow, so a later change would
    // only show after something else recomposes this function.
    val viewModelIsNewCard = viewModel.isNewCard
    Surface {
        Box(modifier = Modifier.fillMaxSize()) {
            // The view model is passed as actions, so it must implement
            // ChangeFundingSourceActions; every user event in the content goes straight to it.
            ChangeFundingSourceContent(
                fundingSources = fundingSourceUiModels,
                selectedFundingSourceId = selectedFundingSourceId,
                availableFundingSourceTypes = availableFundingSourceTypes,
                saveButtonState = saveButtonState,
                isNewCard = viewModelIsNewCard,
                actions = viewModel,
            )

            // Declared after the content inside the Box, so the snackbar draws on top of the list
            // and bottom bar.
            SnackbarHost(hostState = snackbarHostState, Modifier.align(Alignment.BottomCenter))
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ChangeFundingSourceContent(
    fundingSources: List<FundingSourceUiModel>,
    selectedFundingSourceId: FundingSourceId?,
    availableFundingSourceTypes: List<FundingSourceType>,
    saveButtonState: ChangeFundingSourceSaveButtonState,
    isNewCard: Boolean,
    actions: ChangeFundingSourceActions,
) {
    Column(
        modifier = Modifier.navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StyledCenterAlignedTopBar(
            stringResource(R.string.change_funding_source),
            Icons.AutoMirrored.Filled.ArrowBack,
            onNavigationClick = actions::onBackClicked,
        )

        // weight(1f) lets the list fill the height left after the top bar and bottom content, so
        // the save button or disclaimer stays pinned below a scrolling list.
        LazyColumn(
            modifier = Modifier.weight(weight = 1f),
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // This empty item has no height, but spacedBy still puts an 8dp gap after it, so the
            // first source starts 16dp + 8dp = 24dp below the list top.
            item {}

            // Keys come from id.value. Duplicate ids would give duplicate keys, which LazyColumn
            // rejects at runtime. Stable keys let rows keep their identity when the list is
            // reordered.
            items(
                count = fundingSources.size,
                key = { fundingSources[it].id.value },
                contentType = { "funding_source" },
            ) { index ->
                val fundingSource = fundingSources[index]
                // A row is selected only when its id equals selectedFundingSourceId. A null
                // selection leaves every row unselected. The click reports the raw id value rather
                // than the id wrapper.
                ChangeFundingSourceListItem(
                    fundingSource = fundingSource,
                    selected = selectedFundingSourceId == fundingSource.id,
                    onClick = { actions.onFundingSourceIdChanged(fundingSource.id.value) },
                )
            }

            item(contentType = "add_funding_source_section") {
                // The chosen type is reported through onFundingSourceTypeChanged. This list only
                // shows the sources that already exist.
                AddFundingSourceSection(
                    availableTypes = availableFundingSourceTypes,
                    onAddFundingSourceClicked = actions::onFundingSourceTypeChanged,
                )
            }

            // The same-type disclaimer appears only when changing the source of an existing card,
            // never for a new one.
            if (!isNewCard) {
                item(contentType = "funding_source_type_disclaimer") {
                    SameFundingSourceTypeDisclaimer()
                }
            }
        }

        AnimatedBottomContent(
            actions = actions,
            state = saveButtonState,
        )
    }
}

@Composable
internal fun SameFundingSourceTypeDisclaimer() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = Colors.Status.WarningTint.getWarningTint(),
        border = BorderStroke(width = 1.dp, color = Colors.Status.statusWarning),
    ) {
    }
}

@Composable
private fun ChangeFundingSourceListItem(
    fundingSource: FundingSourceUiModel,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The border is 1dp in both cases; only its color tells a selected row (primary) from an
    // unselected one (primary strong).
    WalletSettingsItemContainer(
        icon = fundingSource.type.iconFor(),
        onClicked = onClick,
        border = if (selected) {
            BorderStroke(width = 1.dp, color = Colors.Primary.getPrimary())
        } else {
            BorderStroke(width = 1.dp, color = Colors.Primary.getPrimaryStrong())
        },
        content = {

            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = fundingSource.displayName,
                    style = TextStyles.captionLarge
                )
                // The masked label needs a Context, so LocalContext is read here inside the row's
                // composition.
                Text(
                    text = fundingSource.toMaskedLabel(LocalContext.current),
                    style = TextStyles.footnote
                )
            }

            if (fundingSource.isPrimary) {
                // The 16dp spacer exists only with the badge, so non-primary rows have no empty
                // gap before the checkbox.
                Spacer(Modifier.width(16.dp))
                FundingSourcePrimaryBadge()
            }

            Spacer(Modifier.width(4.dp))
            CircleCheckbox(
                checked = selected,
                onCheckedChange = { onClick() },
            )
        }
    )
}


@Composable
private fun AnimatedBottomContent(
    actions: ChangeFundingSourceActions,
    state: ChangeFundingSourceSaveButtonState,
) {
    // It switches between the save button and the available-types disclaimer on shouldShow. The
    // entering content waits 300ms, until the 300ms exit has finished, then slides up from its own
    // full height. The whole swap therefore takes about 600ms.
    AnimatedContent(
        targetState = state.shouldShow,
        label = "save_button",
        transitionSpec = {
            val enter = slideInVertically(animationSpec = tween(delayMillis = 300, durationMillis = 300)) { it }
            val exit = slideOutVertically(animationSpec = tween(delayMillis = 0, durationMillis = 300)) { it }
            enter togetherWith exit
        },
    ) { shouldShow ->
        if (shouldShow) {
            SaveButton(
                actions = actions,
                state = state,
            )
        } else {
            AvailableFundingSourceTypesDisclaimer()
        }
    }
}

@Composable
private fun SaveButton(
    actions: ChangeFundingSourceActions,
    state: ChangeFundingSourceSaveButtonState,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        HorizontalDivider()
        // The loading indicator follows isSaveInProgress. Clicks always go to onSaveButtonClicked,
        // because no enabled flag is passed here.
        ButtonWithLoadingIndicator(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            onClick = actions::onSaveButtonClicked,
            loading = state.isSaveInProgress,
            text = stringResource(R.string.save_change),
        )
    }
}

/**
 * The preview shows only the same-type disclaimer inside the app theme, not the full screen,
 * because the full screen needs a Hilt view model.
 */
@Preview
@Composable
private fun ChangeFundingSourcePreview() {
    AppTheme {
        SameFundingSourceTypeDisclaimer()
    }
}

/*
 * Renders the wallet's funding-source list screen in Compose: a top bar, a lazy list of existing
 * funding sources, buttons for adding new source types, and a disclaimer held below the list.
 * FundingSourceListUi gets the view model through Hilt and reads its UI state. It passes that
 * state, and the view model itself as FundingSourceListActions, to the stateless
 * FundingSourceListContent, so the preview can feed it fake actions instead. Results from the
 * create flow come back through the navigator under a string key and are shown as a snackbar.
 * Existing rows and add buttons both use WalletSettingsItemContainer for their row layout.
 */
package app.android.cloaked.features.wallet.fundingsource

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.CloakedTheme
import app.android.cloaked.features.wallet.fundingsource.create.CreateFundingSourceResult
import app.android.cloaked.features.wallet.settings.WalletSettingsItemContainer
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.observeResult
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * One tappable row offering a single funding source type; it passes null where
 * FundingSourceListItem passes the type's icon. Label, subtitle and icon are all chosen from the
 * type, and each choice has a catch-all else branch, so any type other than ACH or Debit gets the
 * credit-card texts.
 */
@Composable
internal fun AddFundingSourceButton(
    type: FundingSourceType,
    onClick: () -> Unit,
) {
    WalletSettingsItemContainer(null, onClick) {
        // weight(1f) lets the text column take the free width, which keeps the 56dp icon at the
        // trailing end.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // Chosen by an if chain: ACH and Debit have their own strings, and Credit, or any
            // other value, falls through to the credit-card label. The subtitle below repeats the
            // same three-way choice.
            Text(
                text = stringResource(
                    if (type == FundingSourceType.ACH) {
                        R.string.fundingSource_list_addFundingSource_methodAchLabel
                    } else if (type == FundingSourceType.Debit) {
                        R.string.fundingSource_list_addFundingSource_methodCardLabel
                    } else {
                        R.string.fundingSource_list_addFundingSource_methodCreditCardLabel
                    },
                ),
                style = TextStyles.captionLarge,
            )

            Spacer(modifier = Modifier.height(2.dp))

            Text(
                text = stringResource(
                    if (type == FundingSourceType.ACH) {
                        R.string.fundingSource_list_addFundingSource_methodAch
                    } else if (type == FundingSourceType.Debit) {
                        R.string.fundingSource_list_addFundingSource_methodCard
                    } else {
                        R.string.fundingSource_list_addFundingSource_methodCreditCard
                    },
                ),
                style = TextStyles.footnote,
            )
        }

        Spacer(
            modifier = Modifier.height(16.dp),
        )

        // Only two drawables exist here: ACH gets one, and Debit and Credit share the other.
        Icon(
            painter =
                painterResource(
                    id = if (type == FundingSourceType.ACH) {
                        R.drawable.ic_two_double
                    } else {
                        R.drawable.ic_xoxo
                    },
                ),
            contentDescription = null,
            modifier = Modifier.size(56.dp),
        )
    }
}

/**
 * The title's default is resolved from resources during composition, so callers may pass their own
 * headline. The buttons always appear in the fixed order ACH, Debit, Credit, whatever the order of
 * availableTypes. Duplicates in the list still give one button per type, types outside these three
 * get none, and an empty list shows only the title.
 */
@Composable
fun AddFundingSourceSection(
    availableTypes: List<FundingSourceType>,
    onAddFundingSourceClicked: (type: FundingSourceType) -> Unit,
    title: String = stringResource(R.string.fundingSource_list_addFundingSource_headline),
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {

        // The padding has no bottom value; the column's 8dp spacedBy sets the gap to the first
        // button.
        Text(
            text = title,
            style = TextStyles.labelSmall,
            modifier =
            Modifier.padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
            ),
        )

        if (availableTypes.contains(FundingSourceType.ACH)) {
            AddFundingSourceButton(
                type = FundingSourceType.ACH,
                onClick = {
                    onAddFundingSourceClicked(FundingSourceType.ACH)
                },
            )
        }

        if (availableTypes.contains(FundingSourceType.Debit)) {
            AddFundingSourceButton(
                type = FundingSourceType.Debit,
                onClick = {
                    onAddFundingSourceClicked(FundingSourceType.Debit)
                },
            )
        }

        if (availableTypes.contains(FundingSourceType.Credit)) {
            AddFundingSourceButton(
                type = FundingSourceType.Credit,
                onClick = {
                    onAddFundingSourceClicked(FundingSourceType.Credit)
                },
            )
        }
    }
}

/**
 * A full-width divider with a centered footnote under it. FundingSourceListContent places it after
 * the weighted list, so it stays at the bottom of the screen and does not scroll.
 */
@Composable
fun AvailableFundingSourceTypesDisclaimer() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider()
        Text(
            text = stringResource(R.string.fundingSource_list_addFundingSource_disclaimer),
            style = TextStyles.footnote,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(16.dp),
        )
    }
}

/**
 * Holds no state of its own: everything comes from uiState, and every tap is forwarded to actions.
 * The layout is a column with the top bar, a LazyColumn weighted to fill the space in between, and
 * the disclaimer.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FundingSourceListContent(
    uiState: FundingSourceListUiState,
    actions: FundingSourceListActions,
) {
    Column(
        modifier = Modifier.fillMaxSize().systemBarsPadding(),
    ) {
        StyledCenterAlignedTopBar(
            stringResource(R.string.fundingSource_list_title),
            Icons.AutoMirrored.Filled.ArrowBack,
            actions::onBack,
        )

        // Because of weight(1f), the list takes the height left over after the top bar and the
        // disclaimer are measured.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The leading spacer adds to the content padding and spacing: the first row sits 16dp
            // + 8dp + 8dp = 32dp below the top of the list.
            item {
                Spacer(modifier = Modifier.height(8.dp))
            }

            // Rows are keyed by id, so each row keeps its state when the list is reordered.
            // Compose's lazy lists throw on duplicate keys, so every id in uiState.items must be
            // unique. The constant contentType lets row compositions be reused for one another.
            items(
                items = uiState.items,
                key = { it.id },
                contentType = { "funding_source" },
            ) { model ->
                FundingSourceListItem(
                    model = model,
                    onClick = remember { { actions.onFundingSourceClick(model.id) } },
                )
            }

            // Placed after the rows, so the add buttons scroll with the list and follow the last
            // funding source.
            item(contentType = "add_funding_source_section") {
                AddFundingSourceSection(
                    availableTypes = uiState.availableFundingSourceTypes,
                    onAddFundingSourceClicked = actions::onAddFundingSourceClick,
                )
            }
        }

        AvailableFundingSourceTypesDisclaimer()
    }
}

/**
 * Shows the empty-list case in both light and dark themes: only the add section and the disclaimer
 * appear.
 */
@PreviewLightDark
@Composable
private fun FundingSourceListPreview() {
    CloakedTheme {
        FundingSourceListContent(
            uiState = FundingSourceListUiState(
                items = emptyList(),
                availableFundingSourceTypes = FundingSourceType.availableTypes()
            ),
            actions = FakeFundingSourceListActions()
        )
    }
}

/**
 * Screen entry point that ties the view model, the snackbar state and navigation results to the
 * stateless content.
 */
@Composable
fun FundingSourceListUi() {
    val viewModel: FundingSourceListViewModel = hiltViewModel()
    val snackbarHostState = remember { SnackbarHostState() }
    val navigator = LocalNavigator.current
    // The key string must match the one the create flow uses when it posts its
    // CreateFundingSourceResult, or no result arrives here.
    val createFundingSourceResultFlow = navigator.observeResult<CreateFundingSourceResult>(
        "create_funding_source_result"
    )
    // Each result shows its message in a snackbar. showSnackbar suspends until the snackbar is
    // dismissed.
    collectDestinationResumed(flow = createFundingSourceResultFlow) { result ->
        snackbarHostState.showSnackbar(message = result.message)
    }

    // uiState is read through a delegate, so each new state from the view model recomposes the
    // content.
    val uiState by collectStateDestinationStarted(flow = viewModel.uiState)

    Surface {
        // The Box stacks its children, and the snackbar host is declared last so it draws on top
        // of the list content.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            FundingSourceListContent(
                uiState = uiState,
                actions = viewModel
            )
            StandardSnackbarHost(snackbarHostState)
        }
    }
}

/**
 * RoundedCornerShape(100) is read as a percentage, which gives a pill shape. Because background
 * comes before padding in the chain, the green fill also covers the 8dp by 4dp padding.
 */
@Composable
fun FundingSourcePrimaryBadge() {
    Text(
        text = stringResource(R.string.fundingSource_list_primary_badge),
        modifier =
            Modifier
                .background(
                    color = Colors.Success.success,
                    shape = RoundedCornerShape(100)
                )
                .padding(
                    horizontal = 8.dp,
                    vertical = 4.dp
                ),
        color = Colors.Primary.primaryOnColor,
        style = TextStyles.nano,
    )
}

/**
 * One row for an existing funding source. The leading icon comes from the type, and the masked
 * label is built with the current Context.
 */
@Composable
fun FundingSourceListItem(
    model: FundingSourceUiModel,
    onClick: () -> Unit,
) {
    WalletSettingsItemContainer(model.type.iconFor(), onClick) {
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = model.displayName,
                style = TextStyles.captionLarge,
            )

            Text(
                text = model.toMaskedLabel(context = LocalContext.current),
                style = TextStyles.footnote,
            )
        }

        // Without the badge, a single 16dp spacer comes before the chevron. With it, the badge
        // sits between two 16dp spacers.
        if (model.isPrimary) {
            Spacer(modifier = Modifier.width(16.dp))

            FundingSourcePrimaryBadge()
        }

        Spacer(modifier = Modifier.width(16.dp))

        Icon(
            imageVector = Icons.Filled.ChevronRight,
            contentDescription = null,
        )
    }
}

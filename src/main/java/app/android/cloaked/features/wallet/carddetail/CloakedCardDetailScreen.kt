/*
 * Renders the detail screen for one card: a card widget, an available-balance block,
 * spending-limit and funding-source tiles, and a transaction list followed by older time windows.
 * CloakedCardDetailUi creates three view models keyed by the card id and collects their state. It
 * passes the collected values to CloakedCardDetailContent, together with the card view model as
 * its actions interface and lambdas that call the other two view models. Results from other
 * destinations come back through the navigator and are written into the view models. The single
 * topPadding fraction drives the card flip, the fading of the transaction parts and the fill of
 * the balance bar.
 */
package app.android.cloaked.features.wallet.carddetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.cards.MonetaryValue
import app.android.cloaked.domain.entities.cards.SpendingLimitSetting
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.search.company.CompanySearchListItem
import app.android.cloaked.features.wallet.common.CloakedCardUiModel
import app.android.cloaked.features.wallet.common.CreditCardWidget
import app.android.cloaked.features.wallet.transactions.CardTransactionsHeader
import app.android.cloaked.features.wallet.transactions.TransactionsOverviewUiState
import app.android.cloaked.features.wallet.transactions.common.CardTransactionWithIdentity
import app.android.cloaked.features.wallet.transactions.list.CardTransactionList
import app.android.cloaked.features.wallet.transactions.filter.FilterCardTransactionsResult
import app.android.cloaked.features.wallet.transactions.list.CardTransactionListViewModel
import app.android.cloaked.features.wallet.transactions.list.CardTransactionListViewModelFactory
import app.android.cloaked.features.wallet.transactions.timewindows.CardTransactionTimeWindowListUi
import app.android.cloaked.features.wallet.transactions.timewindows.CardTransactionTimeWindowListViewModel
import app.android.cloaked.features.wallet.transactions.timewindows.CardTransactionTimeWindowListViewModelFactory
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.observeResult
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.compose.collectDestinationResumed

@Composable
fun CloakedCardDetailUi(
    cardId: Long,
    topPadding: Float = 1f,
    isNewCard: Boolean = false,
) {
    // Each view model is built through its Hilt factory, so the card id, and isNewCard for the
    // card view model, are fixed at creation rather than set later.
    val vm = hiltViewModel<CloakedCardDetailViewModel, CloakedCardDetailViewModelFactory> { factory ->
        factory.create(cardId, isNewCard)
    }
    val transactionListVm = hiltViewModel<CardTransactionListViewModel, CardTransactionListViewModelFactory> { factory ->
        factory.create(cardId)
    }
    val timeWindowsVm =
        hiltViewModel<CardTransactionTimeWindowListViewModel, CardTransactionTimeWindowListViewModelFactory> { factory ->
            factory.create(cardId)
        }

    val navigator = LocalNavigator.current
    // Results are matched by string key, so the key and the result type must agree with whatever
    // destination sets them; a selected company item is handed to the card view model as the
    // identity name.
    navigator.observeResult<CompanySearchListItem>("identity_name_input_result").collectDestinationResumed {
        vm.onIdentityNameSelected(it)
    }
    navigator.observeResult<FilterCardTransactionsResult>("filter_card_transactions_result").collectDestinationResumed {
        // Writing the filter straight into statusFilter re-emits it, which both refilters the list
        // and, through the null check further down, lights the header's filter indicator; a null
        // selection means no filter.
        transactionListVm.statusFilter.value = it.selectedFilter
    }

    val card by vm.cardUiModel.collectStateDestinationStarted()
    val currentConfigOverview by vm.configUiModel.collectStateDestinationStarted()
    val isNameEmpty by vm.isNameEmpty.collectStateDestinationStarted()

    // Items may be null before the first load; orEmpty below turns that into an empty list so the
    // list section still renders.
    val transactions: List<CardTransactionWithIdentity>? by transactionListVm.items.collectStateDestinationStarted()
    val currentStatusFilter by transactionListVm.statusFilter.collectStateDestinationStarted()
    val creationDateItem by transactionListVm.creationDateItems.collectStateDestinationStarted()

    val transactionTimeWindows by timeWindowsVm.monthsToShow.collectStateDestinationStarted()
    val olderTimeWindows by timeWindowsVm.yearsToShow.collectStateDestinationStarted()

    // remember keeps one host across recompositions, so a message shown by an error event is not
    // lost when the state below changes.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Error messages are resolved against the current context at display time, so they follow the
    // active locale. They are collected only while resumed.
    // A failed load offers Retry, which reloads the card.
    vm.errorEvents.collectDestinationResumed { msg ->
        RetryLoadingError(snackbarHostState, context, vm).invoke(msg)
    }

    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        Box {
            // Nothing but the snackbar host is drawn until both the card model and the config
            // model are non-null; the return@let skips the content while the config is still
            // missing.
            card?.let { cloakedCardUiModel ->
                val configUiModel = currentConfigOverview ?: return@let
                CloakedCardDetailContent(
                    cloakedCardUiModel = cloakedCardUiModel,
                    configUiModel = configUiModel,
                    actions = vm,
                    transactionsUiState = TransactionsUiState(
                        overview = TransactionsOverviewUiState(
                            transactions = transactions.orEmpty(),
                            olderMonthsToShow = transactionTimeWindows,
                            olderYearsToShow = olderTimeWindows,
                            showReducedUi = transactionListVm.hasIdentity,
                            cardCreationDateListItem = creationDateItem,
                        ),
                        hasFilterActive = currentStatusFilter != null,
                    ),
                    transactionsListActions = TransactionsListActions(
                        onTransactionClicked = transactionListVm::onTransactionClicked,
                        onTransactionTimeWindowClicked = { month, year -> timeWindowsVm.openMonth(year, month) },
                        onFilterTransactionsClicked = transactionListVm::onFilterClicked,
                    ),
                    topPadding = topPadding,
                    hasFilterActive = isNameEmpty,
                )
            }
            // Declared after the content inside the Box, so the snackbar is drawn on top of it at
            // the bottom edge.
            SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
        }
    }
}

@Composable
fun FlippingCreditCardWidget(
    uiModel: CloakedCardUiModel,
    rotation: Float,
) {
    // The rotation maps to an angle around the vertical axis: 1 gives 0 degrees (face on), 0.5
    // gives 45 degrees, 0 gives 90 degrees (edge on, so the card is not visible). The large camera
    // distance flattens the perspective during the turn.
    CreditCardWidget(
        uiModel = uiModel,
        onClick = null,
        modifier = Modifier
            .graphicsLayer(rotationY = (1f - rotation) * 90f, cameraDistance = 40f)
    )
}

@Composable
fun NameIdentityButton(
    onClick: () -> Unit,
) {
    // navigationBarsPadding keeps the button above the system navigation bar, since it sits at the
    // very bottom of the screen column.
    Surface(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) {
            Text(text = stringResource(R.string.card_detail_name_identity))
        }
    }
}

/**
 * Lays out a top bar, a scrolling list that takes all remaining height, and an optional
 * name-identity button below it. The topPadding fraction is reused as the card rotation, the alpha
 * of the header and transaction rows, the width fraction of the time windows and the fill of the
 * balance bar. hasFilterActive here only toggles the bottom button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CloakedCardDetailContent(
    cloakedCardUiModel: CloakedCardUiModel,
    configUiModel: CloakedCardConfigUiModel,
    actions: CloakedCardDetailActions,
    transactionsUiState: TransactionsUiState,
    transactionsListActions: TransactionsListActions,
    topPadding: Float,
    hasFilterActive: Boolean,
) {
    Column {
        StyledCenterAlignedTopBar(
            title = "",
            navigationIcon = Icons.Filled.Close,
            onNavigationClick = actions::onCloseClicked,
            actions = {
                IconButton(onClick = { actions.onSettingsClicked() }) {
                    Icon(
                        imageVector = Icons.Default.MoreVert,
                        contentDescription = null
                    )
                }
            },
        )
        // weight(1f) lets the list fill the height left over by the top bar and the bottom button,
        // so showing the button shrinks the list instead of pushing it off screen.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp),
        ) {
            // Fixed keys let the lazy list keep each section's state and position when the
            // transaction items around them change.
            item(key = "credit_card_widget") {
                FlippingCreditCardWidget(
                    uiModel = cloakedCardUiModel,
                    rotation = topPadding,
                )
            }
            // The spacer sits inside the same item as the balance, so the gap scrolls with it.
            item(key = "spending_balance_widget") {
                Spacer(Modifier.height(16.dp))
                SpendingBalanceContent(
                    availableBalance = configUiModel.availableBalance,
                    topPadding = topPadding
                )
            }
            item(key = "config_section") {
                CardConfigSection(
                    spendingLimitSetting = configUiModel.spendingLimitSetting,
                    fundingSourceName = configUiModel.fundingSourceName,
                    onSpendingLimitClicked = {
                        actions.onSpendingLimitClicked()
                    },
                    onFundingSourceClicked = {
                        actions.onFundingSourceClicked()
                    },
                )
            }
            item(key = "card_transactions_header") {
                CardTransactionsHeader(
                    filterActive = transactionsUiState.hasFilterActive,
                    onFilterClicked = transactionsListActions.onFilterTransactionsClicked,
                    modifier = Modifier.alpha(topPadding),
                )
            }
            // These calls add their own items into the same lazy list between the header and the
            // bottom spacer.
            CardTransactionList(
                transactions = transactionsUiState.overview.transactions,
                item = transactionsUiState.overview.cardCreationDateListItem,
                hasIdentity = transactionsUiState.overview.showReducedUi,
                onTransactionClicked = transactionsListActions.onTransactionClicked,
                alpha = topPadding,
            )
            CardTransactionTimeWindowListUi(
                monthsToShow = transactionsUiState.overview.olderMonthsToShow,
                yearsToShow = transactionsUiState.overview.olderYearsToShow,
                onTimeWindowClicked = transactionsListActions.onTransactionTimeWindowClicked,
                widthFraction = topPadding,
            )
            item(key = "bottom_spacer") {
                Spacer(Modifier.height(16.dp))
            }
        }
        // The button slides in and out rather than appearing abruptly when the flag changes.
        AnimatedVisibility(visible = hasFilterActive) {
            NameIdentityButton(onClick = { actions.onNameIdentityClicked() })
        }
    }
}

/**
 * Two tiles share the row equally through weight(1f) each, separated by a fixed 12dp gap, so long
 * funding source names are ellipsized instead of widening their tile.
 */
@Composable
fun CardConfigSection(
    spendingLimitSetting: SpendingLimitSetting,
    fundingSourceName: String?,
    onSpendingLimitClicked: () -> Unit,
    onFundingSourceClicked: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // Spending Limit Section
        SpendingLimitWidget(
            modifier = Modifier.weight(1f),
            spendingLimitSetting = spendingLimitSetting,
            onClicked = onSpendingLimitClicked
        )

        Spacer(Modifier.width(12.dp))

        // Funding Source Section
        FundingSourceWidget(
            modifier = Modifier.weight(1f),
            name = fundingSourceName,
            onClicked = onFundingSourceClicked
        )
    }
}

/**
 * Shows a labelled funding source name when one exists; a null name switches to a not-configured
 * prompt with a chevron, inviting a tap. The whole surface is clickable in both cases.
 */
@Composable
fun FundingSourceWidget(
    modifier: Modifier,
    name: String?,
    onClicked: () -> Unit
) {
    Surface(
        onClick = onClicked,
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = Colors.Primary.container(),
        border = BorderStroke(1.dp, Colors.Primary.outline())
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Icon(imageVector = Icons.Rounded.AccountBalance, contentDescription = null)
            Spacer(Modifier.height(16.dp))
            if (name != null) {
                Text(
                    text = stringResource(R.string.card_spending_limit_paid_with),
                    color = Colors.Primary.textSecondary(),
                    style = TextStyles.labelSmall
                )
                Spacer(Modifier.height(2.dp))
                // A single line with ellipsis keeps the tile height the same as the spending limit
                // tile next to it.
                Text(
                    text = name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.bodyMedium
                )
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the text the free width so the chevron stays pinned at the
                    // end.
                    Text(
                        text = stringResource(R.string.card_spending_limit_not_configured),
                        modifier = Modifier.weight(1f),
                        style = TextStyles.bodyMedium
                    )
                    Spacer(Modifier.width(4.dp))
                    Icon(imageVector = Icons.Filled.ChevronRight, contentDescription = null)
                }
            }
        }
    }
}

/**
 * Shows the formatted available balance over a rounded bar. The bar's filled width follows
 * topPadding: 0.3 fills 30 percent of the track and 1 fills all of it.
 */
@Composable
fun SpendingBalanceContent(
    availableBalance: MonetaryValue,
    topPadding: Float,
) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text(
            text = stringResource(R.string.card_spending_limit_available_balance),
            color = Colors.Primary.textSecondary(),
            style = TextStyles.labelSmall
        )
        Spacer(Modifier.height(2.dp))
        Text(
            text = availableBalance.format(),
            style = TextStyles.headlineSmall
        )
        Spacer(Modifier.height(4.dp))
        // Progress track, filled up to the given fraction
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(Colors.Primary.outline(), RoundedCornerShape(percent = 100))
        ) {
            // The inner box is drawn over the track from its start edge, so its width fraction
            // alone sets how far the accent extends.
            Box(
                modifier = Modifier
                    .fillMaxWidth(topPadding)
                    .fillMaxHeight()
                    .background(Colors.Primary.accent(), RoundedCornerShape(percent = 100))
            )
        }
    }
}

/**
 * Wraps the same balance content in a bordered, rounded tile, matching the look of the limit and
 * funding source tiles.
 */
@Composable
fun SpendingBalanceWidget(
    modifier: Modifier,
    availableBalance: MonetaryValue,
    topPadding: Float,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = Colors.Primary.container(),
        border = BorderStroke(1.dp, Colors.Primary.outline())
    ) {
        SpendingBalanceContent(
            availableBalance = availableBalance,
            topPadding = topPadding
        )
    }
}

/**
 * Shows the limit label and a one-line description of the current setting, and forwards taps on
 * the whole tile to onClicked.
 */
@Composable
fun SpendingLimitWidget(
    modifier: Modifier,
    spendingLimitSetting: SpendingLimitSetting,
    onClicked: () -> Unit
) {
    Surface(
        onClick = onClicked,
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = Colors.Primary.container(),
        border = BorderStroke(1.dp, Colors.Primary.outline())
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Icon(imageVector = Icons.Filled.CreditCard, contentDescription = null)
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.card_spending_limit_limit),
                color = Colors.Primary.textSecondary(),
                style = TextStyles.labelSmall
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = spendingLimitSetting.describeSpendingLimit(LocalContext.current),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.bodyMedium
            )
        }
    }
}

/*
 * Builds the wallet home screen: a top bar with search, add and settings actions, a two-tab bar,
 * and a two-page pager, all replaced by a search view while search is active. WalletHomeUi reads
 * the search flag from WalletHomeViewModel and passes it, along with the view model's callbacks,
 * into WalletHomeContent. The tab bar and the pager share one pager state. Tab taps scroll the
 * pager, and the pager's current page decides which tab is highlighted.
 */
package app.android.cloaked.features.wallet.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.common.NavigationTabIndicator
import app.android.cloaked.features.common.NavigationTabItem
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.wallet.home.cards.CloakedCardListUi
import app.android.cloaked.features.wallet.home.search.CloakedCardsSearchUi
import app.android.cloaked.features.wallet.transactions.WalletTransactionsUi
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import kotlinx.coroutines.launch

/**
 * Holds no state of its own apart from the pager state and a coroutine scope, so previews can
 * drive it with plain values and no-op lambdas.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
internal fun WalletHomeContent(
    showSearchUi: Boolean,
    onSearchClicked: () -> Unit,
    onSearchCanceled: () -> Unit,
    onCreateCardClicked: () -> Unit,
    onSettingsButtonClicked: () -> Unit,
) {
    // The page count of 2 has to match the two branches in pageContent and the two tabs in
    // WalletTabBar, or pages or tabs would lead nowhere.
    val pagerState = rememberPagerState { 2 }
    // Needed because animateScrollToPage suspends, while tab clicks arrive through a plain
    // callback.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        StyledCenterAlignedTopBar(
            title = stringResource(R.string.feature_wallet_home_title),
            navigationIcon = Icons.Default.Search,
            onNavigationClick = onSearchClicked,
            actions = {
                IconButton(onClick = onCreateCardClicked) {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = null,
                    )
                }
                IconButton(onClick = onSettingsButtonClicked) {
                    Icon(
                        imageVector = Icons.Default.Settings,
                        contentDescription = null,
                    )
                }
            },
        )
        // The tabs are hidden while searching, because the pager they control is swapped out.
        AnimatedVisibility(visible = !showSearchUi) {
            WalletTabBar(
                selectedTab = pagerState.currentPage,
                onTabSelected = { scope.launch { pagerState.animateScrollToPage(it) } },
            )
        }
        // The pager state is remembered outside this crossfade, so leaving search returns to the
        // page that was showing before.
        Crossfade(targetState = showSearchUi, label = "search_crossfade") {
            when (it) {
                true -> CloakedCardsSearchUi(onSearchCanceled = onSearchCanceled)
                false -> HorizontalPager(
                    state = pagerState,
                    pageContent = {
                        when (it) {
                            // Page indices match the tab indices in WalletTabBar, so tab 0 shows
                            // this list and tab 1 shows the transactions UI.
                            0 -> CloakedCardListUi()
                            1 -> WalletTransactionsUi()
                        }
                    },
                )
            }
        }

    }
}

@Composable
fun WalletHomeUi() {
    // The view model comes from Hilt and owns the search flag and all action handling.
    val vm = hiltViewModel<WalletHomeViewModel>()
    WalletHomeContent(
        showSearchUi = vm.showSearchUi.collectStateDestinationStarted().value,
        onSearchClicked = vm::onSearchClicked,
        onSearchCanceled = vm::onSearchCanceled,
        onCreateCardClicked = vm::onCreateCardClicked,
        onSettingsButtonClicked = vm::onSettingsButtonClicked,
    )
}

/**
 * The highlighted tab follows the caller's selected index rather than its own state. For example,
 * if selectedTab is 1, only the second item is marked selected.
 */
@Composable
fun WalletTabBar(
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
) {
    val backgroundColor = Colors.Surface.getSurface()
    // Passing an empty divider lambda removes the default line under the tabs.
    TabRow(
        selectedTabIndex = selectedTab,
        containerColor = backgroundColor,
        indicator = { NavigationTabIndicator(it, selectedTab) },
        divider = {}
    ) {
        NavigationTabItem(
            title = stringResource(R.string.feature_wallet_home_cloaked_cards_tab),
            selected = selectedTab == 0,
            onClick = { onTabSelected(0) }
        )
        NavigationTabItem(
            title = stringResource(R.string.feature_wallet_home_cloaked_cards_archive_tab),
            selected = selectedTab == 1,
            onClick = { onTabSelected(1) }
        )
    }
}

/*
 * Defines composable lambdas that the wallet home screen uses as plain values. They cover the tab
 * and settings icons, each labelled by a string resource, the content for each pager page, an
 * empty slot, and a call to WalletHomeContent with inert arguments.
 */
package app.android.cloaked.features.wallet.home

import X.U_2
import X.c_2
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R
import app.android.cloaked.features.wallet.home.cards.CloakedCardListUi
import app.android.cloaked.features.wallet.transactions.WalletTransactionsUi

val cardsTabIcon: @Composable () -> Unit = {
    Icon(c_2.a(), stringResource(R.string.wallet_home_cards_tab))
}

val settingsIcon: @Composable () -> Unit = {
    Icon(U_2.a(), stringResource(R.string.wallet_home_settings_icon_button_cd))
}

// The first page lists the cards, every other page shows the transactions.
val walletPagerContent: @Composable PagerScope.(Int) -> Unit = { page: Int ->
    if (page == 0) {
        CloakedCardListUi()
    } else {
        WalletTransactionsUi()
    }
}

val emptyContent: @Composable () -> Unit = {}

/**
 * Each callback passed here is an empty lambda, so the content renders but no action it triggers
 * does anything.
 */
val walletHomeContentNoOp: @Composable () -> Unit = {
    WalletHomeContent(
        false,
        {},
        {},
        {},
        {},
    )
}

/*
 * Registers the wallet feature's navigation destinations and maps a Cloaked Pay availability state
 * to the screen a user must visit first. addWalletDestinations adds full-screen destinations and
 * bottom sheets to whichever graph builder calls it, and hands each sheet the caller's
 * closeBottomSheet callback. walletGraph builds the nested graph for the wallet tab, whose route
 * and start destination come from BottomNavRoute.Wallet. ChooseTransactionMonth,
 * TransactionsInMonth and TransactionDetail are registered both in addWalletDestinations and
 * inside walletGraph.
 */
package app.android.cloaked.features.wallet

import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import app.android.cloaked.features.paywall.SubscriptionsDestination
import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.features.wallet.carddetail.CloakedCardDetailUi
import app.android.cloaked.features.wallet.carddetail.settings.CloakedCardSettingsUi
import app.android.cloaked.features.wallet.carddetail.settings.delete.DeleteCloakedCardUi
import app.android.cloaked.features.wallet.carddetail.settings.note.EditCloakedCardNoteUi
import app.android.cloaked.features.wallet.carddetail.settings.selfdestruct.SelfDestructSettingUi
import app.android.cloaked.features.wallet.create.CreateCloakedCardUi
import app.android.cloaked.features.wallet.create.SelectIdentityForCardBottomSheetUi
import app.android.cloaked.features.wallet.fundingsource.FundingSourceListUi
import app.android.cloaked.features.wallet.fundingsource.change.ChangeFundingSourceUi
import app.android.cloaked.features.wallet.fundingsource.create.CreateFundingSourceUi
import app.android.cloaked.features.wallet.fundingsource.detail.FundingSourceDetailUi
import app.android.cloaked.features.wallet.kyc.intro.CardsIntroductionScreen
import app.android.cloaked.features.wallet.kyc.signup.KYCSignUpUi
import app.android.cloaked.features.wallet.kyc.signup.basicinfo.WhyWeNeedSSNUi
import app.android.cloaked.features.wallet.onboarding.autopay.AutopayEnrollmentUi
import app.android.cloaked.features.wallet.onboarding.done.CardsOnboardingDoneUi
import app.android.cloaked.features.wallet.onboarding.fundingsource.AddFirstFundingSourceUi
import app.android.cloaked.features.wallet.onboarding.fundingsource.skip.SkipFirstFundingSourceUi
import app.android.cloaked.features.wallet.onboarding.limit.CardsOnboardingDefaultSpendingLimitUi
import app.android.cloaked.features.wallet.settings.WalletSettingsUi
import app.android.cloaked.features.wallet.settings.kyc.EditKYCAddressUi
import app.android.cloaked.features.wallet.spendinglimit.SetSpendingLimitUi
import app.android.cloaked.features.wallet.transactions.detail.CardTransactionDetailUi
import app.android.cloaked.features.wallet.transactions.detail.dispute.DisputeTransactionUi
import app.android.cloaked.features.wallet.transactions.detail.note.EditCardTransactionNoteUi
import app.android.cloaked.features.wallet.transactions.detail.status.TransactionStatusInfoUi
import app.android.cloaked.features.wallet.transactions.filter.FilterCardTransactionsUi
import app.android.cloaked.features.wallet.transactions.list.CardTransactionsInMonthUi
import app.android.cloaked.features.wallet.transactions.timewindows.ChooseTransactionMonthUi
import app.android.cloaked.navigation.addDestination
import app.android.cloaked.navigation.bottomnav.BottomNavRoute
import app.android.cloaked.navigation.bottomnav.addDestinationBottomSheet
import app.android.cloaked.navigation.identityIdArgument

/**
 * Only NeedsSubscription and NeedsKYC lead somewhere; Available, BalanceDue, PaymentPending and
 * Unavailable give null, so callers must handle having no destination.
 */
fun CloakedPayAvailability.availabilityDestination(): NoArgumentsDestination? = when (this) {
    // A profile whose subscription is inactive or still in a free trial is sent to the paywall,
    // which belongs to the subscriptions feature rather than the wallet.
    CloakedPayAvailability.NeedsSubscription -> SubscriptionsDestination.Paywall
    // With the feature enabled and an active paid subscription but KYC not done, the user is sent
    // to the cards introduction, a destination registered in addWalletDestinations.
    CloakedPayAvailability.NeedsKYC -> WalletDestination.CardsIntroduction
    else -> null
}

/**
 * closeBottomSheet is passed to every bottom sheet as its popBackstack action, so this one
 * callback decides how every wallet sheet closes.
 */
fun NavGraphBuilder.addWalletDestinations(
    closeBottomSheet: () -> Unit,
) {
    // Main screens

    addDestination(WalletDestination.CloakedCardDetail) {
        // The card's id travels under identityIdArgument's name, as CloakedCardDetail builds it.
        CloakedCardDetailUi(cardId = checkNotNull(it.arguments?.getLong(identityIdArgument.name)))
    }
    // Each destination's declaration supplies its route and navigation arguments.
    addDestination(WalletDestination.CreateFundingSource) { CreateFundingSourceUi() }
    addDestination(WalletDestination.FundingSourceList) { FundingSourceListUi() }
    addDestination(WalletDestination.FundingSourceDetail) { FundingSourceDetailUi() }
    addDestination(WalletDestination.ChangeFundingSource) { ChangeFundingSourceUi() }
    addDestination(WalletDestination.EditKYCAddress) { EditKYCAddressUi() }
    addDestination(WalletDestination.CloakedCardSettings) { CloakedCardSettingsUi() }
    // ChooseTransactionMonthUi and CardTransactionsInMonthUi receive the back stack entry itself
    // and read their arguments from it, unlike the screens that take no parameters.
    addDestination(WalletDestination.ChooseTransactionMonth) { ChooseTransactionMonthUi(it) }
    addDestination(WalletDestination.TransactionsInMonth) { CardTransactionsInMonthUi(it) }
    addDestination(WalletDestination.TransactionDetail) { CardTransactionDetailUi() }
    // CardsIntroduction must stay registered because availabilityDestination returns it for a
    // NeedsKYC profile.
    addDestination(WalletDestination.CardsIntroduction) { CardsIntroductionScreen() }
    addDestination(WalletDestination.KYCSignUp) { KYCSignUpUi() }
    addDestination(WalletDestination.AddFirstFundingSource) { AddFirstFundingSourceUi() }
    addDestination(WalletDestination.CardsOnboardingDefaultSpendingLimit) { CardsOnboardingDefaultSpendingLimitUi() }
    addDestination(WalletDestination.AutopayEnrollment) { AutopayEnrollmentUi() }
    addDestination(WalletDestination.OnboardingDone) { CardsOnboardingDoneUi() }
    addDestination(WalletDestination.CreateCloakedCard) { CreateCloakedCardUi() }

    // Bottom Sheets

    addDestinationBottomSheet(
        WalletDestination.SetSpendingLimit,
        popBackstack = closeBottomSheet
    ) { SetSpendingLimitUi() }

    // Each sheet below follows the same pattern: a WalletDestination, the shared closeBottomSheet
    // callback and a content composable that takes no arguments.
    addDestinationBottomSheet(
        WalletDestination.SelectIdentityForCard,
        popBackstack = closeBottomSheet
    ) { SelectIdentityForCardBottomSheetUi() }

    addDestinationBottomSheet(
        WalletDestination.SelfDestructSetting,
        popBackstack = closeBottomSheet
    ) { SelfDestructSettingUi() }

    addDestinationBottomSheet(
        WalletDestination.EditCloakedCardNote,
        popBackstack = closeBottomSheet
    ) { EditCloakedCardNoteUi() }

    addDestinationBottomSheet(
        WalletDestination.DeleteCard,
        popBackstack = closeBottomSheet
    ) { DeleteCloakedCardUi() }

    addDestinationBottomSheet(
        WalletDestination.EditCardTransactionNote,
        popBackstack = closeBottomSheet
    ) { EditCardTransactionNoteUi() }

    addDestinationBottomSheet(
        WalletDestination.DisputeTransaction,
        popBackstack = closeBottomSheet
    ) { DisputeTransactionUi() }

    addDestinationBottomSheet(
        WalletDestination.TransactionStatusInfo,
        popBackstack = closeBottomSheet
    ) { TransactionStatusInfoUi() }

    addDestinationBottomSheet(
        WalletDestination.FilterCardTransactions,
        popBackstack = closeBottomSheet
    ) { FilterCardTransactionsUi() }

    addDestinationBottomSheet(
        WalletDestination.WhyWeNeedSSN,
        popBackstack = closeBottomSheet
    ) { WhyWeNeedSSNUi() }

    addDestinationBottomSheet(
        WalletDestination.SkipFirstFundingSource,
        popBackstack = closeBottomSheet
    ) { SkipFirstFundingSourceUi() }
}

/**
 * The wallet tab of the bottom navigation: the wallet home, its settings and the transaction
 * screens opened inside the tab.
 */
fun NavGraphBuilder.walletGraph() {
    // The nested graph is keyed by the tab's route, so navigating to BottomNavRoute.Wallet.route
    // opens its startDestination.
    navigation(
        route = BottomNavRoute.Wallet.route,
        startDestination = BottomNavRoute.Wallet.startDestination
    ) {
        // WalletUi chooses between the waitlist and the card home, based on the profile's
        // availability.
        addDestination(WalletDestination.Main) { WalletUi() }
        addDestination(WalletDestination.Settings) { WalletSettingsUi() }
        // These three transaction routes are also registered in addWalletDestinations; registering
        // them here lets them be reached inside the tab's nested graph as well.
        addDestination(WalletDestination.ChooseTransactionMonth) { ChooseTransactionMonthUi(it) }
        addDestination(WalletDestination.TransactionsInMonth) { CardTransactionsInMonthUi(it) }
        addDestination(WalletDestination.TransactionDetail) { CardTransactionDetailUi() }
    }
}

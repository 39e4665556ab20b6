package app.android.cloaked.features.wallet

import androidx.navigation.NavGraphBuilder
import app.android.cloaked.features.paywall.SubscriptionsDestination
import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.addDestination
import app.android.cloaked.navigation.addDestinationWithArguments
import app.android.cloaked.navigation.bottomnav.addBottomSheetDestination

/**
 * Only NeedsSubscription and Available lead somewhere; NeedsKYC, BalanceDue, PaymentPending and
 * Unavailable give null, so callers must handle having no destination.
 */
fun CloakedPayAvailability.availabilityDestination(): NoArgumentsDestination? = when (this) {
    CloakedPayAvailability.NeedsSubscription -> SubscriptionsDestination.Paywall
    CloakedPayAvailability.Available -> WalletDestination.CardsIntroduction
    else -> null
}

/**
 * Registers every wallet route in this graph; closeBottomSheet is passed to each bottom sheet
 * destination so those sheets can dismiss themselves.
 */
fun NavGraphBuilder.addWalletDestinations(
    closeBottomSheet: () -> Unit,
) {
    // Main screens

    addDestination(WalletDestination.CloakedCardDetail) { CloakedCardUi() }
    // Each route here is registered with an empty argument list, so none of these destinations
    // declares navigation arguments of its own.
    addDestinationWithArguments(WalletDestination.CreateFundingSource, emptyList()) { EnrollmentTopUpAccount() }
    addDestinationWithArguments(WalletDestination.FundingSourceList, emptyList()) { ChooseFundingSource() }
    addDestinationWithArguments(WalletDestination.FundingSourceDetail, emptyList()) { BankAccountDetailUi() }
    addDestinationWithArguments(WalletDestination.ChangeFundingSource, emptyList()) { ModifyFundingSourcePage() }
    addDestinationWithArguments(WalletDestination.EditKYCAddress, emptyList()) { EditKycPage() }
    addDestinationWithArguments(WalletDestination.CloakedCardSettings, emptyList()) { CloakedCardSettings() }
    addDestinationWithArguments(WalletDestination.ChooseTransactionMonth, emptyList()) { ChooseTransactionMonth() }
    addDestinationWithArguments(WalletDestination.TransactionsInMonth, emptyList()) { TransactionsInMonth() }
    addDestinationWithArguments(WalletDestination.TransactionDetail, emptyList()) { TransactionDetail() }
    // CardsIntroduction must stay registered because availabilityDestination returns it for an
    // Available profile.
    addDestinationWithArguments(WalletDestination.CardsIntroduction, emptyList()) { CardsIntroductionUi() }
    addDestinationWithArguments(WalletDestination.KYCSignUp, emptyList()) { EnrollmentSignUp() }
    addDestinationWithArguments(WalletDestination.AddFirstFundingSource, emptyList()) { EnrollmentAddFundingSource() }
    addDestinationWithArguments(WalletDestination.CardsOnboardingDefaultSpendingLimit, emptyList()) { CardsOnboardingDefaultSpendingLimit() }
    addDestinationWithArguments(WalletDestination.AutopayEnrollment, emptyList()) { EnrollmentAutopay() }
    addDestinationWithArguments(WalletDestination.OnboardingDone, emptyList()) { EnrollmentDone() }
    // The CreateCloakedCard route shows the EnrollmentCompleteKyc screen, not a screen named after
    // the route.
    addDestinationWithArguments(WalletDestination.CreateCloakedCard, emptyList()) { EnrollmentCompleteKyc() }

    // Bottom Sheets

    addBottomSheetDestination(
        WalletDestination.SetSpendingLimit,
        closeBottomSheet,
        emptyList()
    ) { ModifySpendingLimitUi() }

    // Bottom sheets also take an empty argument list and share the same closeBottomSheet callback.
    addBottomSheetDestination(
        WalletDestination.SelectIdentityForCard,
        closeBottomSheet,
        emptyList()
    ) { SelectIdentityForCard() }

    addBottomSheetDestination(
        WalletDestination.SelfDestructSetting,
        closeBottomSheet,
        emptyList()
    ) { SelfDestructSetting() }

    addBottomSheetDestination(
        WalletDestination.EditCloakedCardNote,
        closeBottomSheet,
        emptyList()
    ) { EditCloakedCardNote() }

    addBottomSheetDestination(
        WalletDestination.DeleteCard,
        closeBottomSheet,
        emptyList()
    ) { DeleteCard() }

    addBottomSheetDestination(
        WalletDestination.EditCardTransactionNote,
        closeBottomSheet,
        emptyList()
    ) { EditCardTransactionNote() }

    addBottomSheetDestination(
        WalletDestination.DisputeTransaction,
        closeBottomSheet,
        emptyList()
    ) { DisputeTransaction() }

    addBottomSheetDestination(
        WalletDestination.TransactionStatusInfo,
        closeBottomSheet,
        emptyList()
    ) { TransactionStatusInfo() }

    addBottomSheetDestination(
        WalletDestination.FilterCardTransactions,
        closeBottomSheet,
        emptyList()
    ) { FilterCardTransactions() }

    addBottomSheetDestination(
        WalletDestination.WhyWeNeedSSN,
        closeBottomSheet,
        emptyList()
    ) { WhyWeNeedSSN() }

    addBottomSheetDestination(
        WalletDestination.SkipFirstFundingSource,
        closeBottomSheet,
        emptyList()
    ) { SkipFirstFundingSource() }
}

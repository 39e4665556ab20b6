/*
 * Holds one prebuilt composable lambda per wallet screen, each a property of a singleton object
 * that takes a first value (p_2 or r_2), a NavBackStackEntry, a nullable Composer and an Int.
 * Every lambda ignores that first value and the trailing Int, and hands the Composer straight to
 * one screen function. Lambdas -1 to -22 take a p_2 first and -23 to -34 take an r_2, so the two
 * groups fit different lambda signatures. Four lambdas pass the back stack entry on to their
 * screen, and only the card detail lambda reads an argument from it. Three screens appear twice,
 * under separate properties with separate keys.
 */
package app.android.cloaked.features.wallet

import A.p_2
import A3.NavBackStackEntry
import G.r_2
import app.android.cloaked.features.wallet.carddetail.CloakedCardDetailUi
import app.android.cloaked.features.wallet.carddetail.settings.CloakedCardSettingsUi
import app.android.cloaked.features.wallet.carddetail.settings.delete.deleteCloakedCardUi
import app.android.cloaked.features.wallet.carddetail.settings.note.EditCloakedCardNoteUi
import app.android.cloaked.features.wallet.carddetail.settings.selfdestruct.selfDestructSettingUi
import app.android.cloaked.features.wallet.create.CreateCloakedCardUi
import app.android.cloaked.features.wallet.create.SelectIdentityForCardBottomSheetUi
import app.android.cloaked.features.wallet.fundingsource.FundingSourceListUi
import app.android.cloaked.features.wallet.fundingsource.change.ChangeFundingSourceUi
import app.android.cloaked.features.wallet.fundingsource.create.CreateFundingSourceUi
import app.android.cloaked.features.wallet.fundingsource.detail.FundingSourceDetailUi
import app.android.cloaked.features.wallet.kyc.intro.cardsIntroductionScreen
import app.android.cloaked.features.wallet.kyc.signup.KYCSignUpUi
import app.android.cloaked.features.wallet.kyc.signup.basicinfo.WhyWeNeedSSNUi
import app.android.cloaked.features.wallet.onboarding.autopay.AutopayEnrollmentUi
import app.android.cloaked.features.wallet.onboarding.done.CardsOnboardingDoneScreen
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
import app.android.cloaked.navigation.identityIdArgument
import c0.Composer
import k0.composableLambdaInstance

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsWalletNavigation {
    /**
     * Each property here calls composableLambdaInstance once with its own integer and false, so
     * every lambda is built when the object is first accessed and the same instance is returned
     * after that. This one draws WalletUi from the Composer and 0 alone, ignoring the back stack
     * entry.
     */
    internal val `walletLandingLambda-1` =
        composableLambdaInstance(
            -1864580325,
            false,
        ) { _: p_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            WalletUi(composer, 0)
        }

    /**
     * Same shape as the landing lambda: the settings screen gets no data from the route.
     */
    internal val `walletSettingsLambda-2` =
        composableLambdaInstance(
            440449490,
            false,
        ) { _: p_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            WalletSettingsUi(composer, 0)
        }

    /**
     * Unlike most lambdas here, this one forwards the whole back stack entry to
     * ChooseTransactionMonthUi, and it passes 8 rather than 0 in the last slot.
     */
    internal val `chooseTransactionMonthLambda-3` =
        composableLambdaInstance(
            -521175725,
            false,
        ) { _: p_2, it: NavBackStackEntry, composer: Composer?, _: Int ->
            ChooseTransactionMonthUi(it, composer, 8)
        }

    /**
     * Also forwards the entry and 8; it and chooseTransactionMonthLambda-3 are the only lambdas in
     * the first block that hand the entry on, and the pair recurs as -13 and -14.
     */
    internal val `cardTransactionsInMonthLambda-4` =
        composableLambdaInstance(
            -1482800940,
            false,
        ) { _: p_2, it: NavBackStackEntry, composer: Composer?, _: Int ->
            CardTransactionsInMonthUi(it, composer, 8)
        }

    /**
     * CardTransactionDetailUi gets no entry here, so whichever transaction it shows does not come
     * through this lambda.
     */
    internal val `cardTransactionDetailLambda-5` =
        composableLambdaInstance(
            1850541141,
            false,
        ) { _: p_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            CardTransactionDetailUi(composer, 0)
        }

    /**
     * Reads a Long stored under identityIdArgument.name and uses it as the card id. If the entry's
     * arguments are null, the safe call yields null and checkNotNull throws IllegalStateException,
     * so this route must always carry arguments. A non-null arguments object goes to getLong with
     * no further check.
     */
    internal val `cloakedCardDetailLambda-6` =
        composableLambdaInstance(
            -2134044145,
            false,
        ) { _: p_2, it: NavBackStackEntry, composer: Composer?, _: Int ->
            val cardId = checkNotNull(it.arguments?.getLong(identityIdArgument.name))
            // cardId is the fourth of six positional arguments, after the literals 0.0f, 0 and 6
            // and before composer and false; only cardId and composer differ from call to call.
            CloakedCardDetailUi(0.0f, 0, 6, cardId, composer, false)
        }

    /**
     * Builds the funding source creation screen from the Composer alone.
     */
    internal val `createFundingSourceLambda-7` =
        composableLambdaInstance(
            -1877178362,
            false,
        ) { _: p_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            CreateFundingSourceUi(composer, 0)
        }

    /**
     * The funding source list takes no route data.
     */
    internal val `fundingSourceListLambda-8` =
        composableLambdaInstance(
            1594107463,
            false,
        ) { _: p_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            FundingSourceListUi(composer, 0)
        }

    /**
     * FundingSourceDetailUi receives no entry, so no source id reaches it through this lambda.
     */
    internal val `fundingSourceDetailLambda-9` =
        composableLambdaInstance(
            770425992,
            false,
        ) { _: p_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            FundingSourceDetailUi(composer, 0)
        }

    /**
     * Draws the change-funding-source screen with only the Composer and 0.
     */
    internal val `changeFundingSourceLambda-10` =
        composableLambdaInstance(
            -53255479,
            false,
        ) { _: p_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            ChangeFundingSourceUi(composer, 0)
        }

    /**
     * Draws the KYC address edit screen, also without the back stack entry.
     */
    internal val `editKycAddressLambda-11` =
        composableLambdaInstance(
            -876936950,
            false,
        ) { _: p_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            EditKYCAddressUi(composer, 0)
        }

    /**
     * CloakedCardSettingsUi gets no card id here, unlike cloakedCardDetailLambda-6, which reads
     * one from the entry.
     */
    internal val `cloakedCardSettingsLambda-12` =
        composableLambdaInstance(
            -1700618421,
            false,
        ) { _: p_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            CloakedCardSettingsUi(composer, 0)
        }

    /**
     * A separate instance with its own key that draws the same ChooseTransactionMonthUi as
     * chooseTransactionMonthLambda-3, with the same forwarded entry and 8.
     */
    internal val `chooseTransactionMonthLambda-13` =
        composableLambdaInstance(
            1770667404,
            false,
        ) { _: p_2, it: NavBackStackEntry, composer: Composer?, _: Int ->
            ChooseTransactionMonthUi(it, composer, 8)
        }

    /**
     * Second instance of the month transaction list, matching cardTransactionsInMonthLambda-4 call
     * for call.
     */
    internal val `cardTransactionsInMonthLambda-14` =
        composableLambdaInstance(
            946985933,
            false,
        ) { _: p_2, it: NavBackStackEntry, composer: Composer?, _: Int ->
            CardTransactionsInMonthUi(it, composer, 8)
        }

    /**
     * Same screen as cardTransactionDetailLambda-5, again with only the Composer and 0.
     */
    internal val `cardTransactionDetailLambda-15` =
        composableLambdaInstance(
            123304462,
            false,
        ) { _: p_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            CardTransactionDetailUi(composer, 0)
        }

    /**
     * Lambdas -16 to -21 cover the cards introduction, KYC sign-up and onboarding screens, and all
     * of them take just the Composer and 0.
     */
    internal val `cardsIntroductionLambda-16` =
        composableLambdaInstance(
            1628163232,
            false,
        ) { _: p_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            cardsIntroductionScreen(composer, 0)
        }

    /**
     * KYC sign-up screen; no route arguments are read.
     */
    internal val `kycSignUpLambda-17` =
        composableLambdaInstance(
            804481761,
            false,
        ) { _: p_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            KYCSignUpUi(composer, 0)
        }

    /**
     * Screen for adding a first funding source, drawn from the Composer alone.
     */
    internal val `addFirstFundingSourceLambda-18` =
        composableLambdaInstance(
            -19199710,
            false,
        ) { _: p_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            AddFirstFundingSourceUi(composer, 0)
        }

    /**
     * Default spending limit screen for onboarding, separate from SetSpendingLimitUi in
     * setSpendingLimitLambda-23.
     */
    internal val `cardsOnboardingSpendingLimitLambda-19` =
        composableLambdaInstance(
            -842881181,
            false,
        ) { _: p_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            CardsOnboardingDefaultSpendingLimitUi(composer, 0)
        }

    /**
     * Autopay enrollment screen, no route data.
     */
    internal val `autopayEnrollmentLambda-20` =
        composableLambdaInstance(
            -1666562652,
            false,
        ) { _: p_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            AutopayEnrollmentUi(composer, 0)
        }

    /**
     * Onboarding done screen, no route data.
     */
    internal val `cardsOnboardingDoneLambda-21` =
        composableLambdaInstance(
            1804723173,
            false,
        ) { _: p_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            CardsOnboardingDoneScreen(composer, 0)
        }

    /**
     * Card creation screen, the last lambda taking a p_2 first.
     */
    internal val `createCloakedCardLambda-22` =
        composableLambdaInstance(
            981041702,
            false,
        ) { _: p_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            CreateCloakedCardUi(composer, 0)
        }

    /**
     * From here to the end every lambda takes an r_2 first instead of a p_2, so these fit only
     * where that signature is expected; the r_2 value is still ignored.
     */
    internal val `setSpendingLimitLambda-23` =
        composableLambdaInstance(
            -1201072562,
            false,
        ) { _: r_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            SetSpendingLimitUi(composer, 0)
        }

    /**
     * Identity picker used for card creation, drawn from the Composer and 0.
     */
    internal val `selectIdentityForCardLambda-24` =
        composableLambdaInstance(
            1355315333,
            false,
        ) { _: r_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            SelectIdentityForCardBottomSheetUi(composer, 0)
        }

    /**
     * Self-destruct setting screen, no card id passed from the entry.
     */
    internal val `selfDestructSettingLambda-25` =
        composableLambdaInstance(
            531633862,
            false,
        ) { _: r_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            selfDestructSettingUi(composer, 0)
        }

    /**
     * Card note editor, also without the entry.
     */
    internal val `editCloakedCardNoteLambda-26` =
        composableLambdaInstance(
            -292047609,
            false,
        ) { _: r_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            EditCloakedCardNoteUi(composer, 0)
        }

    /**
     * Card deletion screen, with only the Composer and 0.
     */
    internal val `deleteCloakedCardLambda-27` =
        composableLambdaInstance(
            -1115729080,
            false,
        ) { _: r_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            deleteCloakedCardUi(composer, 0)
        }

    /**
     * Transaction note editor; no transaction id reaches it through this lambda.
     */
    internal val `editCardTransactionNoteLambda-28` =
        composableLambdaInstance(
            -1939410551,
            false,
        ) { _: r_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            EditCardTransactionNoteUi(composer, 0)
        }

    /**
     * Dispute screen for a transaction, drawn the same way.
     */
    internal val `disputeTransactionLambda-29` =
        composableLambdaInstance(
            1531875274,
            false,
        ) { _: r_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            DisputeTransactionUi(composer, 0)
        }

    /**
     * Transaction status info screen, no route data.
     */
    internal val `transactionStatusInfoLambda-31` =
        composableLambdaInstance(
            708193803,
            false,
        ) { _: r_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            TransactionStatusInfoUi(composer, 0)
        }

    /**
     * Transaction filter screen, no route data.
     */
    internal val `filterCardTransactionsLambda-32` =
        composableLambdaInstance(
            -115487668,
            false,
        ) { _: r_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            FilterCardTransactionsUi(composer, 0)
        }

    /**
     * Screen explaining the SSN request, from the Composer and 0.
     */
    internal val `whyWeNeedSsnLambda-33` =
        composableLambdaInstance(
            -939169139,
            false,
        ) { _: r_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            WhyWeNeedSSNUi(composer, 0)
        }

    /**
     * The last r_2 lambda; like the rest of its group it passes only the Composer and 0.
     */
    internal val `skipFirstFundingSourceLambda-34` =
        composableLambdaInstance(
            -1243747327,
            false,
        ) { _: r_2, _: NavBackStackEntry, composer: Composer?, _: Int ->
            SkipFirstFundingSourceUi(composer, 0)
        }
}

/*
 * Declares the navigation destinations of the wallet and cards feature: for each one, its route
 * name, its typed arguments and the transition animation used to open it. Destinations without
 * arguments extend NoArgumentsDestination with a fixed route string, and some also override the
 * animation or the bottom-navigation flag. Destinations with arguments are data classes extending
 * NewDestination. An instance carries the values for one navigation and lists them in
 * argumentValues. Its declaration points at its companion, which as a DestinationDeclaration holds
 * the static route, the ordered argument declarations and the animation. argumentValues is written
 * in the same order as the companion's requiredArguments, so the two must be changed together, and
 * nullable identity ids are sent as -1L.
 */
package app.android.cloaked.features.wallet

import androidx.navigation.NavType

import app.android.cloaked.domain.entities.cards.CardTransactionId
import app.android.cloaked.domain.entities.cards.CardTransactionStatus
import app.android.cloaked.domain.entities.cards.CloakedCardId
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.navigation.CommonNavArguments
import app.android.cloaked.navigation.DestinationDeclaration
import app.android.cloaked.navigation.FundingSourceIdNavType
import app.android.cloaked.navigation.NavArgumentDeclaration
import app.android.cloaked.navigation.NewDestination
import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.OptionalNavArgumentDeclaration
import app.android.cloaked.navigation.ScreenTransitionAnimation
import app.android.cloaked.navigation.identityIdArgument
import app.android.cloaked.navigation.cloakedCardIdArgument
import app.android.cloaked.navigation.cardTransactionIdArgument
import app.android.cloaked.navigation.fundingSourceIdArgument

import java.time.Month

/**
 * Groups the wallet destinations as nested members, so callers name them as WalletDestination.X.
 * The nesting adds nothing to any route string; each member spells out its route in full.
 */
object WalletDestination {

    //region General
    object Main : NoArgumentsDestination(
        routeName = "wallet"
    )

    /**
     * Wallet settings screen, reached by its fixed route and shown with the bottom navigation bar.
     */
    object Settings : NoArgumentsDestination(
        routeName = "wallet/settings"
    ) {
        /**
         * Always true here, unlike ChooseTransactionMonth and the transaction screens, which take
         * this flag from a constructor parameter.
         */
        override val isInBottomNavigation: Boolean
            get() = true

        override val transitionAnimation: ScreenTransitionAnimation
            get() = ScreenTransitionAnimation.SLIDE_IN_OUT
    }


    /**
     * Card introduction screen. Its route starts with cards/kyc although it is declared in the
     * general region.
     */
    object CardsIntroduction : NoArgumentsDestination(
        routeName = "cards/kyc/introduction"
    ) {

        override val transitionAnimation: ScreenTransitionAnimation
            get() = ScreenTransitionAnimation.PULL_UP_DOWN
    }
    //endregion

    //region Onboarding / KYC
    object KYCSignUp : NoArgumentsDestination("cards/kyc/signup") {
        /**
         * Opens KYC sign-up with a pull-up transition, the same animation CardsIntroduction uses.
         */
        override val transitionAnimation: ScreenTransitionAnimation
            get() = ScreenTransitionAnimation.PULL_UP_DOWN

    }

    /**
     * Has no overrides, so its transition and bottom-navigation values are whatever
     * NoArgumentsDestination provides.
     */
    object WhyWeNeedSSN : NoArgumentsDestination("cards/kyc/signup/ssn_explanation")


    /**
     * Editing the KYC address slides in and out, rather than pulling up like the sign-up screen.
     */
    object EditKYCAddress : NoArgumentsDestination("cards/kyc/edit_address") {
        override val transitionAnimation: ScreenTransitionAnimation
            get() = ScreenTransitionAnimation.SLIDE_IN_OUT
    }


    object AutopayEnrollment : NoArgumentsDestination("cards/onboarding/autopay_enrollment") {

        /**
         * Sets animation, a different member from the transitionAnimation getter overridden by
         * other objects here. It is a stored value assigned once, when the object initializes.
         */
        override val animation: ScreenTransitionAnimation = ScreenTransitionAnimation.SLIDE_IN_OUT
    }

    /**
     * Internal, so only this module can build it. The caller chooses the animation per instance,
     * while the companion declares FADE_IN_OUT as the route's transition.
     */
    internal data class AddFirstFundingSource(
        override val animation: ScreenTransitionAnimation,
        val isInOnboardingFlow: Boolean,
    ) : NewDestination() {

        /**
         * Holds one value for the single is_in_onboarding declaration; for example,
         * isInOnboardingFlow = true yields listOf(true).
         */
        override val argumentValues: List<Boolean>
            get() = listOf(isInOnboardingFlow)

        /**
         * Returns the companion object, so every instance shares one static declaration of route
         * and arguments.
         */
        override val declaration
            get() = Companion

        /**
         * Its getters read ROUTE and ARGUMENTS on each access, which is why those private fields
         * can be declared below them.
         */
        companion object : DestinationDeclaration {

            /**
             * Public, unlike ROUTE and ARGUMENTS, so code outside the companion can refer to this
             * boolean declaration named is_in_onboarding.
             */
            val IS_IN_ONBOARDING_ARGUMENT =
                NavArgumentDeclaration("is_in_onboarding", NavType.BoolType)

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.FADE_IN_OUT

            private const val ROUTE = "cards/add_first_funding_source"

            /**
             * Must stay below IS_IN_ONBOARDING_ARGUMENT. Companion properties initialize top to
             * bottom, so moving this list above it would capture a null element.
             */
            private val ARGUMENTS =
                listOf(IS_IN_ONBOARDING_ARGUMENT)
        }
    }

    object OnboardingDone :
        NoArgumentsDestination(routeName = "cards/onboarding/done") {

        /**
         * Uses SLIDE_IN_PULL_DOWN, the only use of that animation in this object, stored once when
         * the object initializes.
         */
        override val animation: ScreenTransitionAnimation = ScreenTransitionAnimation.SLIDE_IN_PULL_DOWN
    }

    /**
     * Route for skipping the first funding source; with no overrides, the base class values apply.
     */
    object SkipFirstFundingSource : NoArgumentsDestination("cards/onboarding/skip_funding_source")
    //endregion


    //region Cloaked Card
    object SelectIdentityForCard : NoArgumentsDestination(
        routeName = "cards/attach"
    ) {
    }

    /**
     * Card creation, optionally tied to an identity. A null identityId is replaced by -1L before
     * it is sent.
     */
    data class CreateCloakedCard(
        val identityId: Long?
    ) : NewDestination() {

        /**
         * The second value fills CommonNavArguments.inBottomNavigation and is always false.
         * CreateCloakedCard(null) gives listOf(-1L, false), and CreateCloakedCard(7) gives
         * listOf(7L, false).
         */
        override val argumentValues: List<Any>
            get() = listOf(identityId ?: -1L, false)

        override val declaration
            get() = Companion

        companion object : DestinationDeclaration {
            private const val ROUTE = "cards/create"

            /**
             * Identity comes first and the bottom-navigation flag second, the same order
             * argumentValues uses.
             */
            private val ARGUMENTS: List<NavArgumentDeclaration> =
                listOf(identityIdArgument, CommonNavArguments.inBottomNavigation)

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.PULL_UP_DOWN
        }
    }

    /**
     * Card detail for an identity. Unlike CreateCloakedCard the id is non-null, so no -1L
     * substitute is needed.
     */
    data class CloakedCardDetail(
        val identityId: Long
    ) : NewDestination() {

        /**
         * Sends the bottom-navigation flag as false for every instance; identityId 3 yields
         * listOf(3L, false).
         */
        override val argumentValues: List<Any>
            get() = listOf(identityId, false)

        override val declaration
            get() = Companion

        companion object : DestinationDeclaration {
            private const val ROUTE = "cards/detail"

            private val ARGUMENTS: List<NavArgumentDeclaration> =
                listOf(identityIdArgument, CommonNavArguments.inBottomNavigation)

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.SLIDE_IN_OUT
        }
    }

    /**
     * Card settings keyed by identity, with a boolean in_create_flow argument taken from
     * inCreateFlow.
     */
    data class CloakedCardSettings(
        val identityId: Long,
        val inCreateFlow: Boolean
    ) : NewDestination() {

        /**
         * Values follow identityIdArgument and then IN_CREATE_FLOW_ARGUMENT.
         */
        override val argumentValues: List<Any>
            get() = listOf(identityId, inCreateFlow)

        override val declaration
            get() = Companion

        companion object : DestinationDeclaration {
            /**
             * Public because DeleteCard reuses this same declaration, so both routes carry a
             * boolean argument named in_create_flow.
             */
            val IN_CREATE_FLOW_ARGUMENT =
                NavArgumentDeclaration("in_create_flow", NavType.BoolType)

            private const val ROUTE = "cards/detail/settings"

            private val ARGUMENTS: List<NavArgumentDeclaration> =
                listOf(identityIdArgument, IN_CREATE_FLOW_ARGUMENT)

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.SLIDE_IN_OUT
        }
    }

    /**
     * Note editor keyed only by the identity id, with a single argument.
     */
    data class EditCloakedCardNote(
        val identityId: Long
    ) : NewDestination() {

        override val argumentValues: List<Any>
            get() = listOf(identityId)

        override val declaration
            get() = Companion

        companion object : DestinationDeclaration {
            private const val ROUTE = "cards/detail/settings/note"

            private val ARGUMENTS: List<NavArgumentDeclaration> =
                listOf(identityIdArgument)

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.FADE_IN_OUT
        }
    }

    /**
     * The self-destruct setting needs both the identity id and the card id.
     */
    data class SelfDestructSetting(
        val identityId: Long,
        val cloakedCardId: CloakedCardId
    ) : NewDestination() {

        /**
         * Unwraps CloakedCardId to its value, so the list holds the raw id rather than the
         * wrapper. The order is identityIdArgument, then cloakedCardIdArgument.
         */
        override val argumentValues: List<Any>
            get() = listOf(identityId, cloakedCardId.value)

        override val declaration
            get() = Companion

        companion object : DestinationDeclaration {
            private const val ROUTE = "cards/detail/settings/self_destruct"

            private val ARGUMENTS: List<NavArgumentDeclaration> =
                listOf(identityIdArgument, cloakedCardIdArgument)

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.FADE_IN_OUT
        }
    }

    /**
     * Card deletion. It carries both ids and the create-flow flag.
     */
    data class DeleteCard(
        val identityId: Long,
        val cloakedCardId: CloakedCardId,
        val inCreateFlow: Boolean
    ) : NewDestination() {

        /**
         * Three values in the order identity, card, create-flow flag. With identityId 5 and
         * inCreateFlow true, the list is 5L, the card id's value, true.
         */
        override val argumentValues: List<Any>
            get() = listOf(identityId, cloakedCardId.value, inCreateFlow)

        override val declaration
            get() = Companion

        /**
         * ROUTE is a const that the compiler inlines, and ARGUMENTS is read only when its getter
         * runs, so declaring both after the overrides still returns initialized values.
         */
        companion object : DestinationDeclaration {

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.FADE_IN_OUT

            private const val ROUTE = "cards/detail/settings/delete"

            /**
             * The third element comes from CloakedCardSettings' companion. Kotlin initializes that
             * companion on first access, so the element is set even though another class owns it.
             */
            private val ARGUMENTS: List<NavArgumentDeclaration> =
                listOf(
                    identityIdArgument,
                    cloakedCardIdArgument,
                    CloakedCardSettings.IN_CREATE_FLOW_ARGUMENT,
                )
        }
    }

    /**
     * Changes a funding source. The defaults let callers pass only identityId, which leaves
     * fromFundingSourceDetail false and no preselected source.
     */
    data class ChangeFundingSource(
        val identityId: Long?,
        val fromFundingSourceDetail: Boolean = false,
        val selectedFundingSourceId: FundingSourceId? = null
    ) : NewDestination() {

        /**
         * Optional arguments go through this map rather than argumentValues. The key is the
         * declaration's name and the value is the raw FundingSourceId value.
         */
        override val arguments: Map<String, Any>
            get() = buildMap {
                // A selection is added only when it is non-null. With selectedFundingSourceId
                // null, the map is empty and the optional argument is left out entirely.
                selectedFundingSourceId?.let { selectedFundingSourceId ->
                    put(SELECTED_FUNDING_SOURCE_ARGUMENT.name, selectedFundingSourceId.value)
                }
            }

        // A missing identity is passed as -1
        override val argumentValues: List<Any>
            get() = listOf(identityId ?: -1L, fromFundingSourceDetail)

        override val declaration
            get() = Companion

        companion object : DestinationDeclaration {

            /**
             * Required boolean named from_funding_source_detail, filled from the
             * fromFundingSourceDetail property as the second value.
             */
            val FROM_FUNDING_SOURCE_DETAIL_ARGUMENT =
                NavArgumentDeclaration("from_funding_source_detail", NavType.BoolType,)

            /**
             * Declared with OptionalNavArgumentDeclaration and FundingSourceIdNavType, and listed
             * in optionalArguments, not in requiredArguments.
             */
            val SELECTED_FUNDING_SOURCE_ARGUMENT =
                OptionalNavArgumentDeclaration("selected_funding_source", FundingSourceIdNavType)

            private const val ROUTE = "cards/funding_sources/change"

            private val ARGUMENTS =
                listOf(identityIdArgument, FROM_FUNDING_SOURCE_DETAIL_ARGUMENT,)

            private val OPTIONAL_ARGUMENTS = listOf(SELECTED_FUNDING_SOURCE_ARGUMENT)

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS

            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.SLIDE_IN_OUT

            /**
             * Exposes the optional declarations. Only this destination overrides this member; the
             * others leave it to the base class.
             */
            override val optionalArguments: List<OptionalNavArgumentDeclaration>
                get() = OPTIONAL_ARGUMENTS
        }
    }
    //endregion

    //region Card Transactions
    data class ChooseTransactionMonth(
        val identityId: Long?,
        val selectedYear: Int,
        val inBottomNavigation: Boolean
    ) : NewDestination() {

        /**
         * Follows the constructor flag. The same flag is also sent as a route argument, so the
         * override and the argument always hold one value.
         */
        override val isInBottomNavigation: Boolean
            get() = inBottomNavigation

        /**
         * Three values: identity, selected year, bottom-navigation flag. With a null identity and
         * inBottomNavigation true, the list is -1L, the year, true.
         */
        override val argumentValues: List<Any>
            get() = listOf(identityId ?: -1L, selectedYear, inBottomNavigation)

        override val declaration
            get() = Companion

        companion object : DestinationDeclaration {
            /**
             * Public, and TransactionsInMonth reuses it, so both routes share the selected_year
             * name and integer type.
             */
            val SELECTED_YEAR_ARGUMENT =
                NavArgumentDeclaration("selected_year", NavType.IntType)

            private const val ROUTE = "cards/transactions/choose_time_window"

            private val ARGUMENTS =
                listOf(identityIdArgument, SELECTED_YEAR_ARGUMENT, CommonNavArguments.inBottomNavigation,)

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.SLIDE_IN_OUT
        }
    }

    /**
     * Transactions of one month of a year, optionally tied to an identity, with the
     * bottom-navigation flag set per instance.
     */
    internal data class TransactionsInMonth(
        val month: Month,
        val year: Int,
        val identityId: Long?,
        val inBottomNavigation: Boolean
    ) : NewDestination() {

        override val isInBottomNavigation: Boolean
            get() = inBottomNavigation

        /**
         * Passes the java.time.Month constant itself, matching the EnumType declaration. The order
         * is identity, month, year, flag.
         */
        override val argumentValues: List<Any>
            get() = listOf(
                identityId ?: -1L,
                month,
                year,
                inBottomNavigation
            )

        override val declaration
            get() = Companion

        companion object : DestinationDeclaration {

            /**
             * Enum-typed argument over java.time.Month, whose constants run from JANUARY to
             * DECEMBER.
             */
            val SELECTED_MONTH_ARGUMENT =
                NavArgumentDeclaration("selected_month", NavType.EnumType(Month::class.java))

            private const val ROUTE = "cards/transactions/single_month"

            /**
             * The year declaration comes from ChooseTransactionMonth and sits third, matching the
             * year's position in argumentValues.
             */
            private val ARGUMENTS =
                listOf(identityIdArgument, SELECTED_MONTH_ARGUMENT, ChooseTransactionMonth.SELECTED_YEAR_ARGUMENT, CommonNavArguments.inBottomNavigation)

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.SLIDE_IN_OUT
        }
    }

    /**
     * Detail of one transaction, addressed by its CardTransactionId, with the bottom-navigation
     * flag set per instance.
     */
    internal data class TransactionDetail(
        val transactionId: CardTransactionId,
        val inBottomNavigation: Boolean
    ) : NewDestination() {

        override val isInBottomNavigation: Boolean
            get() = inBottomNavigation

        /**
         * Unwraps the id to its value. The order matches cardTransactionIdArgument, then the
         * bottom-navigation flag.
         */
        override val argumentValues: List<Any>
            get() = listOf(transactionId.value, inBottomNavigation)

        override val declaration
            get() = Companion

        companion object : DestinationDeclaration {

            private const val ROUTE = "cards/transactions/detail"

            private val ARGUMENTS =
                listOf(cardTransactionIdArgument, CommonNavArguments.inBottomNavigation)

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.SLIDE_IN_OUT
        }
    }

    /**
     * Explains a transaction status. Both arguments are required and rejectionReason is a non-null
     * String, so a reason string is passed for every status.
     */
    internal data class TransactionStatusInfo(
        val status: CardTransactionStatus,
        val rejectionReason: String
    ) : NewDestination() {

        /**
         * Passes the enum constant and the reason string in declaration order.
         */
        override val argumentValues: List<Any>
            get() = listOf(status, rejectionReason)

        override val declaration
            get() = Companion

        companion object : DestinationDeclaration {

            val STATUS_ARGUMENT = NavArgumentDeclaration("transaction_status", NavType.EnumType(CardTransactionStatus::class.java))

            val REJECTION_REASON_ARGUMENT = NavArgumentDeclaration("rejection_reason", NavType.StringType)

            private const val ROUTE = "cards/transactions/status_info"

            private val ARGUMENTS =
                listOf(STATUS_ARGUMENT, REJECTION_REASON_ARGUMENT)

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.FADE_IN_OUT
        }
    }

    /**
     * Note editor for a single transaction, keyed by its id alone.
     */
    internal data class EditCardTransactionNote(
        val transactionId: CardTransactionId
    ) : NewDestination() {

        /**
         * Unwraps CardTransactionId to its value for cardTransactionIdArgument.
         */
        override val argumentValues: List<Any>
            get() = listOf(transactionId.value)

        override val declaration
            get() = Companion

        companion object : DestinationDeclaration {
            private const val ROUTE = "cards/transactions/note"

            private val ARGUMENTS =
                listOf(cardTransactionIdArgument)

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.FADE_IN_OUT
        }
    }

    /**
     * Dispute screen. It has the same single-argument shape as EditCardTransactionNote, but its
     * own route.
     */
    internal data class DisputeTransaction(
        val transactionId: CardTransactionId
    ) : NewDestination() {

        override val argumentValues: List<Any>
            get() = listOf(transactionId.value)

        override val declaration
            get() = Companion

        companion object : DestinationDeclaration {
            private const val ROUTE = "cards/transactions/dispute"

            private val ARGUMENTS =
                listOf(cardTransactionIdArgument)

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.FADE_IN_OUT
        }
    }

    /**
     * Transaction filter. A null selectedFilter is replaced before it is sent.
     */
    data class FilterCardTransactions(
        val selectedFilter: CardTransactionStatus?
    ) : NewDestination() {

        /**
         * Null maps to CardTransactionStatus.Unknown because the only declared argument is
         * required. FilterCardTransactions(null) gives listOf(CardTransactionStatus.Unknown).
         */
        override val argumentValues: List<Any>
            get() = listOf(selectedFilter ?: CardTransactionStatus.Unknown)

        override val declaration
            get() = Companion

        companion object : DestinationDeclaration {
            /**
             * Enum-typed over CardTransactionStatus, so the value sent is always one of its
             * constants, Unknown included.
             */
            val SELECTED_FILTER_ARGUMENT =
                NavArgumentDeclaration(
                    "selected_filter", NavType.EnumType(CardTransactionStatus::class.java)
                )

            private const val ROUTE = "cards/transactions/filter"

            private val ARGUMENTS =
                listOf(SELECTED_FILTER_ARGUMENT)

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.FADE_IN_OUT
        }
    }
    //endregion

    //region Funding Sources
    object FundingSourceList : NoArgumentsDestination(
        routeName = "wallet/funding_sources"
    ) {

        /**
         * Funding source list, opened with the slide transition.
         */
        override val transitionAnimation: ScreenTransitionAnimation
            get() = ScreenTransitionAnimation.SLIDE_IN_OUT
    }

    /**
     * Creates a funding source of the given FundingSourceType.
     */
    data class CreateFundingSource(
        val type: FundingSourceType
    ) : NewDestination() {

        /**
         * Sends the enum's name string, whereas TransactionsInMonth and FilterCardTransactions
         * pass the enum constant itself.
         */
        override val argumentValues: List<Any>
            get() = listOf(type.name)

        override val declaration
            get() = Companion

        companion object : DestinationDeclaration {
            val FUNDING_SOURCE_TYPE_ARGUMENT =
                NavArgumentDeclaration(
                    "funding_source_type", NavType.EnumType(FundingSourceType::class.java)
                )

            private const val ROUTE = "cards/funding_sources/create"

            private val ARGUMENTS =
                listOf(FUNDING_SOURCE_TYPE_ARGUMENT)

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.PULL_UP_DOWN
        }
    }

    /**
     * Default spending limit step of card onboarding. fromAutopayEnrollment is false when the
     * caller omits it.
     */
    data class CardsOnboardingDefaultSpendingLimit(
        val fromAutopayEnrollment: Boolean = false
    ) : NewDestination() {

        /**
         * A single boolean in the position of FROM_AUTOPAY_ENROLLMENT_ARGUMENT.
         */
        override val argumentValues: List<Any>
            get() = listOf(fromAutopayEnrollment)

        override val declaration
            get() = Companion

        companion object : DestinationDeclaration {
            val FROM_AUTOPAY_ENROLLMENT_ARGUMENT =
                NavArgumentDeclaration("from_autopay_enrollment", NavType.BoolType)

            private const val ROUTE = "cards/onboarding/set_default_spending_limit"

            private val ARGUMENTS =
                listOf(FROM_AUTOPAY_ENROLLMENT_ARGUMENT)

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.SLIDE_IN_OUT
        }
    }

    /**
     * Detail of a funding source, optionally with an identity.
     */
    data class FundingSourceDetail(
        val fundingSourceId: FundingSourceId,
        val identityId: Long?
    ) : NewDestination() {

        /**
         * The funding source value comes first and the identity second, to match ARGUMENTS below;
         * a null identity becomes -1L.
         */
        override val argumentValues: List<Any>
            get() = listOf(
                fundingSourceId.value,
                this.identityId ?: -1L
            )

        override val declaration
            get() = Companion

        companion object : DestinationDeclaration {
            private const val ROUTE = "cards/funding_sources/detail"

            private val ARGUMENTS =
                listOf(fundingSourceIdArgument, identityIdArgument)

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.SLIDE_IN_OUT
        }
    }
    //endregion

    //region Spending Limit
    data class SetSpendingLimit(
        val identityId: Long?,
        val isForDefaultLimit: Boolean
    ) : NewDestination() {

        /**
         * A null identity becomes -1L, so SetSpendingLimit(null, true) gives listOf(-1L, true).
         */
        override val argumentValues: List<Any>
            get() = listOf(identityId ?: -1L, isForDefaultLimit)

        override val declaration
            get() = Companion

        companion object : DestinationDeclaration {
            /**
             * Required boolean named is_for_default_limit, filled from isForDefaultLimit as the
             * second value.
             */
            val IS_FOR_DEFAULT_LIMIT_ARGUMENT =
                NavArgumentDeclaration("is_for_default_limit", NavType.BoolType)

            private const val ROUTE = "cards/set_spending_limit"

            private val ARGUMENTS =
                listOf(
                    identityIdArgument,
                    IS_FOR_DEFAULT_LIMIT_ARGUMENT
                )

            override val routeName: String
                get() = ROUTE

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = ARGUMENTS
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.FADE_IN_OUT
        }
    }
    //endregion
}

package app.android.cloaked.features.wallet.kyc.intro

/**
 * The pages of the cards introduction, in the order they are shown.
 */
enum class CardsIntroductionPage {
    Welcome,
    CloakedCards,
    IdentityVerification,
}

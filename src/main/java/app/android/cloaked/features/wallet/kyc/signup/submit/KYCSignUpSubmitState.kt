/*
 * Models the three outcomes of a KYC submission; only success carries whether to animate out.
 */
package app.android.cloaked.features.wallet.kyc.signup.submit

sealed interface KYCSignUpSubmitState {
    data object IsInProgress : KYCSignUpSubmitState
    data class Success(
        val shouldAnimateOut: Boolean,
    ) : KYCSignUpSubmitState
    data object Error : KYCSignUpSubmitState
}

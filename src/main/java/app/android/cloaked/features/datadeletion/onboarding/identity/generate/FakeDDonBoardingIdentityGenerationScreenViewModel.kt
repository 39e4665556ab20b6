/*
 * Provides a view model with no behaviour: it implements both the actions and the states
 * interfaces, holds one fixed populated state, and ignores all four actions.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity.generate

import kotlinx.coroutines.flow.MutableStateFlow

class FakeDDonBoardingIdentityGenerationScreenViewModel :
    DDonBoardingIdentityGenerationActions,
    DDonBoardingIdentityGenerationStates {

    /**
     * Takes isLoading from empty, which is false, so the populated sample identity is shown at
     * once.
     */
    override val state: MutableStateFlow<IdentityGenerationScreenLoadingState> =
        MutableStateFlow(
            IdentityGenerationScreenLoadingState(
                isLoading = IdentityGenerationScreenLoadingState.empty.isLoading,
                generatedInfo = IdentityGenerationUiState.samplePopulated
            )
        )

    override fun onClose() { }

    override fun onContinue() { }

    override fun onCopyEmailInfo() { }

    override fun onCopyPhoneInfo() { }

}

package app.android.cloaked.features.datadeletion.onboarding.identity.generate

import Ed.m0_2
import Ed.n0_2

class FakeDDonBoardingIdentityGenerationScreenViewModel :
    DDonBoardingIdentityGenerationActions,
    DDonBoardingIdentityGenerationStates {

    /**
     * Fixed, never-updated state showing a finished generation, so previews render populated
     * content without any loading.
     */
    override val state: m0_2<IdentityGenerationScreenLoadingState> =
        n0_2.a(
            IdentityGenerationScreenLoadingState(
                isLoading = IdentityGenerationScreenLoadingState.empty.isLoading,
                generatedInfo = IdentityGenerationUiState.samplePopulated
            )
        )

    /**
     * Actions do nothing here; this view model only feeds static data.
     */
    override fun onClose() { }

    override fun onContinue() { }

    override fun onCopyEmailInfo() { }

    override fun onCopyPhoneInfo() { }

}

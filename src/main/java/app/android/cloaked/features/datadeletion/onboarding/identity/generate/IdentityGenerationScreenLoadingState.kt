/*
 * Pairs a loading flag with the generated identity, which stays null until one exists.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity.generate

data class IdentityGenerationScreenLoadingState(
    val isLoading: Boolean = false,
    val generatedInfo: IdentityGenerationUiState? = null,
) {

    companion object {

        /**
         * Matches the constructor defaults.
         */
        val empty = IdentityGenerationScreenLoadingState(
            isLoading = false,
            generatedInfo = null
        )
    }

}

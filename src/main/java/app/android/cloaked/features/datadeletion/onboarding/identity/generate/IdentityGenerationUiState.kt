/*
 * Holds what the screen shows for one generated identity: its name, its thumbnail, and its phone
 * and email identifier states.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity.generate

import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.identifiers.CloakEmailIdentifierState
import app.android.cloaked.features.identity.detail.identifiers.CloakPhoneIdentifierState

data class IdentityGenerationUiState(
    val name: String,
    val thumbnailUiModel: IdentityThumbnailUiModel,
    val phoneIdentifier: CloakPhoneIdentifierState,
    val emailIdentifier: CloakEmailIdentifierState
) {

    companion object {
        /**
         * Blank placeholder with an empty name and default identifier states.
         */
        val sample = IdentityGenerationUiState(
            name = "",
            thumbnailUiModel = IdentityThumbnailUiModel.placeholder,
            phoneIdentifier = CloakPhoneIdentifierState(),
            emailIdentifier = CloakEmailIdentifierState()
        )

        /**
         * Filled example with a name, a phone number and an email address; the fake view model
         * uses it as its fixed state.
         */
        val samplePopulated = IdentityGenerationUiState(
            name = "My first identity",
            thumbnailUiModel = IdentityThumbnailUiModel.placeholder,
            phoneIdentifier = CloakPhoneIdentifierState("2025550143"),
            emailIdentifier = CloakEmailIdentifierState("test@test.com")
        )
    }

}

/*
 * Holds the values the generated-identity sheet renders, including the flag that chooses its
 * layout.
 */
package app.android.cloaked.features.home.sampleidentity.generated

import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

data class SampleIdentityGeneratedUiState(
    val identityName: String,
    val identityWebsite: String,
    val identityThumbnail: IdentityThumbnailUiModel,
    val useABTestUi: Boolean,
) {
    /**
     * Computed in the constructor, so copy() recomputes it from the new website.
     */
    val hasWebsite: Boolean = identityWebsite.isNotEmpty()
}

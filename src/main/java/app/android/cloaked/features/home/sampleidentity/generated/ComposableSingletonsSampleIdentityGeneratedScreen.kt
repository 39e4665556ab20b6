/*
 * Top-level composable lambda that renders the generated sample identity content from fixed
 * literal inputs instead of live state.
 */
package app.android.cloaked.features.home.sampleidentity.generated

import androidx.compose.runtime.Composable
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

val instance = @Composable {
        // The callbacks are empty lambdas, so back, save and regenerate taps do nothing, and the
        // unsaved state shows blank text with the placeholder thumbnail.
        SampleIdentityGeneratedContent(
            onBackClick = {},
            onSaveClick = {},
            onRegenerateClick = {},
            uiState = SampleIdentityGeneratedUiState(
                identityName = "",
                identityText = "",
                thumbnailUiModel = IdentityThumbnailUiModel.placeholder,
                isSaved = false
            )
        )
    }

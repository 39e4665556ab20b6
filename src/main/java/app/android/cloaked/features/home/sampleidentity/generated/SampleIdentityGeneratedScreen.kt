/*
 * Renders the sheet shown after a sample identity is generated, with a rounded surface, drag
 * handle, header image, heading and action buttons. The entry composable gets its view model
 * through Hilt and collects its UI state. It passes that state and three view-model callbacks to a
 * stateless content composable. The useABTestUi flag picks one of two layouts in both the header
 * and the buttons: the identity's own thumbnail with name-based buttons, or a fixed gradient
 * avatar with generic buttons. Because of that flag, the same positional callback in ActionButtons
 * sits behind a different button in each layout.
 */
package app.android.cloaked.features.home.sampleidentity.generated

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStyleButton
import app.android.cloaked.features.design.themes.AvatarColors
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.utils.constants.AvatarColor
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
internal fun SampleIdentityGeneratedScreen() {
    // Hilt supplies the view model from the current ViewModelStoreOwner, so the same instance is
    // kept across recompositions.
    val viewModel = hiltViewModel<SampleIdentityGeneratedViewModel>()
    // The delegate (needing the getValue import) reads the collected state, so each new state
    // value recomposes the content below.
    val uiState by viewModel.uiState.collectStateDestinationStarted()
    // Named arguments let the callbacks be passed in a different order from the content's
    // parameter list.
    SampleIdentityGeneratedContent(
        onBack = viewModel::onBack,
        onGoToWebsite = viewModel::onGoToWebsiteClicked,
        onGenerateAnotherIdentity = viewModel::onGenerateAnotherIdentity,
        state = uiState,
    )
}

@Composable
private fun SampleIdentityGeneratedContent(
    onGenerateAnotherIdentity: () -> Unit,
    onGoToWebsite: () -> Unit,
    onBack: () -> Unit,
    state: SampleIdentityGeneratedUiState,
) {
    val containerBackgroundColor = Colors.Surface.getSurface()

    // Only the top corners are rounded, so the sheet meets the bottom edge squarely.
    Surface(
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        color = containerBackgroundColor,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 24.dp),
        ) {

            DisplayBottomSheetHandler()

            HeaderImage(state = state)

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                stringResource(id = R.string.generate_sample_generated_heading),
                style = TextStyles.labelSmall,
                color = Colors.Primary.getPrimary()
            )

            // The extra message appears only in the test layout, adding 16dp of spacing and a line
            // of text.
            if (state.useABTestUi) {
                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    stringResource(id = R.string.generate_sample_android_generated_message),
                    style = TextStyles.subtitle1,
                    color = Colors.Primary.getPrimary()
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // The first action is generate-another, the second is back and the third is website;
            // the test layout never uses the first, and the default layout never uses the third.
            ActionButtons(
                onFirstAction = onGenerateAnotherIdentity,
                onSecondAction = onBack,
                onThirdAction = onGoToWebsite,
                state = state,
            )

            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

@Composable
private fun ActionButtons(
    onFirstAction: () -> Unit,
    onSecondAction: () -> Unit,
    onThirdAction: () -> Unit,
    state: SampleIdentityGeneratedUiState,
) {
    if (state.useABTestUi) {
        // An empty name falls back to the generic label; a name such as "Alex" is passed as a
        // format argument to the named label instead.
        val goToIdentityText = when (state.identityName.isNotEmpty()) {
            true -> stringResource(id = R.string.generate_sample_android_generated_go_to_identity, state.identityName)
            else -> stringResource(id = R.string.generate_sample_android_generated_go_to_your_identities)
        }

        // In the test layout the primary button fires onSecondAction, which is the back callback.
        PrimaryStyleButton(
            text = goToIdentityText,
            onClick = onSecondAction,
            modifier = Modifier.fillMaxWidth(),
        )

        // Shown only when the state has a website, though its label is formatted with identityName
        // rather than the website.
        if (state.hasWebsite) {
            Spacer(modifier = Modifier.height(8.dp))

            SecondaryStyleButton(
                placeholder = stringResource(id = R.string.generate_sample_android_generated_go_to_website_cta, state.identityName),
                onClick = onThirdAction,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    } else {
        // In the default layout the primary button fires onFirstAction, which generates another
        // identity.
        PrimaryStyleButton(
            text = stringResource(id = R.string.generate_sample_generated_take_me_back_cta),
            onClick = onFirstAction,
            modifier = Modifier.fillMaxWidth(),
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Fires the same callback as the test layout's primary button.
        SecondaryStyleButton(
            placeholder = stringResource(id = R.string.generate_sample_generated_message_cta),
            onClick = onSecondAction,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * The ColumnScope receiver allows calling this only inside a column; the 24dp spacer separates the
 * handle from the header.
 */
@Composable
fun ColumnScope.DisplayBottomSheetHandler() {
    BottomSheetDragHandle()
    Spacer(Modifier.height(24.dp))
}

@Composable
fun HeaderImage(state: SampleIdentityGeneratedUiState) {
    // Both branches occupy 72dp, so switching layouts doesn't shift the content below.
    when (state.useABTestUi) {
        true -> {
            IdentityThumbnail(
                thumbnail = state.identityThumbnail,
                modifier = Modifier.size(72.dp)
            )
        }

        else -> {
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .background(
                        brush = Brush.linearGradient(colors = AvatarColors.getColorsFor(AvatarColor.FOAM_BLUE)),
                        CircleShape
                    )
            ) {
                // With a null content description the icon is treated as decorative;
                // ContentScale.Inside scales the icon down to fit its box but never up.
                Image(
                    painter = painterResource(id = R.drawable.drawable_identity_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(width = 45.dp, height = 40.dp)
                        .align(Alignment.Center),
                    contentScale = ContentScale.Inside,
                )
            }
        }
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
private fun CreateSampleIdentityScreenPreview() {
    InLightAndDarkTheme {
    }
}

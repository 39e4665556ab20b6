/*
 * Shows a bottom-sheet style prompt with a header, an explanation and Continue and Skip buttons.
 * The public entry gets the Hilt view model and passes two lambdas into a stateless content
 * composable. Both lambdas close the sheet through the view model's navigator, and only Continue
 * also posts a result keyed by UPDATE_NAME_NAV_KEY. The content stacks a drag handle, a circular
 * gradient avatar, the two texts and the buttons. A preview renders the same content with no-op
 * callbacks in light and dark themes.
 */
package app.android.cloaked.features.home.sampleidentity.name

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
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.utils.constants.AvatarColor
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
fun SampleIdentityUpdateNameScreen() {
    // Hilt supplies the view model, and its navigator is the only part of it this screen uses.
    val model = hiltViewModel<SampleIdentityUpdateNameViewModel>()
    // The callbacks are passed by position: the first is Continue and the second is Skip, matching
    // the parameter order of the content composable.
    SampleIdentityUpdateNameContent(
        {
            model.navigator.navigateBack(null)
            // This is sent after navigating back. The payload is Unit, so a listener on
            // UPDATE_NAME_NAV_KEY learns only that Continue was pressed and gets no value with it.
            model.navigator.sendResult(NavigationResult(UPDATE_NAME_NAV_KEY, Unit))
        },
        {
            // Skip closes without sending any result, so listeners on the key receive nothing.
            model.navigator.navigateBack(null)
        }
    )
}

@Composable
private fun SampleIdentityUpdateNameContent(onContinueClick: () -> Unit, onSkipClick: () -> Unit) {
    // Only the top corners are rounded, so the bottom edge sits flush with the screen.
    Surface(
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        color = Colors.Surface.getSurface(),
    ) {
        // navigationBarsPadding keeps the buttons above the system navigation bar, and the 24dp
        // horizontal inset applies to every child.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(horizontal = 24.dp),
        ) {
            // Adds the drag handle plus 24dp of space before the avatar.
            DisplayBottomSheetHandler()
            HeaderImage()
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.sample_identity_update_name_header),
                color = Colors.Primary.getPrimary(),
                style = TextStyles.labelSmall,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.sample_identity_update_name_explanation),
                color = Colors.Primary.getPrimary(),
                style = TextStyles.subtitle1,
            )
            Spacer(modifier = Modifier.height(24.dp))
            PrimaryStyleButton(
                text = stringResource(R.string.sample_identity_update_name_btn_continue),
                onClick = onContinueClick,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(8.dp))
            SecondaryStyleButton(
                placeholder = stringResource(R.string.sample_identity_update_name_btn_skip),
                onClick = onSkipClick,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

@Composable
private fun HeaderImage() {
    // A 72dp circle filled with a linear gradient from the violet avatar palette serves as the
    // backdrop for the icon.
    Box(
        Modifier
            .size(72.dp)
            .background(
                brush = Brush.linearGradient(AvatarColors.getColorsFor(AvatarColor.VIOLET_REFLECTION)),
                shape = CircleShape,
            ),
    ) {
        // FillBounds stretches the drawable to exactly 36 by 40dp whatever its own aspect ratio,
        // and the image is centred in the 72dp circle. Because contentDescription is null,
        // accessibility services treat the image as decorative.
        Image(
            painter = painterResource(id = R.drawable.identitiy_general_new),
            contentDescription = null,
            modifier =
                Modifier
                    .size(
                        width = 36.dp,
                        height = 40.dp,
                    )
                    .align(Alignment.Center),
            contentScale = ContentScale.FillBounds,
        )
    }
}

/**
 * As a ColumnScope extension it can only be called inside a Column, and it always emits the handle
 * and the 24dp gap together.
 */
@Composable
fun ColumnScope.DisplayBottomSheetHandler() {
    BottomSheetDragHandle()
    Spacer(modifier = Modifier.height(24.dp))
}

@Preview
@Composable
private fun SampleIdentityUpdateNamePreview() {
    // Renders the content in both themes with empty callbacks, so it needs no view model or
    // navigator.
    InLightAndDarkTheme {
        SampleIdentityUpdateNameContent(
            {},
            {},
        )
    }
}

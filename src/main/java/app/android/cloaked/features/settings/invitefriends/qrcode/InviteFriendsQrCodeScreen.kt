/*
 * Lays out the invite-friends QR code screen: a full-size background image, then a column with a
 * transparent top bar, a subtitle, the QR frame and a done button. The real screen takes one Hilt
 * view model and passes it as both the state and the action source, so that model must implement
 * both interfaces. The QR frame watches the state's bitmap flow and draws the image once the flow
 * holds a non-null bitmap. Pressing the button forwards straight to onDone on the action.
 */
package app.android.cloaked.features.settings.invitefriends.qrcode

import app.android.cloaked.R
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun InviteFriendsQrCodeScreen() {
    // The same instance is passed twice below, once as InviteFriendsQrCodeScreenState and once as
    // InviteFriendsQrCodeScreenAction.
    val viewModel: InviteFriendsQrCodeScreenViewModel = hiltViewModel()
    QrCodeScreenContainer(
        viewModel,
        viewModel,
    )
}

@Composable
private fun ColumnScope.QrCodeContainer(
    state: StateFlow<ImageBitmap?>,
) {
    // The flow is read into Compose state through collectStateDestinationStarted, so a new bitmap
    // recomposes only this frame.
    val qrCode by state.collectStateDestinationStarted()
    // weight(1f) gives this box all the column height left after the bar, subtitle, button and
    // spacer, which is why the function needs a ColumnScope receiver.
    Box(
        modifier =
            Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Square frame: the border is drawn before the clip, and the 48dp side padding shrinks the
        // QR area. For example, a 360dp-wide frame leaves a 264dp square for the image.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .border(
                        1.dp,
                        Colors.Primary.primaryOnColor.copy(alpha = 0.1f),
                        RoundedCornerShape(40.dp),
                    ).clip(RoundedCornerShape(40.dp))
                    .background(Colors.Primary.primaryOnColor.copy(alpha = 0.05f))
                    .padding(horizontal = 48.dp),
            contentAlignment = Alignment.Center,
        ) {
            // While the bitmap is null, the empty rounded frame is still shown and only the QR
            // image is left out.
            qrCode?.also { qrCode ->
                Image(
                    bitmap = qrCode,
                    contentDescription = null,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .border(
                                6.dp,
                                Colors.Primary.primaryOnColor.copy(alpha = 0.2f),
                                RoundedCornerShape(32.dp),
                            ).padding(6.dp)
                            .clip(RoundedCornerShape(32.dp))
                            .background(Colors.Primary.primaryOnColor)
                            .padding(12.dp),
                    alignment = Alignment.Center,
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun QrCodeScreenContainer(
    state: InviteFriendsQrCodeScreenState,
    action: InviteFriendsQrCodeScreenAction,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter,
    ) {
        // Drawn first, so it sits behind the column. ContentScale.Fit keeps the whole drawable
        // visible without cropping.
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(id = R.drawable.bg_invite_friends),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            alignment = Alignment.Center,
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            StyledCenterAlignedTopBar(
                title = stringResource(R.string.invite_friends_qr_code_screen_top_bar_title),
                colors =
                    TopAppBarDefaults.centerAlignedTopAppBarColors(
                        containerColor = Color.Black.copy(alpha = 0f),
                        navigationIconContentColor = Colors.Primary.primaryOnColor,
                        titleContentColor = Colors.Primary.primaryOnColor,
                        actionIconContentColor = Colors.Primary.primaryOnColor,
                    ),
            )
            Text(
                text = stringResource(R.string.invite_friends_qr_code_screen_subtitle),
                color = Colors.Primary.primaryOnColor,
                textAlign = TextAlign.Center,
                style = TextStyles.subtitle2,
            )
            // Only the bitmap flow is passed on, so the frame cannot trigger actions.
            QrCodeContainer(state.state)
            TextOnlyButton(
                text = stringResource(R.string.invite_friends_qr_code_screen_button),
                textColor = Colors.Primary.primaryOnColor,
                onClick = action::onDone,
            )
            // Takes the height of the navigation bar inset so the button is not drawn under the
            // system bar.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}

@Composable
private fun InviteFriendsQrCodeScreenPreview() {
    // Uses the fake model, so it renders without Hilt and shows the frame with no QR image.
    val viewModel = FakeInviteFriendsQrCodeScreenViewModel()
    QrCodeScreenContainer(
        viewModel,
        viewModel,
    )
}

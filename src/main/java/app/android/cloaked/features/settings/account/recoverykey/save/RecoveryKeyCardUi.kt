/*
 * Renders a rounded, elevated card that shows the logo, the profile's username and a recovery key
 * in white text over a gradient background. The caller sets the card's size through the modifier
 * and its content through a RecoveryKeyCardUiModel. The card reads nothing else and holds no state
 * of its own. A preview composable wraps the card in the app theme with sample data at a fixed
 * width.
 */
package app.android.cloaked.features.settings.account.recoverykey.save

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme

@Composable
fun RecoveryKeyCardUi(
    modifier: Modifier,
    uiModel: RecoveryKeyCardUiModel,
) {
    // Surface clips its content to the 20dp rounded shape, so the gradient drawn by the inner Box
    // gets the same rounded corners, and the shadow follows that shape.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        shadowElevation = 16.dp,
    ) {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(Colors.Craydient.brush()),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // A null content description marks the logo as decorative, so accessibility
                    // services skip it and still read the username text beside it.
                    Icon(
                        painter = painterResource(R.drawable.ic_logo),
                        contentDescription = null,
                        modifier = Modifier.height(20.dp),
                        tint = Color.White,
                    )
                    // The weighted spacer takes all free width in the row, which pushes the
                    // username to the right edge. Its 16dp minimum keeps a gap from the logo even
                    // when the name is long.
                    Spacer(modifier = Modifier.weight(1f).widthIn(min = 16.dp))
                    // A missing profile shows an empty string, so the row keeps its layout without
                    // a name.
                    Text(
                        text = uiModel.profile?.username ?: "",
                        color = Color.White,
                        style = TextStyles.smallBody,
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = stringResource(R.string.recovery_key),
                    color = Color.White,
                    style = TextStyles.labelSmall,
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = uiModel.recoveryKey,
                    color = Color.White,
                    style = TextStyles.extraLarge,
                )
            }
        }
    }
}

@Composable
@Preview
fun RecoveryKeyCardUiPreview() {
    cloakedTheme {
        RecoveryKeyCardUi(
            modifier = Modifier.width(300.dp),
            uiModel =
                RecoveryKeyCardUiModel(
                    profile = UserProfile.sample,
                    recoveryKey = "recovery key",
                ),
        )
    }
}

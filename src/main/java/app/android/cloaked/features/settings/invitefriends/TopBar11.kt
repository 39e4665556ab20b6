package app.android.cloaked.features.settings.invitefriends

import W.e0_2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.themes.Colors

@Suppress("FunctionName")
@Composable
fun TopBar(onBackClick: () -> Unit) {
    // The icon is the top bar's only clickable element. A tap goes to the callback passed in.
    StyledCenterAlignedTopBar {
        Icon(
            imageVector = e0_2.a(),
            contentDescription = "invite friend Qr code",
            modifier =
                Modifier
                    .clickable(
                        onClick = onBackClick,
                    ).size(28.dp)
                    .padding(2.dp),
            tint = Colors.Primary.primaryOnColor,
        )
        // Fixed 8 dp gap after the icon inside the top bar slot.
        Spacer(modifier = Modifier.width(8.dp))
    }
}

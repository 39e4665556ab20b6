/*
 * Holds three fixed composable lambdas as properties of a singleton object, each drawing
 * hard-coded sample content: a row of AvatarMini items, a row of AvatarMiniNew items, and a
 * full-width text block. They take no parameters and keep no state, so every call draws the same
 * layout, with colors taken from the Colors theme object.
 */
package app.android.cloaked.features.activity.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.features.design.themes.Colors

object ActivityComponentsContent {
    /**
     * Each AvatarMini gets a different mix of type, text and hasIcon, so the row shows icon only,
     * text only, both, and neither.
     */
    val activityRowsContent: @Composable () -> Unit = {
        Row(
            modifier = Modifier.background(
                color = Colors.Surface.surfaceStrong,
                shape = RectangleShape
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            AvatarMini(
                type = ActivityType.Email,
                hasIcon = true
            )
            AvatarMini(
                type = ActivityType.Call,
                text = "ZR"
            )
            AvatarMini(
                type = ActivityType.Message,
                text = "ZR",
                hasIcon = true
            )
            AvatarMini(
                type = ActivityType.Call
            )

            // Same arguments as the first item, so the row ends with a second email avatar.
            AvatarMini(type = ActivityType.Email, hasIcon = true)
        }
    }

    val alertButtonsContent: @Composable () -> Unit = {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Empty text beside the ZR item with an alert color shows the plain and colored
            // variants together.
            AvatarMiniNew(
                text = "",
            )

            AvatarMiniNew(
                text = "ZR",
                color = Colors.Alert.alert
            )
        }
    }

    /**
     * fillMaxWidth(1f) takes the full width the parent offers, and the fixed 80.dp height keeps
     * the block's size independent of the text.
     */
    val swipeableViewContent: @Composable () -> Unit = {
        Text(
            text = "Swipeable view",
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(80.dp)
                .background(
                    color = Colors.Primary.primary(true),
                    shape = RectangleShape
                ),
        )
    }
}

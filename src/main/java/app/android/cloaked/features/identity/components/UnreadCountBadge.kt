/*
 * Draws an unread count as text inside a rounded accent surface.
 */
package app.android.cloaked.features.identity.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

/**
 * The number of unread activities of an identity, in a small accent pill beside its name.
 */
@Composable
fun UnreadCountBadge(count: Int) {
    // RoundedCornerShape(100) uses percent corners, so the ends stay fully round however wide the
    // number is.
    Surface(
        shape = RoundedCornerShape(100),
        color = Colors.Accent.getAccent(),
    ) {
        // The count is printed as given, with no cap and no hiding of zero.
        Text(
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            text = count.toString(),
            color = Colors.Primary.getPrimaryOnDark(),
            style = TextStyles.captionMedium,
        )
    }
}

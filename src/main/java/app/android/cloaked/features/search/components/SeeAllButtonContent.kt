/*
 * Renders a full-width, rounded, flat "See all" button in the strong primary theme colour, with
 * its click wired to a shared singleton handler object.
 */
package app.android.cloaked.features.search.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors

@Composable
fun SeeAllButton() {
    // A null elevation removes the button shadow, and the 40 dp bottom padding leaves more room
    // below the button than the 16 dp side insets.
    Button(
        onClick = SeeAllButtonOnClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 40.dp),
        shape = RoundedCornerShape(9.dp),
        colors =
            ButtonDefaults.buttonColors(
                containerColor = Colors.Primary.primaryStrong,
            ),
        elevation = null,
        content = { Text(text = "See all") },
    )
}

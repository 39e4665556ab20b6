/*
 * Previews the profile item with a sample username and a click handler that does nothing.
 */
package app.android.cloaked.features.home.drawer

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun HomeNavDrawerProfileItemPreview() {
    HomeNavDrawerProfileItem(username = "Username", onClick = HomeNavDrawerProfileItemPreviewClick)
}

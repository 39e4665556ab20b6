package app.android.cloaked.features.home.drawer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun HomeNavDrawerItemPreview() {
    // An outlined icon stands in here, and the callback does nothing.
    HomeNavDrawerItem(
        title = "Title",
        subtitle = "Subtitle",
        icon = Icons.Outlined.Person,
        onClick = HomeNavDrawerItemPreviewClick,
    )
}

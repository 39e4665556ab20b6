package app.android.cloaked.features.home.drawer

import W.k0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun HomeNavDrawerItemPreview() {
    // k0_2.a() supplies the icon here, and the callback does nothing.
    HomeNavDrawerItem(
        title = "Title",
        subtitle = "Subtitle",
        icon = k0_2.a(),
        onClick = HomeNavDrawerItemPreviewClick,
    )
}

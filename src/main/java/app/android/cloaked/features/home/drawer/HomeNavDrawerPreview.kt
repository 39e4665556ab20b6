/*
 * Previews the drawer already expanded, by giving it a DrawerState whose initial value is Open.
 */
package app.android.cloaked.features.home.drawer

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun HomeNavDrawerPreview() {
    HomeNavDrawer(
        drawerState =
            DrawerState(
                initialValue = DrawerValue.Open,
            ),
    )
}

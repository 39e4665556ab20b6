/*
 * Renders a one-line top app bar for the custom field editing screens. The title is cut with an
 * ellipsis rather than wrapped. The leading icon button calls onBackClicked. Colors and text style
 * come from the app theme. The icon is a back arrow unless the caller passes another vector.
 */
package app.android.cloaked.features.identity.detail.customfields.edit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomFieldsTopBar(
    title: String,
    onBackClicked: () -> Unit,
    navigationIcon: ImageVector = Icons.Filled.ArrowBack
) {
    // The bar uses the surface color at rest and switches its container to the primary color once
    // content scrolls beneath it. The title text is also drawn in primary.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = Colors.Surface.getSurface(),
        scrolledContainerColor = Colors.Primary.getPrimary(),
        titleContentColor = Colors.Primary.getPrimary(),
    )
    TopAppBar(
        colors = colors,
        title = {
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = TextStyles.captionLarge,
            )
        },
        navigationIcon = {
            IconButton(onClick = onBackClicked) {
                Icon(
                    imageVector = navigationIcon,
                    contentDescription = null,
                )
            }
        }
    )
}

/*
 * Provides two composables for a Material 3 tab row. The first draws an indicator under the tab at
 * a given index, and the second is a tab item with a single-line caption and an optional pink dot.
 * Colors come from the shared theme: the indicator and selected tabs use the primary color, and
 * unselected tabs use its disabled variant.
 */
package app.android.cloaked.features.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Circle
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

@Composable
fun NavigationTabIndicator(
    position: List<TabPosition>,
    index: Int
) {
    // An index outside position throws IndexOutOfBoundsException. This holds the whole
    // TabPosition, whose left edge and width tabIndicatorOffset uses to place and size the
    // indicator.
    val tabWidth = position[index]

    TabRowDefaults.Indicator(
        modifier = Modifier.tabIndicatorOffset(tabWidth),
        height = 1.4.dp,
        color = Colors.Primary.getPrimary()
    )
}

@Composable
fun NavigationTabItem(
    title: String,
    selected: Boolean,
    hasIcon: Boolean = false,
    onClick: () -> Unit
) {
    Tab(
        selected = selected,
        onClick = onClick,
        text = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = title,
                    overflow = TextOverflow.Clip,
                    maxLines = 1,
                    style = TextStyles.captionLarge
                )
                if (hasIcon) {
                    // The 8 dp gap is added only with the dot, so tabs without it have no trailing
                    // space.
                    Spacer(modifier = Modifier.width(8.dp))
                    Icon(
                        imageVector = Icons.Rounded.Circle,
                        contentDescription = "",
                        modifier = Modifier.size(10.dp),
                        tint = Colors.Brand.brandPink
                    )
                }
            }
        },
        selectedContentColor = Colors.Primary.getPrimary(),
        unselectedContentColor = Colors.Primary.getPrimaryDisabled()
    )
}

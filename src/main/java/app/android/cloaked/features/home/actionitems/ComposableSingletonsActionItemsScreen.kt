/*
 * Holds two composable lambdas as top-level values, a single-line title and a back arrow, for the
 * action items screen to pass where it needs this content. Both draw in the primary onBackground
 * color.
 */
package app.android.cloaked.features.home.actionitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.material3.Icon

/**
 * Title composable for action items screen.
 */
internal val actionItemsTitle = @Composable {
    // One line with ellipsis truncates a long localized title instead of letting it wrap.
    Text(
        text = stringResource(id = R.string.home_action_items_title),
        color = Colors.Primary.onBackground(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyles.labelSmall,
    )
}

/**
 * Back arrow composable for action items screen.
 */
internal val actionItemsBackArrow = @Composable {
    // The AutoMirrored icon flips to point the other way in right-to-left layouts.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Arrow Back",
        tint = Colors.Primary.onBackground(),
    )
}

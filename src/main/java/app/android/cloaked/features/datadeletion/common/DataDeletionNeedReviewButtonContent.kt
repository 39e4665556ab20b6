/*
 * Draws one horizontal line of content: a 24dp icon tinted with the brand coral colour, a 12dp
 * gap, then a bold label built from the count. Because invoke is an extension on RowScope, it can
 * only be called from inside an enclosing Row's content, where it nests its own Row. The instance
 * holds no state beyond the count passed to its constructor.
 */
package app.android.cloaked.features.datadeletion.common

import X.v0_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

private class DataDeletionNeedReviewButtonContent(
    private val count: Int
) {
    @Composable
    operator fun RowScope.invoke() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null content description leaves the icon out of accessibility output, so screen
            // readers announce only the label.
            Icon(
                imageVector = v0_2.a(),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Colors.Brand.brandCoral
            )
            Spacer(modifier = Modifier.width(12.dp))

            // The count is the single format argument to the string resource, so a count of 3
            // fills the placeholder with 3.
            Text(
                text = stringResource(R.string.data_deletion_need_review_button, count),
                color = Colors.Primary.getPrimary(
                    shade = 48,
                    auxiliaryShadeIndex = 1,
                    order = false,
                ),
                style = TextStyles.body2Bold
            )
        }
    }
}

/*
 * Draws a circular company thumbnail. When the company has an icon URL, it loads the remote logo
 * with Coil. Otherwise it fills the circle with a gradient built from the company's two brand
 * colors.
 */
package app.android.cloaked.features.search.company

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.domain.entities.CompanyInfo
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.ui.ext.parseColorOrDefault
import coil.compose.AsyncImage

@Composable
fun CompanyThumbnail(
    company: CompanyInfo,
    modifier: Modifier = Modifier
) {
    // Null and empty URLs both fall through to the gradient branch.
    if (!company.iconUrl.isNullOrEmpty()) {
        val logoDescription = stringResource(id = R.string.company_logo_description)
        // The background comes after the circular clip, so the soft primary fill is confined to
        // the circle and shows behind any transparent parts of the logo.
        AsyncImage(
            model = company.iconUrl,
            contentDescription = logoDescription,
            modifier = modifier
                .clip(CircleShape)
                .background(
                    color = Colors.Primary.getPrimarySoft(),
                    shape = RectangleShape
                )
        )
    } else {
        // Keyed on company, so both colors are parsed again only when a different company is
        // passed in.
        val backgroundColor = remember(company) {
            ColorPairs(company.primaryColor.parseColorOrDefault(), company.secondaryColor.parseColorOrDefault())
        }
        // linearGradient with no offsets runs from the top-left to the bottom-right of the clipped
        // box, from primary to secondary.
        Box(
            modifier =
                modifier
                    .clip(CircleShape)
                    .background(
                        brush =
                            Brush.linearGradient(
                                listOf(Color(backgroundColor.primary), Color(backgroundColor.secondary))
                            )
                    )
        )
    }
}

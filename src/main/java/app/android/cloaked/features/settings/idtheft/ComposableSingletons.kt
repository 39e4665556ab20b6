/*
 * Stores two composable lambdas for the ID theft protection screen as values in objects, so each
 * is created once. The first renders the insurance header as a lazy list item. The second fills a
 * row slot with a localized eyebrow text, an 8 dp gap and an icon.
 */
package app.android.cloaked.features.settings.idtheft

import V.e_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.TextStyles

internal object ComposableSingletons {
    object IdTheftProtectionScreenKt {
        val itemContent: @Composable LazyItemScope.() -> Unit = @Composable {
            InsuranceHeaderSection()
        }

        /**
         * The RowScope receiver means it can only be passed to a slot that supplies a RowScope,
         * such as a button's content.
         */
        val buttonContent: @Composable RowScope.() -> Unit = @Composable {
            val eyebrow = stringResource(R.string.insurance_community_link_eyebrow)
            Text(eyebrow, style = TextStyles.footnoteBold)
            Spacer(Modifier.width(8.dp))
            // The null content description leaves the icon without text of its own for
            // accessibility services.
            Icon(e_2.a(), null)
        }
    }
}

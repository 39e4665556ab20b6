/*
 * Supplies a 24 dp icon whose vector comes from t_2.a() and whose tint is the theme's primary
 * color. The content description is the trailing_icon string resource. The body is identical to
 * the one in ComposableSingletonsOutlinedTextFieldKt11.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import X.t_2

object ComposableSingletonsOutlinedTextFieldKt5 {
    /**
     * The description is resolved through stringResource each time the lambda composes, not stored
     * once.
     */
    val instance: @Composable () -> Unit =
        {
            Icon(
                modifier = Modifier.size(24.dp),
                imageVector = t_2.a(),
                contentDescription = stringResource(R.string.trailing_icon),
                tint = Colors.Primary.getPrimary(),
            )
        }
}

/*
 * Renders the login screen title as one line in the captionLarge style. Wrapping is off and
 * maxLines is 1, so a title that is too wide is cut off and ends in an ellipsis instead of taking
 * up more lines.
 */
package app.android.cloaked.features.login

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.TextStyles

object TopBarTitleText {

    val instance: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.screen_login_title),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = TextStyles.captionLarge,
        )
    }
}

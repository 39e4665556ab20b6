/*
 * Renders CloakedPayWaitlistContent in the OnWaitlist state inside cloakedTheme, with a join
 * callback that does nothing.
 */
package app.android.cloaked.features.wallet.waitlist

import androidx.compose.runtime.Composable
import app.android.cloaked.features.design.themes.cloakedTheme

@Composable
fun CloakedPayOnWaitlistPreview() {
    cloakedTheme {
        CloakedPayWaitlistContent(
            uiState = CloakedPayWaitlistState.OnWaitlist,
            onJoinWaitlistClicked = {},
        )
    }
}

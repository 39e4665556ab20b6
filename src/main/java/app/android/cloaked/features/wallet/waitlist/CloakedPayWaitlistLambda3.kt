/*
 * Renders CloakedPayWaitlistContent in the NotOnWaitlist state with a no-op click handler, so no
 * ViewModel is needed.
 */
package app.android.cloaked.features.wallet.waitlist

import androidx.compose.runtime.Composable
import app.android.cloaked.features.wallet.waitlist.CloakedPayWaitlistState.NotOnWaitlist

internal val cloakedPayWaitlistLambda3: @Suppress("ktlint:standard:function-naming") @Composable () -> Unit = {
    CloakedPayWaitlistContent(
        uiState = NotOnWaitlist,
        onJoinWaitlistClicked = {},
    )
}

/*
 * Renders CloakedPayWaitlistContent in the OnWaitlist state with a no-op click handler, so no
 * ViewModel is needed.
 */
package app.android.cloaked.features.wallet.waitlist

import androidx.compose.runtime.Composable
import app.android.cloaked.features.wallet.waitlist.CloakedPayWaitlistState.OnWaitlist

internal val cloakedPayWaitlistLambda4: @Suppress("ktlint:standard:function-naming") @Composable () -> Unit = {
    CloakedPayWaitlistContent(
        uiState = OnWaitlist,
        onJoinWaitlistClicked = {},
    )
}

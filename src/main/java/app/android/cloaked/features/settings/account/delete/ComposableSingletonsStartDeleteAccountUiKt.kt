/*
 * Keeps a fixed composable lambda that renders the start-delete screen with sample state and a
 * fake action handler.
 */
package app.android.cloaked.features.settings.account.delete

import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.UserSubscription

object ComposableSingletonsStartDeleteAccountUiKt {
    val startDeleteAccountContent: @Composable (() -> Unit) = {
        startDeleteAccountUi(
            uiState = StartDeleteAccountUiState(
                userIdentifier = "",
                canConfirm = false,
                userSubscription = UserSubscription.Unknown
            ),
            actions = StartDeleteAccountActionsFake()
        )
    }
}

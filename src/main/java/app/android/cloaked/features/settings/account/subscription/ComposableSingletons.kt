package app.android.cloaked.features.settings.account.subscription

import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.SubscriptionInfo
import app.android.cloaked.domain.entities.SubscriptionPlatform
import app.android.cloaked.domain.entities.UserSubscription

// Sample content for a paid annual Play Store subscription
internal val subscriptionSettingsPreview: @Composable () -> Unit = {
    SubscriptionSettingsContent(
        SubscriptionSettingsUiState(UserSubscription.Paid(SubscriptionInfo(SubscriptionPlatform.GooglePlay, "Annual"))),
        {},
        {},
        {},
    )
}

/*
 * Renders the subscription settings page: a stateful screen pulls state and one-shot events from a
 * Hilt view model and hands plain values and click callbacks to a stateless content composable.
 * The content turns the current UserSubscription into a plan line and a payment-platform hint,
 * then shows manage, restore, support and subscribe-again actions according to flags on the UI
 * state. Restore outcomes reach the user through a snackbar, and a progress dialog follows the
 * view model's restoring flow. The content composable takes no view model of its own except for
 * the support chat, which lets previews drive it with a bare state.
 */
package app.android.cloaked.features.settings.account.subscription

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.automirrored.outlined.ContactSupport
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.domain.entities.SubscriptionPlatform
import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.features.common.formatFullDate
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.LabelOnlySettingsItem
import app.android.cloaked.features.design.components.LabelWithTrailingIconSettingsItem
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.SectionPadding
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.zendesk.ZendeskChatViewModel
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionSettingsScreen() {
    // The view model is scoped by Hilt to the current navigation destination, so the state and
    // event flows below come from that one instance.
    val vm = hiltViewModel<SubscriptionSettingsViewModel>()
    val uiState by collectStateDestinationStarted(vm.uiState)
    val snackbar = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Show restore results in the snackbar
    collectDestinationResumed(vm.restoreErrors) { error ->
        val message = when (error) {
            RestorePurchaseErrorType.NoActivePurchaseFound -> context.getString(R.string.share_cloaked_subscription_error)
            RestorePurchaseErrorType.Failure -> context.getString(R.string.share_cloaked_subscription_different_email_error)
        }
        snackbar.showSnackbar(message)
    }
    // A successful restore carries no payload, so it always shows the same fixed message.
    collectDestinationResumed(vm.restoreSuccess) {
        snackbar.showSnackbar(context.getString(R.string.share_cloaked_account_restored_purchase))
    }

    Scaffold(
        modifier = Modifier
            .background(Colors.Surface.surface)
            .systemBarsPadding(),
        topBar = {
            AppTopBar(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(id = R.string.preferences_section_subscription),
                onNavigationClick = { vm.onBackClicked() }
            )
        },
        containerColor = Colors.Surface.surface
    ) { padding ->
        Box(
            modifier = Modifier.padding(padding)
        ) {
            // All user actions are forwarded as lambdas, so SubscriptionSettingsContent never
            // touches the view model and can be previewed with plain state.
            SubscriptionSettingsContent(
                uiState = uiState,
                onManageClick = { vm.onManageSubscriptionClicked() },
                onRestoreClick = { vm.onRestoreSubscriptionClicked() },
                onSubscribeAgainClick = { vm.onSubscribeAgainClicked() }
            )
            // Declared after the content inside the Box, so the snackbar is drawn on top of it.
            StandardSnackbarHost(snackbar)
        }
    }

    // Placed outside the Scaffold, so the dialog is not affected by its padding.
    ProgressDialogWithFlow(vm.restoring)
}

@Composable
internal fun SubscriptionSettingsContent(
    uiState: SubscriptionSettingsUiState,
    onManageClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onSubscribeAgainClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val context = LocalContext.current
        Text(
            text = stringResource(id = R.string.share_cloaked_subscription),
            modifier = Modifier.padding(horizontal = SectionPadding.dp),
            style = TextStyles.subtitle1,
            color = Colors.Primary.primary,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Chooses the plan line by subscription type: a paid plan shows its name with the store in
        // brackets, e.g. plan "Yearly" on GooglePlay gives "Yearly (Play Store)", and any type not
        // listed falls to the unknown text.
        val planText = when (val sub = uiState.subscription) {
            is UserSubscription.Paid -> {
                // These store labels are fixed literals, not string resources, so they are the
                // same in every locale.
                val source = when (sub.info.platform) {
                    SubscriptionPlatform.Stripe -> "Stripe"
                    SubscriptionPlatform.PayPal -> "PayPal"
                    SubscriptionPlatform.AppStore -> "App Store"
                    SubscriptionPlatform.GooglePlay -> "Play Store"
                    SubscriptionPlatform.Unknown -> "Unknown"
                }
                "${sub.info.subscriptionPlanName} ($source)"
            }

            is UserSubscription.Canceled -> {
                // The expiry instant is shifted to the device's zone before taking the date, so
                // the shown day matches local time rather than UTC.
                val expDate = sub.expiresAt.toSystemLocalDateTime().toLocalDate()
                context.getString(R.string.share_cloaked_subscription_cancelled, formatFullDate(expDate))
            }

            is UserSubscription.Expired -> context.getString(R.string.share_cloaked_subscription_expired)
            is UserSubscription.New -> {
                // A new account counts as on trial only while the trial is active; once it lapses
                // it shows the same text as an expired subscription.
                if (sub.isFreeTrialActive)
                    context.getString(R.string.share_cloaked_subscription_free_trial)
                else
                    context.getString(R.string.share_cloaked_subscription_expired)
            }

            else -> context.getString(R.string.share_cloaked_subscription_unknown)
        }
        // The line limit is lifted, so a long plan name or cancellation message is not cut off.
        LabelOnlySettingsItem(value = planText, maxLines = Int.MAX_VALUE)

        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(id = R.string.share_cloaked_subscription_warning),
            modifier = Modifier.padding(horizontal = SectionPadding.dp),
            color = Colors.Primary.primary,
            style = TextStyles.subtitle1
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The manage entry and its trailing spacer only appear for an active subscription.
        if (uiState.isActive) {
            LabelWithTrailingIconSettingsItem(
                value = stringResource(id = R.string.share_cloaked_subscription_manage),
                icon = Icons.AutoMirrored.Filled.OpenInNew,
                onClick = onManageClick
            )
            Spacer(modifier = Modifier.height(16.dp))
        }

        // info is nullable, so a subscription without info, like the Unknown platform, gives no
        // hint text and the block below is skipped.
        val platformTextId = uiState.subscription.info?.platform?.let { platform ->
            when (platform) {
                SubscriptionPlatform.Stripe -> R.string.share_cloaked_subscription_payment_card_cta
                SubscriptionPlatform.PayPal -> R.string.share_cloaked_subscription_paypal_cta
                SubscriptionPlatform.AppStore -> R.string.share_cloaked_subscription_apple_cta
                SubscriptionPlatform.GooglePlay -> R.string.share_cloaked_subscription_google_cta
                SubscriptionPlatform.Unknown -> null
            }
        }
        if (platformTextId != null) {
            Text(
                text = stringResource(platformTextId),
                modifier = Modifier.padding(horizontal = SectionPadding.dp),
                color = Colors.Primary.primary,
                style = TextStyles.subtitle2
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The flags below are checked independently, so more than one action can appear if the
        // state sets several of them.
        if (uiState.isNewOrExpired) {
            RestoreSubscriptionButton(onRestoreClick)
            Spacer(modifier = Modifier.height(16.dp))
        }
        if (uiState.isUnknown) {
            // The chat view model is only obtained when this branch is taken, and openSupportChat
            // needs the context to start the chat.
            val viewModel = hiltViewModel<ZendeskChatViewModel>()
            LabelWithTrailingIconSettingsItem(
                value = stringResource(R.string.share_cloaked_subscription_expired_support),
                icon = Icons.AutoMirrored.Outlined.ContactSupport,
                onClick = { viewModel.openSupportChat(context) }
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        if (uiState.isExpired) {
            SubscribeAgainButton(onSubscribeAgainClick)
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
private fun RestoreSubscriptionButton(
    onClick: () -> Unit
) {
    // No icon is passed here, unlike the manage entry, so this item uses whatever the component
    // does without one.
    LabelWithTrailingIconSettingsItem(
        value = stringResource(id = R.string.share_cloaked_subscription_restore_purchase),
        onClick = onClick
    )
    Spacer(modifier = Modifier.height(10.dp))
    Text(
        text = stringResource(id = R.string.share_cloaked_subscription_restore_purchase_description),
        modifier = Modifier.padding(horizontal = SectionPadding.dp),
        style = TextStyles.subtitle2
    )
}

@Composable
private fun SubscribeAgainButton(
    onClick: () -> Unit
) {
    LabelWithTrailingIconSettingsItem(
        value = stringResource(id = R.string.share_cloaked_subscription_subscribe_again),
        onClick = onClick
    )
}

@Preview
@Composable
private fun SubscriptionSettingsContentPreview() {
    AppTheme {
        // Uses UserSubscription.Unknown, which passes through the else branch of the plan text and
        // has no platform hint.
        SubscriptionSettingsContent(
            uiState = SubscriptionSettingsUiState(UserSubscription.Unknown),
            onManageClick = {},
            onRestoreClick = {},
            onSubscribeAgainClick = {}
        )
    }
}

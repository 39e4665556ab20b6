/*
 * Renders the subscription paywall. A screen-level composable gets the view model through Hilt,
 * collects its paywall and promo-code states, and turns its one-off events into snackbars or a
 * toast. The stateless content composable picks one of three branches from the state: skeleton
 * placeholders while loading, an error row with retry, or the package list with purchase and
 * restore buttons. It forwards each user action to the view model through its PaywallActions
 * interface. Package cards animate their border when the selection changes, and the promo-code
 * section appears only when the state reports an incomplete package.
 */
package app.android.cloaked.features.paywall

import android.content.Context
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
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
import app.android.cloaked.features.design.components.PrimaryButton
import app.android.cloaked.features.design.components.ProgressDialog
import app.android.cloaked.features.design.components.SecondaryStyleButton
import app.android.cloaked.features.design.components.UnderlinedTextButton
import app.android.cloaked.features.design.components.TwoButtonSnackbarHost
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.settings.account.subscription.RestorePurchaseErrorType
import app.android.cloaked.subscriptions.ProductId
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.compose.screenContent
import app.android.cloaked.utils.ui.ext.showToast

/**
 * Entry composable. It owns the snackbar host state, which is remembered so it survives
 * recomposition, and shares it between the event collectors and the host drawn in the Box.
 */
@Composable
internal fun PaywallScreen() {
    val paywallViewModel: PaywallViewModel = hiltViewModel()
    val paywallUiState by paywallViewModel.uiState.collectStateDestinationStarted()
    val promoCodeUiState by paywallViewModel.promoCodeUiState.collectStateDestinationStarted()

    val twoButtonSnackbarHostState = remember { SnackbarHostState() }
    // The context is captured here because the event handlers below run outside composition, where
    // stringResource cannot be called, so strings are resolved with getString instead.
    val context = LocalContext.current

    paywallViewModel.purchaseFailedEvent.collectDestinationResumed {
        twoButtonSnackbarHostState.showSnackbar(
            message = context.getString(R.string.pro_purchase_failed),
        )
    }

    paywallViewModel.restorePurchaseErrorEvent.collectDestinationResumed {
        // Only Failure maps to the failure text; every other error type falls back to the
        // not-found message.
        val messageRes = when (it) {
            RestorePurchaseErrorType.Failure ->
                R.string.pro_purchase_restoration_failed
            else ->
                R.string.pro_purchase_restoration_not_found
        }
        twoButtonSnackbarHostState.showSnackbar(
            message = context.getString(messageRes),
        )
    }

    // Each event value becomes the format argument of the limited-offer message and is shown as a
    // toast rather than through the snackbar host.
    paywallViewModel.toastEvent.collectDestinationResumed {
        context.getString(
            R.string.pro_paywall_limited_offer_msg,
            it
        ).showToast(context)
    }

    // Box draws its children in order, so the snackbar host and progress dialog are placed above
    // the paywall content.
    Box(
        modifier = Modifier
            .background(Colors.Surface.surface)
    ) {
        // The view model is passed as the actions object, so it must implement PaywallActions; the
        // content composable keeps no state of its own.
        PaywallContent(paywallViewModel, paywallUiState, promoCodeUiState)
        TwoButtonSnackbarHost(twoButtonSnackbarHostState)
        ProgressDialog(paywallViewModel.progressDialogState)
    }
}

/**
 * All branching comes from the two states. isLoading is checked before loadingError, so when a
 * retry sets loading while the old error is still present, the skeleton is shown rather than the
 * error row.
 */
@Composable
private fun PaywallContent(
    actions: PaywallActions,
    uiState: PaywallUiState,
    promoCodeUiState: PromoCodeUiState,
) {
    Column(
        modifier = Modifier
            .screenContent()
            .navigationBarsPadding(),
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.pro_purchase_choose_subscription),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            style = TextStyles.title,
        )
        Spacer(modifier = Modifier.height(24.dp))

        if (uiState.isLoading) {
            LoadingIndicator()
        } else if (uiState.loadingError != null) {
            LoadingError(actions::onRetryLoadingClicked)
        } else {
            SubscriptionPackages(
                uiState.subscriptionPackages,
                uiState.selectedPackageId,
                actions::onPackageSelected,
            )
            // The promo-code entry reuses the same activate action as the purchase button, so both
            // paths submit through one handler.
            if (uiState.hasIncompletePackage) {
                Spacer(modifier = Modifier.height(16.dp))
                PromoCodeDivider()
                Spacer(modifier = Modifier.height(16.dp))
                EnterPromoCodeUi(actions::onPromoCodeInputChanged, actions::onActivateSubscriptionClicked, promoCodeUiState)
            }
            Spacer(modifier = Modifier.height(24.dp))
            val isPromoCodeEmpty = promoCodeUiState.currentInput.isNotEmpty()
            // Either a selected package or a submittable promo code enables the button. For
            // example, with no package and an input the state cannot yet submit, the button stays
            // disabled.
            val activateSubscriptionActive = uiState.selectedPackageId != null || promoCodeUiState.canSubmit
            PurchaseButton(uiState.isNotLoading, isPromoCodeEmpty, activateSubscriptionActive, actions::onActivateSubscriptionClicked)
            Spacer(modifier = Modifier.height(8.dp))
            RestoreSubscriptionButton(onClick = actions::onRestoreSubscriptionClicked)
        }
        // This bottom spacer follows all three branches, so loading, error and loaded layouts
        // share the same trailing gap.
        Spacer(modifier = Modifier.height(32.dp))
    }
}


/**
 * Shown when loading fails; retry is delegated entirely to the caller.
 */
@Composable
private fun LoadingError(
    onRetry: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 48.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.pro_purchase_loading_error),
            style = TextStyles.body,
        )

        // The weighted spacer takes all leftover width, pushing the retry button to the row's end
        // whatever the message length.
        Spacer(modifier = Modifier.weight(1f))

        SecondaryStyleButton(
            stringResource(R.string.settings_subscription_try_again),
            onClick = onRetry,
        )
    }
}

/**
 * Two placeholders stand in for package cards while loading. SkeletonLoader uses the same 10dp
 * rounded shape and unselected border colour as SubscriptionPackageItem, and the trailing 48dp
 * keeps space below them.
 */
@Composable
private fun LoadingIndicator() {
    Column(
        modifier = Modifier.padding(horizontal = 24.dp),
    ) {
        SkeletonLoader()
        Spacer(modifier = Modifier.height(8.dp))
        SkeletonLoader()
        Spacer(modifier = Modifier.height(48.dp))
    }
}

/**
 * Two flags select one of four labels. For example, promo entered without a trial gives the
 * subscribe-with-promo text, and neither flag gives the plain subscribe text. isEnabled affects
 * only clickability and styling, never the label.
 */
@Composable
private fun PurchaseButton(
    isPromoCodeEntered: Boolean,
    isTrialAvailable: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit,
) {
    val text = if (isPromoCodeEntered) {
        if (isTrialAvailable)
            stringResource(R.string.pro_purchase_start_free_trial_promocode)
        else
            stringResource(R.string.pro_purchase_subscribe_promocode)
    } else {
        if (isTrialAvailable)
            stringResource(R.string.pro_purchase_start_free_trial)
        else
            stringResource(R.string.pro_purchase_subscribe)
    }
    PrimaryButton(
        text = text,
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        enabled = isEnabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = Colors.Brand.brandBlue,
            contentColor = Colors.Surface.surfaceLight,
        ),
    )
}

/**
 * Declared on ColumnScope so it can use align(CenterHorizontally), which means it can only be
 * called inside a Column.
 */
@Composable
private fun ColumnScope.RestoreSubscriptionButton(onClick: () -> Unit) {
    UnderlinedTextButton(
        modifier = Modifier.align(Alignment.CenterHorizontally),
        text = stringResource(R.string.pro_purchase_restore_subscription),
        onClick = onClick,
    )
}

@Composable
private fun SkeletonLoader() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        border = BorderStroke(1.dp, Colors.Primary.primaryDisabled),
    ) {
        // The Spacer is the Surface's only content, so its fixed 72dp height is what gives the
        // placeholder its size.
        Spacer(modifier = Modifier.height(72.dp))
    }
}

@Composable
private fun PromoCodeDivider() {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 40.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Divider(
            modifier = Modifier.weight(1f),
            color = Colors.Primary.primary,
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = stringResource(R.string.pro_promo_code),
            style = TextStyles.footnoteSmall,
            color = Colors.Primary.primary,
        )
        Spacer(modifier = Modifier.width(16.dp))
        Divider(
            modifier = Modifier.weight(1f),
            color = Colors.Primary.primary,
        )
    }
}

@Composable
private fun SubscriptionPackages(
    subscriptionPackages: List<SubscriptionPackageUiModel>,
    selectedPackageId: ProductId?,
    onPackageSelected: (String) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        for (subscriptionPackage in subscriptionPackages) {
            // A null selection highlights no card at all; otherwise each package whose id equals
            // the selected id is highlighted.
            val isSelected =
                selectedPackageId != null && subscriptionPackage.id == selectedPackageId
            // The callback receives the raw string from ProductId.value, not the ProductId itself.
            SubscriptionPackageItem(
                subscriptionPackage = subscriptionPackage,
                isSelected = isSelected,
                onClick = {
                    onPackageSelected(subscriptionPackage.id.value)
                },
            )
        }
    }
}

/**
 * Card for one package. Taps are reported upward, and the selected look depends only on
 * isSelected.
 */
@Composable
private fun SubscriptionPackageItem(
    subscriptionPackage: SubscriptionPackageUiModel,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // One transition drives both border width and colour, so they animate together when isSelected
    // flips, from 1dp in the disabled colour to 2dp in the selected colour and back.
    val borderTransition = updateTransition(targetState = isSelected, label = "border_transition")
    val borderWidth by borderTransition.animateDp { selected -> if (selected) 2.dp else 1.dp }
    val borderColor by borderTransition.animateColor { selected ->
        if (selected) Colors.Primary.primarySelected else Colors.Primary.primaryDisabled
    }
    val context: Context = LocalContext.current

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        border = BorderStroke(borderWidth, borderColor)
    ) {
        // clickable comes before padding, so the whole padded area, not only the text, responds to
        // taps.
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 lets the title and price column take the width left over after the period
            // text and spacer.
            Column(modifier = Modifier.weight(1f)) {
                Row {
                    Text(
                        text = stringResource(subscriptionPackage.title),
                        style = TextStyles.body,
                    )
                    // The savings badge appears only when hasSavePercentage is true;
                    // savePercentage is formatted into the percentage string.
                    if (subscriptionPackage.hasSavePercentage) {
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = stringResource(
                                R.string.pro_purchase_savings_percentage,
                                subscriptionPackage.savePercentage
                            ),
                            modifier = Modifier
                                .background(Colors.Brand.brandHighlight, RoundedCornerShape(8.dp))
                                .padding(horizontal = 8.dp, vertical = 2.dp),
                            color = Colors.Primary.primaryOnBrand,
                            style = TextStyles.caption,
                        )
                    }
                }

                val originalPrice = subscriptionPackage.originalPrice
                val price = subscriptionPackage.price
                // Both values known: show the original price alongside the current one
                val priceText = if (originalPrice != null && price != null) {
                    context.getString(R.string.pro_purchase_price_with_original, originalPrice, price)
                } else if (price != null) {
                    context.getString(R.string.pro_purchase_price, price)
                } else {
                    ""
                }
                // An original price with no current price, or no price at all, leaves priceText
                // empty, and the Text is still placed with that empty string.
                Text(
                    text = priceText,
                    style = TextStyles.footnote,
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            // The first period type has its own wording, the others share one
            val periodRes = if (subscriptionPackage.subscriptionPeriod.ordinal == 0) {
                R.string.pro_purchase_period_initial
            } else {
                R.string.pro_purchase_period
            }
            // The period text takes the package price as its format argument directly, separately
            // from the priceText branches above.
            Text(
                text = context.getString(periodRes, subscriptionPackage.price),
                style = TextStyles.body,
            )
        }
    }
}

/**
 * Shows the purchase button with a promo code entered, no trial and enabled, so it renders the
 * subscribe-with-promo label above the restore link.
 */
@Preview
@Composable
private fun PaywallContentPreview() {
    AppTheme {
        Column {
            PurchaseButton(true, false, true) {}
            Spacer(modifier = Modifier.height(8.dp))
            RestoreSubscriptionButton {}
        }
    }
}

@Preview
@Composable
private fun PaywallLoadingContentPreview() {
    AppTheme {
        LoadingIndicator()
    }
}

/**
 * The retry callback is a no-op, so the button does nothing in this preview.
 */
@Preview
@Composable
private fun PaywallErrorContentPreview() {
    AppTheme {
        LoadingError(onRetry = {})
    }
}

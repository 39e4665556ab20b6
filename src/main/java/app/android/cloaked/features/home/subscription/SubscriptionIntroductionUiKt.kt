/*
 * Draws the subscription upsell bottom sheet. It shows a heading and explanation, then a card with
 * prices, an upgrade button and an optional early-bird countdown, then a list of pro features and
 * a skip button. SubscriptionIntroductionUi is the only function that reads the view model. It
 * turns the endTime and price flows into Compose state and passes plain values and callbacks down,
 * so the composables below hold no state except the countdown state that SubscribeSection
 * remembers. The system back gesture and the skip button both call the same onSkipClicked. The
 * JvmName annotation sets the class name that Java callers see for these top-level functions.
 */
@file:JvmName("SubscriptionIntroductionUiKt")

package app.android.cloaked.features.home.subscription

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.CraydientButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.utils.ui.compose.BackPressHandler
import app.android.cloaked.utils.ui.compose.collectStateActivityStarted
import java.time.LocalDateTime

@Composable
fun SubscriptionIntroductionUi() {
    // Hilt supplies the view model, and this one instance serves the back handler, both state
    // reads and both callbacks.
    val viewModel = hiltViewModel<SubscriptionIntroductionViewModel>()

    // Back is always intercepted while this sheet is composed and goes to the same skip handler as
    // the skip button.
    BackPressHandler(enabled = true, onBackPressed = viewModel::onSkipClicked)

    // Both values are read through .value on each recomposition. Either may be null, and the
    // children then leave out the part that depends on it.
    val countdownState = viewModel.endTimeState.collectStateActivityStarted()
    val pricesState = viewModel.pricesToShow.collectStateActivityStarted()

    // Only the top corners are rounded, which suits a sheet attached to the bottom edge.
    Surface(
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    ) {
        SubscriptionIntroductionBottomSheetContent(
            endTime = countdownState.value,
            prices = pricesState.value,
            onSkipClicked = viewModel::onSkipClicked,
            onSubscribeClicked = viewModel::onSubscribeClicked,
        )
    }
}

/**
 * This layout is stateless, driven only by its parameters and callbacks, so it can be shown with
 * fixed inputs.
 */
@Composable
fun SubscriptionIntroductionBottomSheetContent(
    endTime: LocalDateTime?,
    prices: SubscriptionPrices?,
    onSkipClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
) {
    // navigationBarsPadding keeps the skip button and footnote above the system navigation bar.
    Column(
        modifier = Modifier.navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BottomSheetDragHandle()

        // The same 24dp serves as the vertical gaps and as the side padding of the card and
        // footnote. ProFeaturesList hard-codes the same 24dp, so change both together.
        val horizontalAndBottomPadding = 24.dp
        Spacer(modifier = Modifier.height(horizontalAndBottomPadding))
        Text(
            text = stringResource(R.string.subscription_intro_upgrade_your_account),
            style = TextStyles.heading,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.subscription_intro_detailed_explanation),
            style = TextStyles.body,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(horizontalAndBottomPadding))

        // The Box only adds side padding, and the card inside fills whatever width remains.
        Box(
            modifier = Modifier.padding(horizontal = horizontalAndBottomPadding),
        ) {
            SubscribeSection(
                onSubscribeClicked = onSubscribeClicked,
                endTime = endTime,
                prices = prices,
            )
        }
        Spacer(modifier = Modifier.height(horizontalAndBottomPadding))

        ProFeaturesList()

        Spacer(modifier = Modifier.height(horizontalAndBottomPadding))

        Text(
            modifier = Modifier.padding(horizontal = horizontalAndBottomPadding),
            text = stringResource(id = R.string.subscribe_notInterestedInPro),
            style = TextStyles.footnote,
            textAlign = TextAlign.Center,
            color = Colors.Primary.PrimaryDisabled,
        )

        Spacer(modifier = Modifier.height(16.dp))
        SecondaryStackedButton(
            text = stringResource(id = R.string.general_skip),
            icon = Icons.AutoMirrored.Filled.ArrowForward,
            onClick = onSkipClicked,
        )

        // A small gap under the skip button, inside the navigation bar padding.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
fun SubscribeSection(
    onSubscribeClicked: () -> Unit,
    endTime: LocalDateTime?,
    prices: SubscriptionPrices?,
) {
    // Countdown state is only created when endTime is non-null. With a null endTime the countdown
    // text is omitted entirely.
    val countdownState = if (endTime != null) rememberEarlyBirdSaleCountdownState(endTime = endTime) else null
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = Colors.Primary.PrimaryOnDark,
        border = BorderStroke(1.dp, Colors.Primary.PrimaryBorder),
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Null prices hide only the price block. The upgrade button below is shown in every
            // case.
            if (prices != null) {
                SubscriptionPrices(prices = prices)
            }
            Spacer(modifier = Modifier.height(10.dp))
            SubscribeButton(onClick = onSubscribeClicked)

            // The countdown text is shown only while the state reports it is not finished, so it
            // can disappear on its own without endTime changing.
            if (countdownState != null && !countdownState.isFinished) {
                Spacer(modifier = Modifier.height(12.dp))
                // The localized countdown format is resolved here and passed down as a plain
                // string.
                EarlyBirdSaleCountdownText(
                    state = countdownState,
                    textStyle = TextStyles.captionMedium,
                    formatString = stringResource(id = R.string.earlyBirdSale_countdown),
                )
            }
        }
    }
}

@Composable
fun SubscribeButton(onClick: () -> Unit) {
    CraydientButton(
        placeholder = stringResource(id = R.string.general_upgrade),
        onClick = onClick,
    )
}

/**
 * This function shares its name with its parameter type SubscriptionPrices. Kotlin tells them
 * apart because one is a call and the other is a type.
 */
@Composable
fun SubscriptionPrices(prices: SubscriptionPrices) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // pricePerMonth is the format argument of general_onlyX. The yearly line below works the
        // same way with pricePerYear.
        Text(
            text = stringResource(id = R.string.general_onlyX, prices.pricePerMonth),
            style = TextStyles.heading,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(id = R.string.subscription_intro_yearly, prices.pricePerYear),
            style = TextStyles.caption,
        )
    }
}

@Composable
fun ProFeaturesList() {
    Column(
        modifier = Modifier.padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The five features appear in this fixed order. Adding one means adding a string resource
        // and another call here.
        ProFeaturesListItem(stringResource(R.string.subscribe_feature_rerollTweakEmail))
        ProFeaturesListItem(stringResource(R.string.subscribe_feature_rerollTweakPhone))
        ProFeaturesListItem(stringResource(R.string.subscribe_feature_extraFieldForNativeLogins))
        ProFeaturesListItem(stringResource(R.string.subscribe_feature_createCustomEntries))
        ProFeaturesListItem(stringResource(R.string.subscribe_feature_extraBackupCodes))
    }
}

@Composable
fun ProFeaturesListItem(text: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services read
        // only the text beside it.
        Icon(imageVector = Icons.Rounded.CheckCircle, contentDescription = null, tint = Colors.Success.success)
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = text, style = TextStyles.bodyMedium)
    }
}

/**
 * The preview renders the full screen, including the view model lookup, inside the app theme.
 */
@Preview
@Composable
fun SubscriptionIntroductionBottomSheetPreview() {
    cloakedTheme {
        SubscriptionIntroductionUi()
    }
}

/*
 * Draws two upgrade prompts for the home top area. One is a full-width navy strip showing the
 * early bird sale countdown, and the other is an upgrade button for free-trial users. Both only
 * report taps through onClick. The countdown state is created from the sale's end time and drawn
 * with a string resource format.
 */
package app.android.cloaked.features.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.CraydientButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.home.subscription.EarlyBirdSaleCountdownText
import app.android.cloaked.features.home.subscription.EarlyBirdSaleData
import app.android.cloaked.features.home.subscription.rememberEarlyBirdSaleCountdownState

/**
 * The strip above the home top bar while the early bird sale runs: the time left until the sale
 * ends; a tap opens the offer.
 */
@Composable
fun EarlyBirdSaleBanner(data: EarlyBirdSaleData, onClick: () -> Unit) {
    val countdownState = rememberEarlyBirdSaleCountdownState(data.endTime)
    // The background and clickable come before statusBarsPadding, so the navy colour and the tap
    // area also cover the status bar region. The 8 dp and 20 dp padding is then applied around the
    // text.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.Brand.brandNavy)
            .clickable(onClick = onClick)
            .statusBarsPadding()
            .padding(horizontal = 20.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        EarlyBirdSaleCountdownText(
            state = countdownState,
            textStyle = TextStyles.captionMedium,
            formatString = stringResource(id = R.string.earlyBirdSale_countdown),
        )
    }
}

/**
 * The home top bar's upgrade button for users on the free trial.
 */
@Composable
fun UpgradeFreeTrialButton(onClick: () -> Unit) {
    // The upgrade label comes from a string resource, and trailingIcon = null leaves the button
    // without an icon.
    CraydientButton(
        onClick = onClick,
        placeholder = stringResource(id = R.string.general_upgrade),
        trailingIcon = null,
    )
}

/*
 * Draws the autopay enrollment screen for one funding source and connects it to its view model.
 * AutopayEnrollmentUi gets the view model from Hilt and turns its error events into snackbar
 * messages. It also collects three states: the autopay agreement, the submitting flag and the
 * funding source. AutopayEnrollmentContent is stateless. It draws the values passed to it and
 * sends the toggle, next and terms taps back through AutopayEnrollmentActions. The preview renders
 * that content with fixed data and callbacks that do nothing.
 */
package app.android.cloaked.features.wallet.onboarding.autopay

import java.time.ZonedDateTime
import app.android.cloaked.domain.entities.cards.FundingSourceId
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator
import app.android.cloaked.features.design.components.StyledSwitch
import app.android.cloaked.features.design.components.UnderlinedTextButton
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.wallet.settings.WalletSettingsItemContainer
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun AutopayEnrollmentUi() {
    // hiltViewModel ties the view model to the nearest ViewModelStoreOwner, so recomposition gets
    // the same instance back.
    val vm: AutopayEnrollmentViewModel = hiltViewModel()
    // remember keeps one SnackbarHostState across recompositions, so a message already showing is
    // not dropped.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Each error is turned into text with the current context; showSnackbar suspends until the
    // message is dismissed or times out.
    vm.errorEvents.collectDestinationResumed {
        snackbarHostState.showSnackbar(it.toErrorMessage(context))
    }
    // Each delegated state is read during composition, so any change to it recomposes this
    // function.
    val autopayAgreed by vm.autopayAgreed.collectStateDestinationStarted()
    val submitting by vm.submitting.collectStateDestinationStarted()
    val fundingSource by vm.fundingSourceFlow.collectStateDestinationStarted()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // While the funding source is null, only the snackbar host is drawn; apply makes the
        // non-null source available as this.
        fundingSource?.apply {
            // The view model is passed as the actions, so it must implement
            // AutopayEnrollmentActions.
            AutopayEnrollmentContent(autopayAgreed, submitting, this, vm)
        }
        // Box stacks its children in declaration order, so the snackbar host is drawn on top of
        // the content.
        StandardSnackbarHost(snackbarHostState)
    }
}

/**
 * Holds no state of its own: it shows the given values, and every tap goes to actions. This lets
 * the preview drive it with fixed data.
 */
@Composable
fun AutopayEnrollmentContent(
    checked: Boolean,
    submitting: Boolean,
    fundingSource: FundingSource,
    actions: AutopayEnrollmentActions,
) {
    Surface {
        // systemBarsPadding comes before padding(24.dp), so the 24 dp is added inside the system
        // bar insets.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(48.dp))
            Image(
                painter = painterResource(R.drawable.img_subtract),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.height(48.dp))
            Text(
                text = stringResource(R.string.wallet_onboarding_auto_pay_title),
                textAlign = TextAlign.Center,
                style = TextStyles.headlineSmall,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The when is an argument expression and must be exhaustive, so a new
            // FundingSourceType fails to compile until it is mapped here.
            val accountType = stringResource(
                when (fundingSource.type) {
                    FundingSourceType.ACH -> R.string.common_bank_account
                    FundingSourceType.Credit -> R.string.funding_source_type_credit
                    FundingSourceType.Debit -> R.string.funding_source_type_debit
                },
            )
            // The arguments fill the subtitle's placeholders in this order: brand, account type,
            // last digits. Example: "Chase Bank", the bank account string, then the digits.
            val accountText = stringResource(
                R.string.wallet_onboarding_auto_pay_subtitle,
                fundingSource.brand,
                accountType,
                fundingSource.lastFourDigits,
            )
            Text(
                text = accountText,
                textAlign = TextAlign.Center,
                style = TextStyles.subtitle1,
                color = Colors.Primary.getPrimaryDisabled(),
            )
            Spacer(modifier = Modifier.height(48.dp))
            WalletSettingsItemContainer(null, {}) {
                // Inside the container, weight(1f) gives the label the width left after the spacer
                // and switch, which keeps the switch at the end.
                Text(
                    text = stringResource(R.string.wallet_onboarding_auto_pay_toggle),
                    style = TextStyles.captionLarge,
                    modifier = Modifier.weight(1f),
                )
                Spacer(modifier = Modifier.width(16.dp))
                // The switch shows only the checked value passed in, so it changes only when the
                // view model updates the agreement state.
                StyledSwitch(
                    checked = checked,
                    onCheckedChange = actions::onAutopayToggled,
                )
            }
            // In the full-height column this spacer takes all the leftover height, which pushes
            // the button and terms link to the bottom.
            Spacer(modifier = Modifier.weight(1f))
            // The submitting state decides whether the button shows its loading indicator.
            ButtonWithLoadingIndicator(
                modifier = Modifier.fillMaxWidth(1f),
                onClick = actions::onNextClicked,
                loading = submitting,
                text = stringResource(R.string.common_next),
            )
            Spacer(modifier = Modifier.height(12.dp))
            UnderlinedTextButton(
                text = stringResource(R.string.common_terms_and_conditions),
                onClick = actions::onTermsAndConditionsClicked,
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Renders the content in the app theme without a view model.
 */
@Composable
@Preview
private fun AutopayEnrollmentPreview() {
    AppTheme {
        // Setting submitting to true makes the preview show the button in its loading state.
        AutopayEnrollmentContent(
            checked = true,
            submitting = true,
            fundingSource = FundingSource(
                id = FundingSourceId(""),
                isAutopayEnabled = true,
                nickname = "",
                brand = "Chase Bank",
                lastFourDigits = "2221234",
                type = FundingSourceType.ACH,
                isPrimary = true,
                updatedAt = ZonedDateTime.now(),
                createdAt = ZonedDateTime.now(),
            ),
            actions = object : AutopayEnrollmentActions {
                // The callbacks do nothing because the preview only draws the screen.
                override fun onTermsAndConditionsClicked() {}
                override fun onAutopayToggled(checked: Boolean) {}
                override fun onNextClicked() {}
            },
        )
    }
}

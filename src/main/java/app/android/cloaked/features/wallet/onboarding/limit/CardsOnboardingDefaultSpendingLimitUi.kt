/*
 * Renders the onboarding screen where a user sets a default card spending limit and period. The
 * entry composable wires up two view models. SetSpendingLimitViewModel owns the typed amount and
 * chosen period and receives the keypad and period actions.
 * CardsOnboardingDefaultSpendingLimitViewModel saves the limit, emits errors and handles back.
 * Their state flows into a stateless content composable that lays out the top bar, an optional
 * lock image, the summary text, input field, period options, save button and keypad. Saving
 * combines the selected period with the parsed amount, and errors appear in a snackbar drawn over
 * the content.
 */
package app.android.cloaked.features.wallet.onboarding.limit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.cards.SpendingLimitSetting
import app.android.cloaked.domain.entities.cards.SpendingPeriod
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.withDensityScaledSize
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.wallet.spendinglimit.DigitsInputGrid
import app.android.cloaked.features.wallet.spendinglimit.SetSpendingLimitActions
import app.android.cloaked.features.wallet.spendinglimit.SetSpendingLimitUiState
import app.android.cloaked.features.wallet.spendinglimit.SetSpendingLimitViewModel
import app.android.cloaked.features.wallet.spendinglimit.SpendingLimitInputField
import app.android.cloaked.features.wallet.spendinglimit.SpendingPeriodOptions
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * This layout holds no state of its own. Every value arrives as a parameter, and every event
 * leaves through the two callbacks or the actions object.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CardsOnboardingDefaultSpendingLimitContent(
    uiState: SetSpendingLimitUiState,
    isSaving: Boolean,
    onSaveClicked: () -> Unit,
    onBackClicked: () -> Unit,
    actions: SetSpendingLimitActions,
) {
    Surface {
        BoxWithConstraints {
            // The constraints are in pixels, so they are converted with the current density before
            // comparing against a dp threshold. For example, 1080 px at density 2.0 becomes 540
            // dp.
            val maxWidth = with(LocalDensity.current) { constraints.maxWidth.toDp() }
            // The lock image is shown only when the available width exceeds 740 dp. At 540 dp it
            // is dropped and a spacer takes its place.
            val showTopBarIcon = maxWidth > 740.dp

            Column(
                modifier = Modifier.fillMaxSize().systemBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                StyledCenterAlignedTopBar(
                    stringResource(R.string.title_spending_limit_action_screen),
                    Icons.AutoMirrored.Filled.ArrowBack,
                    onBackClicked,
                )

                // Both branches use weight(1f), so either the image or the spacer absorbs the
                // leftover height and pushes the inputs and button below it. The image is also
                // capped at 120 dp tall.
                if (showTopBarIcon) {
                    Image(
                        painter = painterResource(R.drawable.lock),
                        contentDescription = null,
                        modifier = Modifier
                            .weight(1f)
                            .heightIn(max = 120.dp),
                    )
                } else {
                    Spacer(Modifier.weight(1f))
                }

                SpendingLimitDataInputs(uiState, actions)

                Spacer(Modifier.height(16.dp))
                // Save stays disabled until the typed input parses to a limit, which matches the
                // null check in the save callback.
                ButtonWithLoadingIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    onClick = onSaveClicked,
                    loading = isSaving,
                    enabled = uiState.parsedLimit != null,
                    text = stringResource(R.string.button_save),
                )
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}

@Composable
internal fun CardsOnboardingDefaultSpendingLimitUi() {
    // There are two separate view models here. This one handles saving, errors and back
    // navigation, while the next one holds the input state and takes keypad and period actions.
    val viewModel = hiltViewModel<CardsOnboardingDefaultSpendingLimitViewModel>()
    val actionHandler = hiltViewModel<SetSpendingLimitViewModel>()
    val uiState by collectStateDestinationStarted(actionHandler.uiState)
    val isSaving by collectStateDestinationStarted(viewModel.isSaving)
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Each item from errorEvents is named uiState in this lambda. It is turned into a localized
    // message using the current context and then shown in the snackbar.
    collectDestinationResumed(viewModel.errorEvents) { uiState ->
        snackbarHostState.showSnackbar(uiState.toErrorMessage(context))
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // On save, the currently selected period and parsed limit are bundled into a
        // SpendingLimitSetting. If parsedLimit is null, nothing is passed to saveSpendingLimit.
        CardsOnboardingDefaultSpendingLimitContent(
            uiState = uiState,
            isSaving = isSaving,
            onSaveClicked = {
                val spendingPeriod = uiState.selectedSpendingPeriod
                uiState.parsedLimit?.let { parsedLimit ->
                    viewModel.saveSpendingLimit(SpendingLimitSetting(spendingPeriod, parsedLimit))
                }
            },
            onBackClicked = viewModel::onBackClicked,
            actions = actionHandler,
        )

        // The snackbar host is declared after the content inside the Box, so it is drawn on top of
        // the screen.
        StandardSnackbarHost(snackbarHostState = snackbarHostState)
    }


}


/**
 * The summary text, amount field and period options share one 24 dp padded column. The digit
 * keypad is placed after that column, outside its padding.
 */
@Composable
private fun SpendingLimitDataInputs(
    state: SetSpendingLimitUiState,
    actionHandler: SetSpendingLimitActions,
) {
    Column(
        modifier = Modifier.padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(16.dp))
        // With a parsed limit, one string is chosen per period and filled with the limit's
        // format() result. Without one, the elvis branch shows the prompt to set a spending limit
        // instead.
        val spendingLimitText = state.parsedLimit?.run {
            when (state.selectedSpendingPeriod) {
                SpendingPeriod.Daily -> stringResource(
                    R.string.layout_spending_limit_text_per_day,
                    format()
                )

                SpendingPeriod.Weekly -> stringResource(
                    R.string.layout_spending_limit_text_per_week,
                    format()
                )

                SpendingPeriod.Monthly -> stringResource(
                    R.string.layout_spending_limit_text_per_month,
                    format()
                )

                // A fixed limit never resets, so it holds for all time.
                SpendingPeriod.Fixed -> stringResource(
                    R.string.layout_spending_limit_text_all_time,
                    format()
                )

                SpendingPeriod.OneTime -> stringResource(
                    R.string.spending_limit_one_time_format,
                    format()
                )
            }
        } ?: stringResource(
            R.string.layout_spending_limit_text_set_spending_limit
        )
        // The subtitle style is passed through withDensityScaledSize before use, rather than being
        // used as is.
        val textStyle = TextStyles.subtitle1.withDensityScaledSize()
        Text(
            text = spendingLimitText,
            textAlign = TextAlign.Center,
            style = textStyle,
        )
        Spacer(Modifier.height(24.dp))

        SpendingLimitInputField(state.currentSpendingLimitInput)
        Spacer(Modifier.height(16.dp))
        // Period changes are passed to the action handler. Both the selected option and the
        // summary text above read selectedSpendingPeriod from the same state.
        SpendingPeriodOptions(
            state.selectedSpendingPeriod,
            actionHandler::onPeriodSelected
        )

        Spacer(Modifier.height(16.dp))
    }

    // Key presses are not applied to the input field directly. They go to the action handler, and
    // the field shows whatever currentSpendingLimitInput the state holds afterwards.
    DigitsInputGrid(
        onDigitClicked = actionHandler::onDigitClicked,
        onDeleteDigitClicked = actionHandler::onDeleteDigitClicked,
        onEnterDotClicked = actionHandler::onEnterDotClicked,
    )
}

/**
 * The preview renders the full entry composable, view models included, inside the app theme.
 */
@Preview
@Composable
private fun CardsOnboardingDefaultSpendingLimitPreview() {
    cloakedTheme {
        CardsOnboardingDefaultSpendingLimitUi()
    }
}

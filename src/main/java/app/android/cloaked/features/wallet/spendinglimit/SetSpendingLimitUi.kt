/*
 * Builds a spending-limit entry sheet. SetSpendingLimitUi gets a Hilt view model, reads its
 * uiState and isSaving flows as Compose state, and shows each emitted error in a snackbar. It
 * passes that state, with the view model acting as SetSpendingLimitActions, into the stateless
 * SetSpendingLimitContent. Keypad, period and save taps go back to the view model through those
 * actions. The screen is then redrawn from whatever state the view model emits next.
 */
package app.android.cloaked.features.wallet.spendinglimit

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.cards.SpendingPeriod
import app.android.cloaked.features.design.components.AutoSizeConstraint
import app.android.cloaked.features.design.components.AutoSizeText
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.design.themes.withDensityScaledSize
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * Stateless layout, stacked top to bottom: a summary line, the raw input, the period chips, the
 * digit keypad and an optional save button. It reads only its parameters, so it can be driven by
 * any SetSpendingLimitActions and uiState.
 */
@Composable
fun SetSpendingLimitContent(
    uiState: SetSpendingLimitUiState,
    isSaving: Boolean,
    actions: SetSpendingLimitActions,
) {
    val context = LocalContext.current
    // The outer column pads for the navigation bar so the bottom save button stays clear of it.
    // The inner column adds 24dp side padding, which the keypad below deliberately sits outside
    // of, so the keypad spans the full width.
    Column(modifier = Modifier.navigationBarsPadding()) {
        Column(modifier = Modifier.padding(horizontal = 24.dp)) {
            BottomSheetDragHandle()

            Spacer(modifier = Modifier.height(8.dp))
            Text(stringResource(2131954070), style = TextStyles.labelSmall)
            Spacer(modifier = Modifier.height(16.dp))
            // A null parsedLimit shows the fixed fallback string whatever the period. Otherwise
            // the period picks a format string filled with the formatted amount; for example,
            // Weekly uses 2131954068. The when has no else branch, so it must name every
            // SpendingPeriod, and a new period needs a string here and in
            // SpendingPeriodOptionItem.
            Text(
                text = uiState.parsedLimit?.format()?.let { formattedAmount ->
                    when (uiState.selectedSpendingPeriod) {
                        SpendingPeriod.Daily -> context.getString(2131954063, formattedAmount)
                        SpendingPeriod.Weekly -> context.getString(2131954068, formattedAmount)
                        SpendingPeriod.Monthly -> context.getString(2131954066, formattedAmount)
                        SpendingPeriod.OneTime -> context.getString(2131954067, formattedAmount)
                        SpendingPeriod.Fixed -> context.getString(2131954065, formattedAmount)
                    }
                } ?: context.getString(2131954064),
                color = Colors.Primary.primaryDisabled,
                style = TextStyles.captionLarge,
            )

            Spacer(modifier = Modifier.height(24.dp))
            // Shows the raw input string rather than parsedLimit, so the text appears exactly as
            // the keypad actions have built it so far.
            SpendingLimitInputField(currentInput = uiState.currentSpendingLimitInput)

            Spacer(modifier = Modifier.height(16.dp))
            SpendingPeriodOptions(
                selectedSpendingPeriod = uiState.selectedSpendingPeriod,
                onSpendingPeriodSelected = actions::onPeriodSelected,
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
        // Each keypad tap goes straight to a bound method reference on actions. The keypad keeps
        // no input state of its own.
        DigitsInputGrid(
            onDigitClicked = actions::onDigitClicked,
            onDeleteDigitClicked = actions::onDeleteDigitClicked,
            onEnterDotClicked = actions::onEnterDotClicked,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // When hasValidLimit is false, the button is left out of the composition rather than
        // disabled. While isSaving is true, it shows its loading indicator in place of a plain
        // label.
        if (uiState.hasValidLimit) {
            ButtonWithLoadingIndicator(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                onClick = actions::onSaveClicked,
                loading = isSaving,
                enabled = true,
                text = stringResource(2131954069),
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Composable
fun SetSpendingLimitUi() {
    val viewModel = hiltViewModel<SetSpendingLimitViewModel>()
    // Property delegation makes each read of uiState or isSaving a state read, so a new emission
    // recomposes this function.
    val uiState by viewModel.uiState.collectStateDestinationStarted()
    val isSaving by viewModel.isSaving.collectStateDestinationStarted()

    // remember keeps one SnackbarHostState across recompositions, so a queued or visible snackbar
    // is not lost when state changes.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Each error is turned into text with the current context. showSnackbar suspends until the
    // snackbar is dismissed or times out.
    viewModel.errors.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(error.toErrorMessage(context))
    }

    // Caps the sheet at 400dp wide and rounds only the top corners, giving a bottom-sheet shape.
    Surface(
        modifier = Modifier.widthIn(max = 400.dp),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    ) {
        // SnackbarHost is declared after the content, so the Box draws it on top of the content.
        Box {
            // Passing the view model as actions means it must implement SetSpendingLimitActions.
            SetSpendingLimitContent(
                uiState = uiState,
                isSaving = isSaving,
                actions = viewModel,
            )

            SnackbarHost(hostState = snackbarHostState)
        }
    }
}

@Composable
fun SpendingLimitInputField(currentInput: String) {
    Surface(
        modifier = Modifier.fillMaxWidth(1f),
        shape = RoundedCornerShape(24.dp),
        color = Colors.Primary.getPrimaryFaint(),
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = Icons.Filled.MonetizationOn,
                contentDescription = null,
            )
            // The weighted spacer takes all leftover width, pushing the amount and the fixed USD
            // suffix to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = currentInput,
                style = TextStyles.headlineSmall.withDensityScaledSize(),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "USD",
                color = Colors.Primary.primarySoft,
                style = TextStyles.headlineSmall.withDensityScaledSize(),
            )
        }
    }
}

/**
 * A chip for one period. RoundedCornerShape(50) rounds corners by 50 percent, which makes each
 * square chip a circle. Only the fill and text colour depend on selected; the primary-coloured
 * border is always drawn.
 */
@Composable
fun SpendingPeriodOptionItem(
    modifier: Modifier,
    period: SpendingPeriod,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Surface(
        modifier = modifier,
        onClick = onClick,
        shape = RoundedCornerShape(50),
        color = when {
            selected -> Colors.Primary.getPrimary()
            else -> Colors.Surface.getSurface()
        },
        border = BorderStroke(1.dp, Colors.Primary.getPrimary()),
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // AutoSizeText with a width constraint and maxLines 1 fits each period label on one
            // line within the chip's width, minus 4dp padding per side.
            AutoSizeText(
                modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 4.dp),
                text = stringResource(
                    when (period) {
                        SpendingPeriod.Daily -> 2131954109
                        SpendingPeriod.Weekly -> 2131954113
                        SpendingPeriod.Monthly -> 2131954111
                        SpendingPeriod.OneTime -> 2131954112
                        SpendingPeriod.Fixed -> 2131954110
                    },
                ),
                style = TextStyles.footnoteBold,
                color = Colors.Primary.getPrimary(selected),
                maxLines = 1,
                textAlign = TextAlign.Center,
                constraint = AutoSizeConstraint.Width(),
            )
        }
    }
}

/**
 * Each chip takes an equal weight and a 1:1 aspect ratio, so five equal squares share the row.
 * Inside the 400dp sheet with 24dp side padding, the row is 352dp wide. Subtracting four 8dp gaps
 * leaves 320dp, so each chip is 64dp square.
 */
@Composable
fun SpendingPeriodOptions(selectedSpendingPeriod: SpendingPeriod, onSpendingPeriodSelected: (period: SpendingPeriod) -> Unit) {
    Row(
        modifier = Modifier.widthIn(max = 500.dp).fillMaxWidth(1f),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // This list fixes the chip order. A chip is marked selected by equality with
        // selectedSpendingPeriod, so a period missing from the list can never appear selected.
        listOf(
            SpendingPeriod.Daily,
            SpendingPeriod.Weekly,
            SpendingPeriod.Monthly,
            SpendingPeriod.OneTime,
            SpendingPeriod.Fixed,
        ).forEach { period ->
            SpendingPeriodOptionItem(
                modifier = Modifier.weight(1f).aspectRatio(1f),
                period = period,
                selected = period == selectedSpendingPeriod,
                onClick = { onSpendingPeriodSelected(period) },
            )
        }
    }
}

/**
 * Previews the full screen, view model lookup included, inside cloakedTheme.
 */
@Preview
@Composable
private fun SetSpendingLimitPreview() {
    cloakedTheme {
        SetSpendingLimitUi()
    }
}

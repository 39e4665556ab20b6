/*
 * Shows the detail view of one funding source and forwards every user action to its view model.
 * `FundingSourceDetailUi` collects the view model's state flows and shows a snackbar with a fixed
 * message for each emission on its three error streams. It then hands plain values to
 * `FundingSourceDetailContent`, which lays out the header, the nickname row, the autopay switch
 * and the optional edit and make-primary buttons. The content keeps only one piece of local state,
 * whether the nickname editor is open; everything else comes from the view model through
 * `FundingSourceDetailActions`.
 */
package app.android.cloaked.features.wallet.fundingsource.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.PlainTextField
import app.android.cloaked.features.design.components.SecondaryStyleButton
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.components.StyledSwitch
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.wallet.fundingsource.FundingSourceUiModel
import app.android.cloaked.features.wallet.fundingsource.FundingSourcePrimaryBadge
import app.android.cloaked.features.wallet.fundingsource.iconFor
import app.android.cloaked.features.wallet.settings.WalletSettingsItemContainer
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * Nothing but the snackbar host is drawn until `uiState` holds a model. The host is declared after
 * the content in the same `Box`, so snackbars draw above it.
 */
@Composable
fun FundingSourceDetailUi() {
    val viewModel = hiltViewModel<FundingSourceDetailViewModel>()
    // `uiModel`, `autopayEnabled` and `isLoading` are collected only while the destination is
    // started. Recomposition follows each new value.
    val uiModel by viewModel.uiState.collectStateDestinationStarted()
    val autopayEnabled by viewModel.autopayState.collectStateDestinationStarted()
    val isLoading by viewModel.primaryInProgress.collectStateDestinationStarted()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }

    // Each error stream maps to one fixed string, so an emission's payload is never shown.
    // `showSnackbar` suspends until the snackbar is dismissed.
    viewModel.autopayErrors.collectDestinationResumed {
        snackbarHostState.showSnackbar(context.getString(R.string.autopay_no_association_error))
    }

    viewModel.primaryErrors.collectDestinationResumed {
        snackbarHostState.showSnackbar(context.getString(R.string.set_primary_error))
    }

    viewModel.nicknameErrors.collectDestinationResumed {
        snackbarHostState.showSnackbar(context.getString(R.string.nickname_update_generic_error))
    }

    Surface(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxSize()) {
            uiModel?.let {
                // The view model is passed as `actions`, so it must implement
                // `FundingSourceDetailActions`. Every click in the content ends up as a view-model
                // call.
                FundingSourceDetailContent(
                    model = it,
                    autopayEnabled = autopayEnabled,
                    isLoading = isLoading,
                    actions = viewModel,
                    canSwitchFundingSource = viewModel.hasSourceId
                )
            }
            SnackbarHost(hostState = snackbarHostState)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FundingSourceDetailContent(
    model: FundingSourceUiModel,
    autopayEnabled: Boolean,
    isLoading: Boolean,
    canSwitchFundingSource: Boolean,
    actions: FundingSourceDetailActions
) {
    // Held with `remember`, not `rememberSaveable`, so an open editor closes again after a
    // configuration change or process recreation.
    var isEditingNickname by remember { mutableStateOf(false) }

    // Tapping outside the nickname editor closes it
    Column(
        modifier = Modifier
            .clickable { isEditingNickname = false }
    ) {
        StyledCenterAlignedTopBar(
            title = "",
            navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
            onNavigationClick = actions::onBackClicked
        )

        Column(modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp)) {
            Header(model = model)
            // The wrapper closes the editor before forwarding the text. The editor hides even when
            // the update later fails; that failure appears only as the nickname snackbar.
            EditNickname(
                isEditingNickname = isEditingNickname,
                onEditClicked = { isEditingNickname = true },
                nickname = model.nickname,
                updateNickname = {
                    isEditingNickname = false
                    actions.updateNickname(it)
                }
            )

            Spacer(modifier = Modifier.height(8.dp))
            AutopayToggle(enabled = autopayEnabled, onToggle = actions::onAutopayToggled)
            Spacer(modifier = Modifier.height(32.dp))

            // The edit button and its spacing are shown only when the view model reports a source
            // id, so the layout shifts by one button plus 24dp.
            if (canSwitchFundingSource) {
                SecondaryStyleButton(
                    placeholder = stringResource(id = R.string.funding_source_detail_edit),
                    onClick = actions::onEditClicked,
                    modifier = Modifier.fillMaxWidth()
                )

                Spacer(modifier = Modifier.height(24.dp))
            }

            // A source that is already primary gets no make-primary button. Otherwise the button
            // shows a spinner while `primaryInProgress` is true.
            if (!model.isPrimary) {
                ButtonWithLoadingIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = actions::onSetAsPrimaryClicked,
                    loading = isLoading,
                    text = stringResource(id = R.string.make_primary)
                )

                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}

@Composable
private fun Header(model: FundingSourceUiModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is decorative, so it has no content description. The display name and masked
        // label below it carry the meaning.
        Icon(modifier = Modifier.size(40.dp), imageVector = model.type.iconFor(), contentDescription = null)
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = model.displayName, style = TextStyles.labelSmall)
        Spacer(modifier = Modifier.height(8.dp))
        // The masked label needs a `Context` to build its text, so the current one is read here
        // during composition.
        Text(text = model.toMaskedLabel(LocalContext.current), style = TextStyles.subtitle2)

        if (model.isPrimary) {
            Spacer(modifier = Modifier.height(8.dp))
            FundingSourcePrimaryBadge()
        }
    }
}

@Composable
private fun EditNickname(
    isEditingNickname: Boolean,
    onEditClicked: () -> Unit,
    nickname: String,
    updateNickname: (String) -> Unit
) {
    // `IntrinsicSize.Min` gives the `Box` the height of the settings row. The overlay `Surface`
    // uses `fillMaxHeight`, so it covers exactly that row rather than growing.
    Box(modifier = Modifier.height(IntrinsicSize.Min)) {
        WalletSettingsItemContainer(null, {}) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = stringResource(id = R.string.funding_source_nickname_label), style = TextStyles.captionLarge)
                // With an empty nickname only the label is drawn, so the row gets shorter and the
                // overlay shrinks with it.
                if (nickname.isNotEmpty()) {
                    Text(
                        text = nickname,
                        color = Colors.Primary.primary,
                        style = TextStyles.footnote
                    )
                }
            }
            Spacer(modifier = Modifier.width(8.dp))
            PrimaryStyleButton(
                text = stringResource(id = R.string.funding_source_nickname_edit_hint),
                onClick = onEditClicked
            )
        }
        // The editor is stacked over the row in the same `Box` instead of replacing it. The
        // underlying row keeps its size and the fade only changes what sits on top.
        AnimatedVisibility(visible = isEditingNickname, enter = fadeIn(), exit = fadeOut()) {
            // The draft is keyed on `nickname`, so a new value from the view model resets it. The
            // content is disposed after the fade-out, so reopening the editor starts again from
            // the current nickname rather than the abandoned draft.
            val modifiedNickname = remember(nickname) { mutableStateOf(nickname) }
            Surface(
                modifier = Modifier.fillMaxHeight(),
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(width = 1.dp, color = Colors.Primary.accent()),
                color = Colors.Primary.accent(true)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each keystroke updates only the local draft. Nothing reaches the view model
                    // until OK is pressed.
                    PlainTextField(
                        value = modifiedNickname.value,
                        onValueChange = { modifiedNickname.value = it },
                        modifier = Modifier.weight(1f),
                        textStyle = TextStyles.labelLarge,
                        singleLine = true
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    PrimaryStyleButton(
                        text = stringResource(id = R.string.funding_source_nickname_OK),
                        onClick = { updateNickname(modifiedNickname.value) }
                    )
                }
            }
        }
    }
}

@Composable
private fun AutopayToggle(enabled: Boolean, onToggle: (Boolean) -> Unit) {
    // The switch holds no state of its own. It shows `enabled` as collected from `autopayState`,
    // so a tap changes the switch only once the view model publishes a new value.
    WalletSettingsItemContainer(null, {}) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = stringResource(id = R.string.auto_card_load_settings_auto_pay_title), style = TextStyles.captionLarge)
            Text(
                text = stringResource(id = R.string.auto_card_load_settings_auto_pay_subtitle),
                color = Colors.Primary.primary,
                style = TextStyles.footnote
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        // `onToggle` receives the requested new checked value. For example, tapping while
        // `enabled` is false calls it with true.
        StyledSwitch(checked = enabled, onCheckedChange = onToggle)
    }
}

@Preview
@Composable
private fun FundingSourceDetailPreview() {
    cloakedTheme {
    }
}

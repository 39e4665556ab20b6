/*
 * Builds the Compose screen for adding a recovery phone number and listing the recovery phones
 * already saved. AddPhoneRecoveryScreen gets a Hilt view model, sends its one-shot events to a
 * toast or to a shared snackbar host, and wraps everything in a scaffold that opens bottom sheets
 * on request. The same view model is passed to RecoveryPhonesDetailContent in three roles:
 * actions, states and verification actions. That content reads three state flows, shows an entry
 * field for the number, and fills a lazy list with verified and unverified sections through
 * phonesRecoveryListUI. A preview drives the same content with a fake view model.
 */
package app.android.cloaked.features.settings.recovery.add.phone

import androidx.compose.material3.ExperimentalMaterial3Api
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.DefaultSnackbar
import app.android.cloaked.features.design.components.FloatingLabelPhoneNumberField
import app.android.cloaked.features.design.components.FloatingLabelSettingsItem
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.SectionPadding
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.settings.recovery.add.common.AddRecoveryInfoTrailingView
import app.android.cloaked.features.settings.recovery.add.common.AddPhoneRecoveryBottomSheetContent
import app.android.cloaked.utils.ui.compose.PreviewWrapper
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddPhoneRecoveryScreen() {

    val context = LocalContext.current

    val viewModel: RecoveryPhoneDetailViewModel = hiltViewModel()
    val snackbarHostState = remember { SnackbarHostState() }

    // Keying remember on the flow keeps the scaffold subscribed to one flow instance across
    // recompositions, and changes it only if the view model exposes a different flow.
    val bottomSheetEvents = remember(viewModel.bottomSheetEvents) { viewModel.bottomSheetEvents }

    // The three event streams are collected with collectDestinationResumed. Resource-id messages
    // become a long toast, and plain messages and request errors both go to the one snackbar host.
    viewModel.messageResIdEvents.collectDestinationResumed { message ->
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    viewModel.messageEvents.collectDestinationResumed { message ->
        snackbarHostState.showSnackbar(
            message = message
        )
    }

    // A request error carries no ready text, so it is turned into a message with the current
    // context before it is shown.
    viewModel.requestErrorEvents.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(error.toErrorMessage(context))
    }

    // The scaffold opens sheets from bottomSheetEvents. Each sheet's content gets the event params
    // plus the view model twice, once for each role AddPhoneRecoveryBottomSheetContent expects.
    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = bottomSheetEvents,
        sheetContent = { params ->
            AddPhoneRecoveryBottomSheetContent(params, viewModel, viewModel)
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState, snackbar = DefaultSnackbar) }
    ) {
        // The view model is passed three times because it serves as the actions, states and
        // verification actions interfaces at once.
        RecoveryPhonesDetailContent(viewModel, viewModel, viewModel)
    }
}

@Composable
private fun HeaderInfo(comingFromMFA: Boolean) {
    val modifier = Modifier.fillMaxWidth()
    // In the MFA flow the header is a short prompt in the primary colour. Otherwise it is the PIN
    // placeholder string formatted with the phone number label, drawn in the disabled colour.
    if (comingFromMFA) {
        Text(
            text = stringResource(R.string.settings_recovery_set_phone_number_mfa),
            modifier = modifier.padding(SectionPadding.dp),
            style = TextStyles.labelSmall,
            color = Colors.Primary.getPrimary()
        )

    } else {
        Text(
            text = stringResource(
                id = R.string.auth_gateway_verify_pin_placeholder,
                stringResource(id = R.string.account_phone_number)
            ),
            modifier = modifier.padding(SectionPadding.dp),
            style = TextStyles.subtitle1,
            color = Colors.Primary.getPrimaryDisabled()
        )

    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecoveryPhonesDetailContent(
    actions: RecoveryPhoneDetailActions,
    states: RecoveryPhoneDetailStates,
    verificationActions: RecoveryPhoneVerificationActions,
) {
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    val phoneNumber by states.phoneNumberState.collectStateDestinationStarted()
    val phones by states.phonesState.collectStateDestinationStarted()
    val addPhone by states.addPhoneState.collectStateDestinationStarted()
    val scrollState = rememberLazyListState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Surface.getSurface(), shape = RectangleShape)
            .systemBarsPadding(),
    ) {

        // Coming from MFA swaps the settings title for the main menu title, and it also hides the
        // verified section further down.
        val title = if (phones.comingFromMFA) {
            stringResource(id = R.string.main_menu_title)
        } else {
            stringResource(id = R.string.settings_recovery_set_phone_number_title)
        }

        AppTopBar(
            modifier = Modifier.fillMaxWidth(),
            title = title,
            onNavigationClick = { actions.onBackPressed() }
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HeaderInfo(phones.comingFromMFA)
            // The field shows the number from phoneNumberState, and each edit is reported through
            // onPhoneNumberChanged. It is disabled while addPhone.isLoading, so the number cannot
            // change during a save, and it shows phoneNumberTakenError under the input. Both the
            // keyboard Done key and the trailing save button clear focus first and then call
            // onAddPhoneClicked. The save button appears only when isSaveButtonVisible is true.
            FloatingLabelPhoneNumberField(
                modifier = Modifier.fillMaxWidth(),
                value = phoneNumber.number,
                onStateChanged = { actions.onPhoneNumberChanged(it) },
                flow = states.events,
                onDone = {
                    focusManager.clearFocus(false)
                    actions.onAddPhoneClicked()
                },
                enabled = !addPhone.isLoading,
                errorText = addPhone.phoneNumberTakenError,
                placeholder = stringResource(id = R.string.settings_recovery_verify_phone_number_placeholder),
                imeAction = ImeAction.Done,
                trailingIcon = {
                    AddRecoveryInfoTrailingView(
                        onSaveAction = {
                            focusManager.clearFocus(false)
                            actions.onAddPhoneClicked()
                        },
                        isAccentEnabled = addPhone.isLoading,
                        showRegisterButton = addPhone.isSaveButtonVisible
                    )
                }
            )
            Spacer(modifier = Modifier.height(6.dp))
            // weight(1f) gives the list whatever height is left below the field in this column, so
            // the list scrolls inside that space instead of pushing the layout.
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = scrollState
            ) {
                // Verified phones are listed only outside the MFA flow, while unverified phones
                // are listed in both cases. In either section the trailing icon calls
                // onPhoneSelected.
                if (phones.hasVerifiedPhones && !phones.comingFromMFA) {
                    phonesRecoveryListUI(
                        scope = this,
                        title = context.getString(R.string.phones_recovery_verified_title),
                        phones = phones.verifiedPhones,
                        enabled = true,
                        onDelete = actions::onPhoneSelected,
                        // verified phones have no verification step
                        onVerify = {},
                    )
                    // This spacer is added only after the verified section, so it only ever
                    // separates the two sections and never trails a lone unverified list.
                    item {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
                if (phones.hasNonVerifiedPhones) {
                    phonesRecoveryListUI(
                        scope = this,
                        title = context.getString(R.string.phones_recovery_non_verified_title),
                        phones = phones.nonVerifiedPhones,
                        enabled = true,
                        onDelete = actions::onPhoneSelected,
                        onVerify = verificationActions::onPhoneVerifyClicked,
                    )
                }
            }
        }
    }
}

/**
 * This is not a composable. It appends items to the LazyListScope it is given: one header item
 * with the title, then one item per phone. Both sections go into the same LazyColumn, and every
 * item is keyed by the phone's id. Compose requires keys to be unique within a list, so the same
 * id in both lists would clash.
 */
fun phonesRecoveryListUI(
    scope: LazyListScope,
    title: String,
    phones: List<PersonalPhone>,
    enabled: Boolean,
    onDelete: (PersonalPhone) -> Unit,
    onVerify: (PersonalPhone) -> Unit,
) {
    scope.item {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SectionPadding.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                style = TextStyles.labelSmall,
                color = Colors.Primary.getPrimary(),
            )
        }
    }
    // For example, two phones produce one header item plus two keyed rows. Tapping a row calls
    // onVerify with that phone, and tapping its trailing icon calls onDelete.
    scope.items(
        phones.size,
        key = { index ->
            phones[index].id
        }
    ) { index ->
        phones[index].let {
            val item = it
            // A phone marked primary shows the primary label, another verified phone the secondary
            // one, and an unverified phone "not verified".
            val status = if (it.primary) {
                stringResource(id = R.string.account_phone_status_primary)
            } else if (it.isVerified) {
                stringResource(id = R.string.secondary)
            } else {
                stringResource(id = R.string.account_phone_status_not_verified)
            }
            // Only the displayed text is formatted. The callbacks still receive the PersonalPhone
            // with its raw number.
            val formattedPhoneNumber = it.number.formatPhoneNumber()
            FloatingLabelSettingsItem(
                showTrailingIcon = true,
                trailingIcon = Icons.Filled.MoreVert,
                placeholder = status,
                value = formattedPhoneNumber,
                onClick = { onVerify(item) },
                onTrailingIconClick = { onDelete(item) },
                enabled = enabled
            )
        }
        // The spacer sits inside each keyed item, so the 4 dp gap belongs to that row and moves
        // with it.
        Spacer(modifier = Modifier.height(4.dp))
    }
}

/**
 * The preview needs no Hilt: one fake view model fills all three roles of the content.
 */
@Preview
@Composable
private fun PreviewAddEmailRecoveryScreen() {
    val viewModel = FakeRecoveryPhoneDetailViewModel()
    PreviewWrapper {
        RecoveryPhonesDetailContent(viewModel, viewModel, viewModel)
    }
}

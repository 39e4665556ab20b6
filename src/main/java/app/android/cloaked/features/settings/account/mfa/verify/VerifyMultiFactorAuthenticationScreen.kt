package app.android.cloaked.features.settings.account.mfa.verify

import androidx.compose.material3.ExperimentalMaterial3Api
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.MfaContact
import app.android.cloaked.domain.entities.MfaEmailContact
import app.android.cloaked.domain.entities.MfaMethodType
import app.android.cloaked.domain.entities.MfaPhoneContact
import app.android.cloaked.domain.entities.MfaTotpContact
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.FloatingLabelSettingsItem
import app.android.cloaked.features.design.components.LabelListItem
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.appSnackbar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VerifyMultiFactorAuthenticationScreen() {

    val viewModel = hiltViewModel<VerifyMultiFactorAuthenticationViewModel>()
    val context = LocalContext.current
    val snackbarState = remember { SnackbarHostState() }

    // Errors are collected only while the destination is resumed, so an error emitted while the
    // screen is in the background is not shown as a snackbar over another screen.
    collectDestinationResumed(viewModel.error) { error ->
        snackbarState.showSnackbar(error.toErrorMessage(context))
    }
    // Messages are string resource ids, and a Toast is used so that the text can outlive this
    // screen, for example after a back navigation.
    collectDestinationResumed(viewModel.messageRes) { messageRes ->
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
    }

    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            AppTopBar(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(id = R.string.account_mfa_title),
                onNavigationClick = viewModel::onBackClicked
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarState, snackbar = appSnackbar) },
        containerColor = Colors.Surface.surface
    ) { paddings ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = paddings.calculateTopPadding()),
            contentAlignment = Alignment.TopStart
        ) {
            // The same view model is passed as both states and actions, which lets previews
            // substitute a fake that implements both interfaces.
            SetupMultiFactorAuthenticationContent(
                states = viewModel,
                actions = viewModel
            )
        }
    }

    // The progress dialog is drawn after the Scaffold so that it sits above the screen content
    // while loading emits true.
    ProgressDialogWithFlow(flow = viewModel.loading)
}

@Composable
fun SetupMultiFactorAuthenticationContent(
    states: VerifyMultiFactorAuthenticationStates,
    actions: VerifyMultiFactorAuthenticationActions
) {
    // Collection is tied to the destination being started, so state updates stop while the screen
    // is not visible.
    val uiState by states.uiState.collectStateDestinationStarted()

    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(16.dp)
    ) {
        item {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                text = when (uiState.method) {
                    MfaMethodType.PHONE -> stringResource(id = R.string.account_mfa_verify_message_sub_header)
                    else -> stringResource(id = R.string.account_mfa_verify_message_header)
                },
                color = Colors.Primary.primary,
                style = TextStyles.labelSmall
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        items(uiState.contacts) { contact ->
            ContactItem(contact, actions::onCreateDevice)
        }
        item {
            LabelListItem(
                label = when (uiState.method) {
                    MfaMethodType.PHONE -> stringResource(id = R.string.account_mfa_add_sms_action)
                    else -> stringResource(id = R.string.account_mfa_add_email_action)
                },
                onClick = { actions.onMethodSelected(uiState.method!!) }
            )
        }
    }
}

@Composable
fun ContactItem(contact: MfaContact, onClicked: (MfaContact) -> Unit) {

    val context = LocalContext.current

    // Only email and phone contacts produce a label; a TOTP contact always yields null here, so
    // the let block below skips it and TOTP entries never render a row.
    val label: String? = when (contact) {
        is MfaEmailContact -> contact.email.address
        is MfaPhoneContact -> formatPhoneNumber(contact.phone.number)
        is MfaTotpContact -> null
    }

    label?.let {

        // The TOTP branch of this when is never reached at runtime, because label is null for TOTP
        // contacts, but the when must stay exhaustive over the sealed MfaContact type to compile.
        val address = when (contact) {
            is MfaEmailContact -> {
                val verifiedPrefix = if (contact.email.verified) {
                    context.getString(R.string.account_mfa_contact_item_prefix_verified)
                } else {
                    context.getString(R.string.account_mfa_contact_item_prefix_unverified)
                }
                val account = context.getString(R.string.mfa_contact_item_account_email_subfix)
                "$verifiedPrefix $account"
            }

            is MfaPhoneContact -> {
                val verifiedPrefix = if (contact.phone.verified) {
                    context.getString(R.string.account_mfa_contact_item_prefix_verified)
                } else {
                    context.getString(R.string.account_mfa_contact_item_prefix_unverified)
                }
                val account = context.getString(R.string.mfa_contact_item_account_phone_subfix)
                "$verifiedPrefix $account"
            }

            is MfaTotpContact -> {
                val verifiedPrefix = if (contact.verified) {
                    context.getString(R.string.account_mfa_contact_item_prefix_verifier)
                } else {
                    context.getString(R.string.account_mfa_contact_item_prefix_unverified)
                }
                verifiedPrefix
            }
        }

        // Tapping the row and tapping its icon both invoke onCreateDevice with the same contact.
        FloatingLabelSettingsItem(
            label = label,
            value = address,
            onClicked = { onClicked(contact) },
            onIconClicked = { onClicked(contact) }
        )

        Spacer(modifier = Modifier.height(4.dp))

    }
}

@Composable
private fun PreviewSetupMultiFactorAuthenticationContent() {
    // One fake instance serves as both states and actions, mirroring how the real screen wires the
    // view model.
    val previewAction = FakeVerifyMultiFactorAuthenticationViewModel()
    InLightAndDarkTheme {
        SetupMultiFactorAuthenticationContent(
            states = previewAction,
            actions = previewAction
        )
    }
}

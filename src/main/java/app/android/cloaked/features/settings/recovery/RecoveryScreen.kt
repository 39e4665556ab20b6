/*
 * Shows the account recovery settings, with one row for the email and one for the phone number.
 * RecoveryScreen gets its view model from Hilt, wraps the content in a Scaffold with a top bar and
 * snackbar host, and passes that one object as both actions and states. The content reads the
 * first email and phone from the state flows and switches each row's label between add and edit.
 * Every tap on a row or its trailing icon goes to addRecovery with the matching contact type.
 */
package app.android.cloaked.features.settings.recovery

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.AppSnackbarHost
import app.android.cloaked.features.design.components.FloatingLabelSettingsItem
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecoveryScreen() {
    // Hilt scopes the view model to the current ViewModelStoreOwner, so the same instance is
    // returned across recompositions.
    val viewModel = hiltViewModel<RecoveryViewModel>()
    // Remembered so the host keeps its state across recompositions instead of being recreated.
    val snackbarState = remember { SnackbarHostState() }

    Scaffold(
        modifier = Modifier
            .background(color = Colors.Surface.surface1)
            .systemBarsPadding(),
        topBar = {
            AppTopBar(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(id = R.string.recovery_header),
                onNavigationClick = viewModel::onBack
            )
        },
        snackbarHost = { AppSnackbarHost(hostState = snackbarState) },
        containerColor = Colors.Surface.surface1
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = contentPadding.calculateTopPadding()),
            contentAlignment = Alignment.TopStart
        ) {
            // The view model implements both interfaces, so it is passed twice; taking interfaces
            // lets the preview pass a fake instead.
            RecoveryScreenContent(actions = viewModel, states = viewModel)
        }


    }
}

@Composable
fun RecoveryScreenContent(actions: RecoveryViewModelActions, states: RecoveryViewModelStates) {

    // Only the first entry is used; a null flow value and an empty list both give null. For
    // example, null or emptyList() selects recovery_add_email with an empty value, while
    // [testEmail] selects recovery_edit_email with its address.
    val personalEmail = states.emails.collectStateDestinationStarted().value?.firstOrNull()
    // Same rule as for email: a null or empty list selects the add label.
    val personalPhone = states.phones.collectStateDestinationStarted().value?.firstOrNull()

    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(id = R.string.recovery_description),
            color = Colors.Primary.getPrimaryDisabled(),
            style = TextStyles.subtitle1
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The trailing icon and the row itself trigger the same action, so adding and editing both
        // go through addRecovery(EMAIL).
        FloatingLabelSettingsItem(
            placeholder = stringResource(id = if (personalEmail == null) R.string.recovery_add_email else R.string.recovery_edit_email),
            value = personalEmail?.address.orEmpty(),
            showTrailingIcon = true,
            onTrailingIconClick = { actions.addRecovery(ContactType.EMAIL) },
            onClick = { actions.addRecovery(ContactType.EMAIL) }
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The number is formatted only when present; a missing phone or a null number falls back
        // to an empty string through orEmpty.
        FloatingLabelSettingsItem(
            placeholder = stringResource(id = if (personalPhone == null) R.string.recovery_add_phone else R.string.recovery_edit_phone),
            value = personalPhone?.number?.let { formatPhoneNumber(it) }.orEmpty(),
            showTrailingIcon = true,
            onTrailingIconClick = { actions.addRecovery(ContactType.PHONE) },
            onClick = { actions.addRecovery(ContactType.PHONE) }
        )
    }
}

@Preview
@Composable
fun PreviewRecoveryScreenContent() {
    // The fake holds one email and one phone, so the preview shows both rows in their edit state.
    val fakeRecoveryViewModel = FakeRecoveryViewModel()
    // Renders the same content once per theme, light and dark, so both colour schemes can be
    // checked together.
    InLightAndDarkTheme {
        RecoveryScreenContent(actions = fakeRecoveryViewModel, states = fakeRecoveryViewModel)
    }
}

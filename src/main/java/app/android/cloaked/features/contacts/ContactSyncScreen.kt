/*
 * Builds the contact sync prompt: a graphic, a title, a description and two buttons inside a
 * rounded surface. ContactSyncPromptScreen gets the Hilt view model and wraps the content in
 * RequestMultiplePermissions for the write contacts, read contacts and get accounts permissions.
 * Tapping sync calls the view model, which emits into contactSyncFlow, the flow handed to
 * RequestMultiplePermissions. Cancel, dismissal, the settings route and a granted request each end
 * in finishWithResult.
 */
package app.android.cloaked.features.contacts

import android.Manifest.permission
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.GraphicWithBottomGradient
import app.android.cloaked.features.design.components.RoundedCornerSurface
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.RequestMultiplePermissions

/**
 * Stateless layout that takes only the actions interface, so both the real view model and the
 * preview's fake can drive it.
 */
@Composable
fun ContactSyncPromptContent(actions: ContactSyncActions) {
    Column(modifier = Modifier
        .fillMaxWidth()) {
        Spacer(modifier = Modifier.height(18.dp))
        GraphicWithBottomGradient(
            graphic = painterResource(R.drawable.contacts_sync_image),
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Colors.Surface.surface,
                    RectangleShape
                )
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(id = R.string.sync_contacts),
                style = TextStyles.headlineMedium,
                modifier = Modifier.fillMaxWidth(),
                color = Colors.Primary.getPrimary(),
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.sync_contacts_description),
                style = TextStyles.subtitle1,
                modifier = Modifier.fillMaxWidth(),
                color = Colors.Primary.getPrimary(),
                textAlign = TextAlign.Center
            )

            // Method references bind the two button callbacks to the actions object passed in, so
            // the button composable needs no view model type.
            SyncContactButtons(actions::requestContactPermission, actions::contactSyncPromptCancelled)
            Spacer(modifier = Modifier.height(34.dp))
        }
    }
}

/**
 * The primary button runs askPermission and the secondary one runs dismissPrompt. Only the primary
 * button is given a fixed size, 311 by 54 dp.
 */
@Composable
fun SyncContactButtons(
    askPermission: () -> Unit,
    dismissPrompt: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Spacer(modifier = Modifier.height(34.dp))
        PrimaryStyleButton(
            onClick = askPermission,
            text = stringResource(R.string.sync_contact),
            modifier = Modifier.size(width = 311.dp, height = 54.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Colors.Primary.getPrimary(),
                contentColor = Colors.Primary.getPrimary(true)
            ),
        )
        Spacer(modifier = Modifier.height(12.dp))
        SecondaryStackedButton(
            onClick = dismissPrompt,
            text = stringResource(R.string.cancel)
        )
    }

}

@Composable
fun ContactSyncPromptScreen() {
    // hiltViewModel() scopes the instance to the current ViewModelStoreOwner, so recompositions
    // reuse the same view model and its contactSyncFlow.
    val viewModel: ContactSyncScreenViewModel = hiltViewModel()
    RoundedCornerSurface(cornerRadius = 20f, contentPadding = PaddingValues(0.dp)) {
        // All three permissions are requested together with a single rationale string resource.
        // The permissionRequestedAgain callback is empty, so a repeated request triggers nothing
        // here.
        RequestMultiplePermissions(
            permissions = listOf(
                permission.WRITE_CONTACTS,
                permission.READ_CONTACTS,
                permission.GET_ACCOUNTS
            ),
            rationaleMessageRes = R.string.why_read_write_contacts,
            permissionRequestedAgain = {},
            requestPermissionEventsFlow = viewModel.contactSyncFlow,
            openAppPermissionSetting = {
                viewModel.navigator.navigateExternal(ExternalDestination.OpenAppPermission)
                viewModel.finishWithResult()
            },
            onDismiss = {
                viewModel.contactSettingsPreferences.setSyncEnabled(false)
                viewModel.finishWithResult()
            },
            permissionsState = { result ->
                if (result.isGrantedByRequest) {
                    viewModel.contactSettingsPreferences.setSyncEnabled(true)
                    // The flag comes from saved state. True selects syncAllContactsInitially, and
                    // absent or false selects syncAllContacts. In either case the preference is
                    // enabled first and the screen finishes afterwards.
                    if (viewModel.comingFromInitialDataSetup) {
                        viewModel.syncAllContactsUseCase.syncAllContactsInitially()
                    } else {
                        viewModel.syncAllContactsUseCase.syncAllContacts()
                    }
                    viewModel.finishWithResult()
                }
            },
        ) {
            // The real view model serves as the ContactSyncActions implementation for the buttons.
            ContactSyncPromptContent(viewModel)
        }
    }
}

@Preview
@Composable
fun PreviewContactSyncPrompt() {
    val viewModel = FakeContactSyncScreenViewModel()
    InLightAndDarkTheme {
        ContactSyncPromptContent(
            viewModel
        )
    }
}

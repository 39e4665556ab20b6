/*
 * Builds a screen for editing the user's first and last name. ProfileNameScreen gets a
 * ProfileNameViewModel for this destination and a ProfileSharedViewModel tied to the main
 * activity. Autofill values collected from the shared model overwrite the view model's uiState and
 * both saved-state name keys. The firstNameInput and lastNameInput flows then carry those values
 * back into the screen. ProfileOverviewContent draws the two fields and sends each edit through
 * the actions interface, which writes the same keys. Leaving through the top-bar navigation button
 * or the system back press passes the current names to saveNewName before navigating up.
 */
package app.android.cloaked.features.profile.name

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.DefaultSnackbar
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.FloatingLabelInputField
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.profile.ProfileAutoFillUiState
import app.android.cloaked.features.profile.ProfileSharedViewModel
import app.android.cloaked.utils.ui.compose.BackPressHandler
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectAsStateDestinationStarted
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.ext.findMainActivity
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileNameScreen() {
    val viewModel = hiltViewModel<ProfileNameViewModel>()

    val activity =
        LocalContext.current.findMainActivity() ?: error("Couldn't cast context to MainActivity")
    // Passing the activity as owner makes the shared model live with the activity rather than this
    // destination, so other profile screens can see the saved name; if the context is not the main
    // activity, the error call above throws and the screen cannot open.
    val sharedViewModel = hiltViewModel<ProfileSharedViewModel>(activity)
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on the flow reference, so recompositions reuse the same flow unless the shared model
    // hands out a new instance.
    val autofillFlow = remember(sharedViewModel.autofillFlow) { sharedViewModel.autofillFlow }
    // Seed the name inputs with the stored autofill profile
    autofillFlow.collectDestinationResumed { userStoreAutofill ->
        val newUiState = ProfileAutoFillUiState(userStoreAutofill)
        // The text fields read firstNameInput and lastNameInput, not uiState, so only the two
        // saved-state writes below change what the user sees; these key strings must match the
        // ones in ProfileNameViewModel exactly, or the fields stay empty.
        viewModel.uiState.value = newUiState
        viewModel.savedStateHandle["first_name_input_text"] = newUiState.firstName
        viewModel.savedStateHandle["last_name_input_text"] = newUiState.lastName
    }

    // Both names show as "" until the saved-state flows deliver a value, and typing updates them
    // through updateFirstName and updateLastName.
    val firstName by viewModel.firstNameInput.collectAsStateDestinationStarted("")
    val lastName by viewModel.lastNameInput.collectAsStateDestinationStarted("")

    Scaffold(
        modifier = Modifier
            .background(
                Colors.Surface.getSurface()
            )
            .statusBarsPadding()
            .navigationBarsPadding(),
        topBar = {
            AppTopBar(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.name),
                onNavigationClick = {
                    sharedViewModel.saveNewName(firstName, lastName)
                    viewModel.navigator.navigateUp(null)
                }
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState, snackbar = DefaultSnackbar)
        },
        containerColor = Colors.Surface.getSurface(),
    ) { padding ->
        Box(Modifier
            .fillMaxSize()
            .padding(top = padding.calculateTopPadding())) {
            // Only the top inset from the Scaffold is applied here; the bottom padding value is
            // not used.
            ProfileOverviewContent(viewModel, firstName, lastName)
        }
    }

    // This block and the top-bar navigation click run the same two steps in the same order, saving
    // before navigateUp so the latest names are handed over before the screen is left; changes to
    // one should be mirrored in the other.
    BackPressHandler(enabled = true) {
        sharedViewModel.saveNewName(firstName, lastName)
        viewModel.navigator.navigateUp(null)
    }
}

/**
 * Stateless apart from scroll and focus: the shown values come in as parameters and every edit
 * goes out through actions, so the preview can pass a fake.
 */
@Composable
fun ProfileOverviewContent(
    actions: ProfileNameViewModelActions,
    firstName: String,
    lastName: String,
) {
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Next on the first-name keyboard moves focus down to the last-name field, and Done on the
        // last-name keyboard clears focus instead.
        FloatingLabelInputField(
            value = firstName,
            onValueChange = { actions.updateFirstName(it) },
            label = stringResource(R.string.first_name),
            placeholder = stringResource(R.string.first_name_hint),
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
        )
        Spacer(modifier = Modifier.height(4.dp))
        FloatingLabelInputField(
            value = lastName,
            onValueChange = { actions.updateLastName(it) },
            label = stringResource(R.string.last_name),
            placeholder = stringResource(R.string.last_name_hint),
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
        )
    }
}

@Preview
@Composable
fun PreviewProfileOverviewContent() {
    InLightAndDarkTheme {
        // Renders the content with empty names and a fake actions object, so no view model,
        // navigator or analytics is needed.
        ProfileOverviewContent(
            actions = FakeProfileNameViewModel(),
            firstName = "",
            lastName = ""
        )
    }
}

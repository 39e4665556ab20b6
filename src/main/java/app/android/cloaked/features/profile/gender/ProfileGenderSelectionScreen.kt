/*
 * Lets the user pick one of four gender options and saves the choice when the screen is left.
 * ProfileGenderViewModel holds the current pick in genderSelectionState. Tapping a row calls
 * setGender, which replaces that state, and the rows recompose with the new checked flags. When
 * the user leaves by the top bar's navigation button or by system back, the pick is turned back
 * into a Gender and passed to the activity-scoped ProfileSharedViewModel before navigating back.
 * While the screen is shown, each autofill value from the shared model is copied into the screen's
 * own autoFillState.
 */
package app.android.cloaked.features.profile.gender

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
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import app.android.cloaked.R
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.LabelWithSelectionChoiceSettingsItem
import app.android.cloaked.features.design.components.DefaultSnackbar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.profile.ProfileAutoFillUiState
import app.android.cloaked.features.profile.ProfileSharedViewModel
import app.android.cloaked.utils.constants.Gender
import app.android.cloaked.utils.constants.getGenderLabel
import app.android.cloaked.utils.ui.compose.BackPressHandler
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.ext.findMainActivity

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProfileGenderSelectionScreen() {
    val viewModel = hiltViewModel<ProfileGenderViewModel>()
    // Without the main activity there is no store owner for the shared view model, so the screen
    // fails with IllegalStateException instead of quietly using a screen-scoped copy.
    val mainActivity = LocalContext.current.findMainActivity()
        ?: error("Couldn't cast context to MainActivity")
    // The shared view model is scoped to the activity so it outlives this screen
    val sharedViewModel = hiltViewModel<ProfileSharedViewModel>(viewModelStoreOwner = mainActivity)
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the flow instance, so the same reference is kept across recompositions and replaced
    // only if the property returns a different flow.
    val autofillFlow = remember(sharedViewModel.autofillFlow) { sharedViewModel.autofillFlow }
    // Each emitted autofill value is wrapped and written into the screen view model's
    // autoFillState.
    collectDestinationResumed(autofillFlow) { autofill ->
        viewModel.autoFillState.value = ProfileAutoFillUiState(autofill)
    }
    // Because uiState is a delegated local, the click and back lambdas below read the current
    // value when they run, not the value from when they were created.
    val uiState by collectStateDestinationStarted(viewModel.genderSelectionState)
    val backgroundColor = Colors.Surface.getSurface()
    Scaffold(
        modifier = Modifier
            .background(backgroundColor, RectangleShape)
            .statusBarsPadding()
            .navigationBarsPadding(),
        topBar = {
            AppTopBar(
                Modifier.fillMaxWidth(),
                stringResource(R.string.settings_language_select_gender_page_title),
                onNavigationClick = {
                    val gender = when {
                        // The first true flag wins, and if no flag is set the result is
                        // PREFER_NOT_TO_SAY; for example, with only isFemale true the result is
                        // FEMALE.
                        uiState.isMale -> Gender.MALE
                        uiState.isFemale -> Gender.FEMALE
                        uiState.isNonBinary -> Gender.NON_BINARY
                        else -> Gender.PREFER_NOT_TO_SAY
                    }
                    sharedViewModel.saveNewGender(gender)
                    viewModel.navigator.navigateBack(null)
                }
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState, snackbar = DefaultSnackbar) },
        containerColor = backgroundColor
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = contentPadding.calculateTopPadding())
        ) {
            // The view model is passed as its ProfileGenderViewModelActions interface, so the
            // content only sees setGender.
            ProfileGenderContent(viewModel, uiState)
        }
    }
    // System back is caught with the same mapping and save as the top bar, so both ways out keep
    // the pick.
    BackPressHandler(enabled = true) {
        // This duplicates the top bar mapping, so change both together.
        val gender = when {
            uiState.isMale -> Gender.MALE
            uiState.isFemale -> Gender.FEMALE
            uiState.isNonBinary -> Gender.NON_BINARY
            else -> Gender.PREFER_NOT_TO_SAY
        }
        // Saving comes before navigateBack so the shared model has the new gender before this
        // screen leaves.
        sharedViewModel.saveNewGender(gender)
        // No result is passed back; the gender travels only through the shared view model.
        viewModel.navigator.navigateBack(null)
    }
}

/**
 * Draws only what uiState says and reports taps through the actions interface, which lets the
 * preview use a fake.
 */
@Composable
fun ProfileGenderContent(actions: ProfileGenderViewModelActions, uiState: GenderSelectionUiState) {
    val scrollState = rememberScrollState()
    // The context is needed by getGenderLabel to build each row's label.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(2131953046),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.title
        )
        // Each row's checked state comes from its own flag, and tapping a row recomputes all flags
        // through setGender.
        LabelWithSelectionChoiceSettingsItem(Gender.MALE.getGenderLabel(context), uiState.isMale) {
            actions.setGender(Gender.MALE)
        }
        Spacer(Modifier.height(4.dp))
        LabelWithSelectionChoiceSettingsItem(Gender.FEMALE.getGenderLabel(context), uiState.isFemale) {
            actions.setGender(Gender.FEMALE)
        }
        Spacer(Modifier.height(4.dp))
        LabelWithSelectionChoiceSettingsItem(Gender.NON_BINARY.getGenderLabel(context), uiState.isNonBinary) {
            actions.setGender(Gender.NON_BINARY)
        }
        Spacer(Modifier.height(4.dp))
        LabelWithSelectionChoiceSettingsItem(
            Gender.PREFER_NOT_TO_SAY.getGenderLabel(context),
            uiState.isPreferNotToSay
        ) {
            actions.setGender(Gender.PREFER_NOT_TO_SAY)
        }
    }
}

@Preview
@Composable
private fun PreviewProfileGenderContent() {
    // The preview uses a fake actions object, so taps there do not change the shown selection.
    val viewModel = FakeProfileGenderSelectionViewModel()
    InLightAndDarkTheme {
        ProfileGenderContent(viewModel, GenderSelectionUiState(true, false, false, false))
    }
}

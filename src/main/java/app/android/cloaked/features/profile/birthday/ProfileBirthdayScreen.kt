/*
 * Renders the birthday edit screen, which shows a tappable formatted date, a save button and a
 * date picker dialog. ProfileBirthdayScreen seeds the screen view model's birthDate from the
 * activity-scoped shared view model's autofill data, then collects birthDate and passes it down as
 * currentDob. A date confirmed in the picker goes to actions.setBirthDate. Saving hands the
 * current birthDate to the shared view model and then pops the back stack. ProfileBirthdayContent
 * depends only on the actions interface, so a preview can drive it with a fake.
 */
package app.android.cloaked.features.profile.birthday

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.UserStoreAutofill
import app.android.cloaked.features.design.components.AppSnackbarHost
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.DatePickerMaterialDialog
import app.android.cloaked.features.design.components.DatePickerValidation
import app.android.cloaked.features.design.components.SettingsBirthdayContainer
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.profile.ProfileAutoFillUiState
import app.android.cloaked.features.profile.ProfileSharedViewModel
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.ext.findMainActivity
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Apart from the remembered scroll and dialog state, this holds no state of its own. Both the
 * displayed date and the picker's initial date come from currentDob, so the text changes only when
 * the caller passes a new value.
 */
@Composable
fun ProfileBirthdayContent(
    actions: ProfileBirthdayViewModelActions,
    onSaveClicked: () -> Unit,
    currentDob: LocalDate,
) {
    val scrollState = rememberScrollState()
    // The container's click sets showing to true, and DatePickerMaterialDialog reads this same
    // state object to decide whether it is visible.
    val dialogState = rememberMaterialDialogState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .padding(20.dp),
    ) {
        Spacer(modifier = Modifier.height(30.dp))
        // The MEDIUM localized style follows the device locale, so the same date renders
        // differently per language. The formatting runs again on every recomposition.
        val formattedBirthDate = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
            .format(currentDob)
        SettingsBirthdayContainer(
            label = stringResource(R.string.title_birthday),
            dob = formattedBirthDate,
            // Opens the date picker dialog below
            onClick = { dialogState.showing = true },
        )
        Spacer(modifier = Modifier.height(40.dp))
        PrimaryStyleButton(stringResource(R.string.save_button), onSaveClicked)
        // Placing the dialog inside the Column does not add visible layout while it is hidden.
        // DatePickerValidation.birthday is passed as the rule for which dates can be selected.
        DatePickerMaterialDialog(
            title = stringResource(R.string.title_birthday),
            providedDate = currentDob,
            isDateSelectable = DatePickerValidation.birthday,
            dialogState = dialogState,
            onPositive = actions::setBirthDate,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileBirthdayScreen() {
    val viewModel = hiltViewModel<ProfileBirthdayViewModel>()
    // An error is thrown immediately if the context cannot be resolved to the main activity. The
    // shared view model uses the activity as its owner, so it outlives this destination.
    val context = LocalContext.current.findMainActivity()
        ?: error("Couldn't cast context to MainActivity")
    val profileSharedViewModel = hiltViewModel<ProfileSharedViewModel>(context)
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the flow reference, so the same flow object is collected across recompositions.
    val autofillFlow = remember(profileSharedViewModel.autofillFlow) { profileSharedViewModel.autofillFlow }
    // On each emission while the destination is resumed, uiState is replaced. birthDate is
    // overwritten only when dateOfBirth is non-null; a null keeps the previous date.
    autofillFlow.collectDestinationResumed { autofill: UserStoreAutofill ->
        viewModel.uiState.value = ProfileAutoFillUiState(autofill)
        viewModel.uiState.value.dateOfBirth?.let {
            viewModel.birthDate.value = it
        }
    }
    // Reading this delegated value subscribes the composable, so each new date recomposes the
    // content below.
    val birthDate by viewModel.birthDate.collectStateDestinationStarted()
    Scaffold(
        modifier = Modifier
            .background(Colors.Surface.surface)
            .statusBarsPadding()
            .navigationBarsPadding(),
        topBar = {
            AppTopBar(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.role_birthday),
                onNavigationClick = { viewModel.navigator.popBackStack(null) },
            )
        },
        snackbarHost = { AppSnackbarHost(snackbarHostState) },
        containerColor = Colors.Surface.surface,
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = contentPadding.calculateTopPadding()),
        ) {
            // The save lambda reads birthDate when it is clicked. It passes the value to the
            // shared view model before popping, so the date is handed over before leaving.
            ProfileBirthdayContent(
                actions = viewModel,
                onSaveClicked = {
                    profileSharedViewModel.saveNewDateOfBirth(birthDate)
                    viewModel.navigator.popBackStack(null)
                },
                currentDob = birthDate,
            )
        }
    }
}

/**
 * A preview in both themes showing today's date; confirming a date in the picker does nothing.
 */
@Composable
private fun PreviewProfileBirthdayContent() {
    val screen = FakeProfileBirthdayScreen()
    InLightAndDarkTheme {
        ProfileBirthdayContent(
            actions = screen,
            onSaveClicked = {},
            currentDob = LocalDate.now(),
        )
    }
}

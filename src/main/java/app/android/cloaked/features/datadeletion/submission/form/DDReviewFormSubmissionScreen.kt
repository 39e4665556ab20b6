/*
 * Builds the Compose UI for a data-deletion review form: a screen that hosts picker and agreement
 * bottom sheets, a content switch between an input form and a submitting view, and previews.
 * DDReviewFormSubmissionScreen gets a Hilt view model and passes it to
 * DDReviewFormSubmissionContent as both the actions and the states object. The content reads
 * uiState and, by its type, shows either the input form or the final submitting view. Each field
 * edit goes to an actions callback, and the send button is enabled only while uiState.complete
 * holds. Pressing send opens the agreement sheet, whose accept button closes the sheet and then
 * calls onAgreementClicked. Sheets open from viewModel.bottomSheetEvents, and sheetContent chooses
 * the UI for each one by its runtime type.
 */
package app.android.cloaked.features.datadeletion.submission.form

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.TopAppBar
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.OutlinedTextField
import app.android.cloaked.features.design.components.PhoneNumberVisualTransformation
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.buttonColors
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.home.components.Card
import app.android.cloaked.features.profile.address.inputform.AddressFieldPickerContainer
import app.android.cloaked.features.profile.address.inputform.CountryPickerBottomSheet
import app.android.cloaked.features.profile.address.inputform.CountryPickerBottomSheetUi
import app.android.cloaked.features.profile.address.inputform.StatePickerBottomSheet
import app.android.cloaked.features.profile.address.inputform.statePickerBottomSheetUi
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.ext.isUnitedStates

/**
 * Entry screen that wires the view model's flows and callbacks into the scaffold, the bottom
 * sheets, the top bar and the system back button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DDReviewFormSubmissionScreen() {
    // Remembered so the same host state survives recomposition; it is handed to the SnackbarHost
    // drawn inside the content Box.
    val snackbarHostState = remember { SnackbarHostState() }
    val viewModel: DDReviewFormSubmissionViewModel = hiltViewModel()
    val bottomSheetEvents = viewModel.bottomSheetEvents
    // Keyed on the events flow, so the scaffold gets the same instance on every recomposition and
    // a new one only when that reference changes.
    val stateBottomSheetEvents = remember(bottomSheetEvents) { viewModel.bottomSheetEvents }
    // Country list shared by both the state picker and the country picker as their userCountry
    // argument.
    val possibleCountries by viewModel.countryFlow.collectStateDestinationStarted()
    // Holds the view model's uiState; the top bar reads only its isInput flag from it.
    val statePickerUis by viewModel.uiState.collectStateDestinationStarted()

    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = stateBottomSheetEvents,
        sheetContent = { content ->
            when (val bottomSheet = content.bottomSheet) {
                is StatePickerBottomSheet -> {
                    // Selected state and country come from the sheet object itself, so the picker
                    // shows the values captured when the open event was emitted, not later edits.
                    statePickerBottomSheetUi(
                        onDismiss = content.closeBottomSheet,
                        onSelectState = viewModel::onStateChanged,
                        selectedState = bottomSheet.selectedState,
                        selectedCountry = bottomSheet.selectedCountry,
                        userCountry = possibleCountries,
                    )
                }

                is CountryPickerBottomSheet -> {
                    // Choosing a country goes straight to the view model, which owns the form
                    // state; the sheet only receives a dismiss callback to close itself.
                    CountryPickerBottomSheetUi(
                        onDismiss = content.closeBottomSheet,
                        onSelectCountry = viewModel::onCountryChanged,
                        selectedCountry = bottomSheet.selectedCountry,
                        userCountry = possibleCountries,
                    )
                }

                is UserAgreementBottomSheet -> {
                    // Arguments are positional in the order firstName, lastName, closeBottomSheet,
                    // onUserAgrees, so reordering the parameters of UserAgreementBottomSheetUi
                    // would silently swap the callbacks or names.
                    UserAgreementBottomSheetUi(
                        bottomSheet.firstName,
                        bottomSheet.lastName,
                        content.closeBottomSheet,
                        viewModel::onAgreementClicked
                    )
                }
            }
        },
        topBar = {
            TopAppBar(
                title = stringResource(R.string.dd_review_form_submission_title),
                navigationIcon = if (statePickerUis.isInput) {
                    // The back arrow appears only while the form is in input mode; in any other
                    // state the bar has no navigation icon, though the system back press still
                    // reaches navigateBack through BackHandler.
                    Icons.AutoMirrored.Rounded.ArrowBack
                } else {
                    null
                },
                onNavigationClick = viewModel::navigateBack
            )
        }
    ) {
        // The SnackbarHost is declared after the content, so it is drawn on top of the form inside
        // this Box.
        Box {
            // The view model is passed twice because it serves as both the action receiver and the
            // state holder that the content composable expects.
            DDReviewFormSubmissionContent(viewModel, viewModel)

            SnackbarHost(snackbarHostState)
        }
    }

    // Intercepts every system back press while this screen is composed and routes it to
    // navigateBack, whatever the form type.
    BackHandler(onBack = viewModel::navigateBack)
}

@Composable
fun DDReviewFormSubmissionContent(
    actions: DDReviewFormSubmissionActions,
    states: DDReviewFormSubmissionStates
) {
    // Recollected here so that the content recomposes on its own state changes, separately from
    // the screen-level collection.
    val uiState by states.uiState.collectStateDestinationStarted()

    // Any type other than Input and Submission renders nothing in the content area.
    when (uiState.type) {
        DDReviewFormType.Input -> DDReviewInputFormContent(uiState, actions)
        // Only userInfo is needed here, because this view just echoes what was entered while
        // submission is in progress.
        DDReviewFormType.Submission -> FinalSubmittingUi(uiState.userInfo)
        else -> { /* Do nothing */ }
    }
}

/**
 * Centered success view with a card that summarizes the entered person next to a spinner.
 */
@Composable
fun FinalSubmittingUi(
    userInfo: UserInfo,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_success),
                contentDescription = null,
                modifier = Modifier.size(56.dp)
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.dd_review_final_submitting_title),
                color = Colors.Primary.primary,
                textAlign = TextAlign.Center,
                style = TextStyles.headlineSmall
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.dd_review_final_submitting_subtitle),
                color = Colors.Primary.primary,
                textAlign = TextAlign.Center,
                style = TextStyles.subtitle1
            )
            Spacer(modifier = Modifier.height(40.dp))

            Card(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(16.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        // Joins the first name, last name and age values, so first "Abc", last
                        // "Xyz" and age "42" show as "Abc Xyz, 42".
                        Text(
                            text = "${userInfo.firstName.value} ${userInfo.lastName.value}, ${userInfo.age.value}",
                            color = Colors.Primary.primary,
                            style = TextStyles.captionMedium
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        // Shows the picked state name, which the input form labels as a city when
                        // the country is not the United States.
                        Text(
                            text = userInfo.state.name,
                            color = Colors.Primary.primary,
                            style = TextStyles.subtitle1
                        )
                    }
                    // No progress value is given, so the indicator spins indefinitely rather than
                    // showing a fraction.
                    CircularProgressIndicator(
                        modifier = Modifier.size(34.dp)
                    )
                }
            }
        }
    }
}

/**
 * Agreement sheet that shows a warning, the agreement text personalized with the user's name, and
 * a single accept button.
 */
@Composable
fun UserAgreementBottomSheetUi(
    firstName: String,
    lastName: String,
    closeBottomSheet: () -> Unit,
    onUserAgrees: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Text(
            text = stringResource(R.string.dd_review_agreement_warning),
            color = Colors.Primary.primary,
            style = TextStyles.labelSmall
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The full name is built as first and last name joined by one space, so "Abc" and "Xyz"
        // become "Abc Xyz" inside the resource text.
        Text(
            text = stringResource(R.string.dd_review_agreement_contents, "$firstName $lastName"),
            color = Colors.Primary.primary,
            style = TextStyles.footnote
        )
        Spacer(modifier = Modifier.height(16.dp))

        // On click the sheet is closed before the agreement callback runs, so the sheet is already
        // dismissed when the view model reacts.
        PrimaryStyleButton(
            text = stringResource(R.string.dd_review_agreement_accept),
            onClick = {
                closeBottomSheet()
                onUserAgrees()
            },
            modifier = Modifier.fillMaxWidth(),
            colors = buttonColors(
                containerColor = Colors.Status.statusSuccess,
                contentColor = Colors.Primary.primaryOnColor,
            ),
            trailingIcon = Icons.AutoMirrored.Rounded.ArrowForward
        )
    }
}

@Preview
@Composable
private fun PreviewUserAgreementBottomSheetUi() {
    UserAgreementBottomSheetUi(
        firstName = "Abc",
        lastName = "Xyz",
        closeBottomSheet = {  },
        onUserAgrees = {  }
    )
}

@Preview
@Composable
private fun PreviewFinalSubmittingUi() {
    // Uses the empty user info, so the card shows empty names, age and state alongside the
    // spinner.
    FinalSubmittingUi(UserInfo.EMPTY)
}

/**
 * Scrollable form with text fields for name, age, email, phone and address, plus two pickers;
 * every edit is reported through actions and never stored locally.
 */
@Composable
fun DDReviewInputForm(
    modifier: Modifier,
    userInfo: UserInfo,
    actions: DDReviewFormSubmissionActions
) {
    // Decides whether the second picker is labeled as state or city; it is recomputed from the
    // country name on each recomposition.
    val isUs = userInfo.country.name.isUnitedStates()
    val focusManager = LocalFocusManager.current
    // The navigation-bar and IME padding come before verticalScroll, so the scroll viewport
    // shrinks when the keyboard opens and lower fields can still be scrolled into view.
    Column(
        modifier = modifier
            .navigationBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .padding(horizontal = 24.dp)
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.dd_review_fill_out_title),
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.primary,
            maxLines = 1,
            style = TextStyles.headlineSmall
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.dd_review_fill_out_subtitle),
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.primary,
            style = TextStyles.subtitle1
        )

        Spacer(modifier = Modifier.height(16.dp))
        // Each text field marks itself as an error when its value's isValid is false, and its IME
        // action moves focus to the next field below.
        userInfo.firstName.let { name ->
            OutlinedTextField(
                value = name.value,
                onValueChange = actions::onFirstNameChanged,
                modifier = Modifier.fillMaxWidth(),
                isError = !name.isValid,
                label = stringResource(R.string.dd_review_fill_first_name),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onAny = { focusManager.moveFocus(FocusDirection.Down) })
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        userInfo.lastName.let { name ->
            OutlinedTextField(
                value = name.value,
                onValueChange = actions::onLastNameChanged,
                modifier = Modifier.fillMaxWidth(),
                isError = !name.isValid,
                label = stringResource(R.string.dd_review_fill_last_name),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onAny = { focusManager.moveFocus(FocusDirection.Down) })
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // A numeric keyboard is requested, but the value stays a string and is validated through
        // isValid like the others.
        userInfo.age.let { name ->
            OutlinedTextField(
                value = name.value,
                onValueChange = actions::onAgeChanged,
                modifier = Modifier.fillMaxWidth(),
                isError = !name.isValid,
                label = stringResource(R.string.dd_review_fill_age),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onAny = { focusManager.moveFocus(FocusDirection.Down) })
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        userInfo.email.let { name ->
            OutlinedTextField(
                value = name.value,
                onValueChange = actions::onEmailChanged,
                modifier = Modifier.fillMaxWidth(),
                isError = !name.isValid,
                label = stringResource(R.string.dd_review_fill_email),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onAny = { focusManager.moveFocus(FocusDirection.Down) })
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The visual transformation changes how the number is displayed while the field's value is
        // the text that is passed to onPhoneNumberChanged.
        userInfo.phoneNumber.let { name ->
            OutlinedTextField(
                value = name.value,
                onValueChange = actions::onPhoneNumberChanged,
                modifier = Modifier.fillMaxWidth(),
                isError = !name.isValid,
                label = stringResource(R.string.dd_review_fill_phone_number),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
                visualTransformation = PhoneNumberVisualTransformation(),
                keyboardActions = KeyboardActions(onAny = { focusManager.moveFocus(FocusDirection.Down) })
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Last text field in the form; its IME action opens the country picker and clears focus so
        // the keyboard closes before the sheet appears.
        userInfo.cityName.let { name ->
            OutlinedTextField(
                value = name.value,
                onValueChange = actions::onStreetChanged,
                modifier = Modifier.fillMaxWidth(),
                isError = !name.isValid,
                label = stringResource(R.string.dd_review_fill_street_name),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onAny = {
                    actions.openCountryPicker()
                    focusManager.clearFocus()
                })
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The picker is flagged as an alert while no country name is set; tapping it asks the view
        // model to open the country sheet.
        userInfo.country.let { country ->
            AddressFieldPickerContainer(
                isAlert = country.name.isEmpty(),
                label = stringResource(R.string.dd_review_fill_country_name),
                value = country.name,
                onClick = { actions.openCountryPicker() }
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Flagged as an alert while the state name is empty; tapping it also clears focus so any
        // open keyboard is dismissed before the sheet opens.
        userInfo.state.let { name ->
            AddressFieldPickerContainer(
                isAlert = name.name.isEmpty(),
                label = if (isUs) {
                    stringResource(R.string.dd_review_fill_state_name)
                } else {
                    stringResource(R.string.dd_review_fill_city_name)
                },
                value = name.name,
                onClick = {
                    actions.openStatePicker()
                    focusManager.clearFocus()
                }
            )
        }

        // Leaves room at the bottom so the last picker can scroll clear of the send button that
        // overlays the bottom of the form.
        Spacer(modifier = Modifier.height(100.dp))
    }
}

/**
 * Stacks the form and the send button in one Box, with the button drawn last so it sits on top of
 * the scrolling form.
 */
@Composable
fun DDReviewInputFormContent(
    uiState: DDReviewFormSubmissionUiState,
    actions: DDReviewFormSubmissionActions
) {
    Box(
        modifier = Modifier.navigationBarsPadding(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The form is aligned to the top of the Box and the button to its bottom, so they overlap
        // and the 100dp spacer at the end of the form keeps its last field reachable.
        DDReviewInputForm(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            userInfo = uiState.userInfo,
            actions = actions
        )
        // Enabled only when the state reports the form complete, and pressing it opens the
        // agreement sheet instead of submitting directly.
        DDReviewInputFormButton(
            enabled = uiState.complete,
            onClick = actions::openAgreement
        )
    }
}

/**
 * Bottom bar with a divider and the send button, painted with the surface color so the form text
 * scrolling beneath it is hidden.
 */
@Composable
fun DDReviewInputFormButton(
    enabled: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.Surface.surface)
    ) {
        HorizontalDivider(
            color = Colors.Primary.primaryStrong
        )
        // Uses the error status colors, which sets this send action apart from the success-colored
        // accept button on the agreement sheet.
        PrimaryStyleButton(
            text = stringResource(R.string.dd_review_fill_send),
            onClick = onClick,
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            enabled = enabled,
            trailingIcon = Icons.AutoMirrored.Rounded.Send,
            colors = buttonColors(
                containerColor = Colors.Status.statusError,
                contentColor = Colors.Primary.primaryOnColor
            )
        )
    }
}

@Preview
@Composable
private fun PreviewDDReviewInputFormButton() {
    DDReviewInputFormButton(
        enabled = true,
        onClick = { }
    )
}

@Preview
@Composable
private fun PreviewDDReviewInputForm() {
    // Uses a fake view model as the actions object, so the preview can render the form without
    // Hilt injection.
    DDReviewInputForm(
        modifier = Modifier,
        userInfo = UserInfo.EMPTY,
        actions = FakeDDReviewFormSubmissionViewModel()
    )
}

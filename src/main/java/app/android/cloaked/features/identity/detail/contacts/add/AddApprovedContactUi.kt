/*
 * Wires the add-approved-contact sheet to its view model and renders it. The outer composable
 * collects the current page and the error events. It then hands the view model to the content as
 * its actions, along with the email-text and phone-validity flows. The content holds no state:
 * every button and keystroke goes back through AddApprovedContactActions. What it shows changes
 * only when the view model updates the page or the flows.
 */
package app.android.cloaked.features.identity.detail.contacts.add

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.features.design.components.FloatingLabelOutlinedTextField
import app.android.cloaked.features.design.components.PhoneNumberInput
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.SecondaryStyleButton
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import kotlinx.coroutines.flow.StateFlow

/**
 * The add-approved-contact sheet: the view model picks the first page from the identity's cloaked
 * email and phone, and sends the new contact when the user taps add.
 */
@Composable
fun AddApprovedContactUi() {
    // hiltViewModel ties one instance to the current destination, so the page and the input
    // outlive recomposition.
    val viewModel = hiltViewModel<AddApprovedContactViewModel>()
    val page by viewModel.currentPage.collectStateDestinationStarted()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Each error event becomes a snackbar message, converted with the context read during
    // composition.
    viewModel.errors.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(error.toErrorMessage(context))
    }
    // The Box stacks the snackbar host over the form, so a message does not push the fields down.
    Box {
        // Flows rather than values are passed, so only the page that needs one collects it: the
        // email text is read only on AddEmail and the validity only on AddPhone.
        AddApprovedContactContent(
            page = page,
            actions = viewModel,
            emailInputState = viewModel.emailInput,
            phoneCanSubmitState = viewModel.isContactInputValid
        )
        StandardSnackbarHost(snackbarHostState = snackbarHostState)
    }
    // Driven directly by the isLoading flow rather than by a value collected here.
    ProgressDialogWithFlow(viewModel.isLoading)
}

/**
 * Holds no view model, so any AddApprovedContactActions implementation and any two StateFlows can
 * drive it.
 */
@Composable
internal fun AddApprovedContactContent(
    page: AddApprovedContactPage,
    actions: AddApprovedContactActions,
    emailInputState: StateFlow<String>,
    phoneCanSubmitState: StateFlow<Boolean>,
) {
    // navigationBarsPadding and imePadding keep the Add button above the system bar and the
    // on-screen keyboard.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .imePadding()
            .padding(horizontal = 16.dp)
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.approved_contacts),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.subtitle1
        )
        Spacer(modifier = Modifier.height(16.dp))
        when (page) {
            // Choosing a type only reports it; the move to AddEmail or AddPhone comes from the
            // view model's next page value.
            AddApprovedContactPage.ChooseType -> {
                SecondaryStyleButton(
                    placeholder = stringResource(R.string.email),
                    onClick = { actions.onContactTypeSelected(ContactType.EMAIL) },
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(8.dp))
                SecondaryStyleButton(
                    placeholder = stringResource(R.string.phone_label),
                    onClick = { actions.onContactTypeSelected(ContactType.PHONE) },
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            AddApprovedContactPage.AddEmail -> {
                val emailInput by emailInputState.collectStateDestinationStarted()
                // A controlled field: it shows the flow's value and sends each edit to
                // onEmailInputChanged, so typed text appears only once the view model echoes it
                // into emailInput.
                FloatingLabelOutlinedTextField(
                    value = emailInput,
                    onValueChange = actions::onEmailInputChanged,
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.email_address),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
                )
                Spacer(modifier = Modifier.height(16.dp))
                // This button has no enabled flag, unlike the phone page's button.
                PrimaryStyleButton(
                    text = stringResource(R.string.add),
                    onClick = actions::onCreateEmailContactClicked,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            AddApprovedContactPage.AddPhone -> {
                val canSubmit by phoneCanSubmitState.collectStateDestinationStarted()
                // PhoneNumberInput keeps its own text and reports each change; the keyboard's done
                // action calls the same create handler as the Add button.
                PhoneNumberInput(
                    onStateChanged = actions::onPhoneNumberChanged,
                    modifier = Modifier.fillMaxWidth(),
                    onDone = actions::onCreatePhoneContactClicked
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Enabled only while isContactInputValid is true.
                PrimaryStyleButton(
                    text = stringResource(R.string.add),
                    onClick = actions::onCreatePhoneContactClicked,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = canSubmit
                )
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
    }
}

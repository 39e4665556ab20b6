/*
 * Builds the Compose form for the basic-info step of a KYC signup, with fields for SSN, first
 * name, last name, birth date and email address. KYCSignUpBasicInfoUi collects the inputs, the
 * errors and the prefilled flag from the view model and passes them to the stateless content
 * composable, with the view model acting as KYCSignUpBasicInfoActions. Each field shows the value
 * from the inputs state and sends every edit back through an action, so what appears on screen is
 * whatever the view model returns. Only SSN visibility and the date dialog's open state are kept
 * locally. SSN and email validation run when their field loses focus, and the birth date error
 * comes from the errors state.
 */
package app.android.cloaked.features.wallet.kyc.signup.basicinfo

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.DatePickerMaterialDialog
import app.android.cloaked.features.design.components.FloatingLabelOutlinedTextField
import app.android.cloaked.features.design.components.PasswordVisibilityTrailingIcon
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Passes the view model itself as the actions object, so it must implement
 * KYCSignUpBasicInfoActions; the content composable gets only plain state values.
 */
@Composable
fun KYCSignUpBasicInfoUi(
    modifier: Modifier,
    viewModel: KYCSignUpBasicInfoViewModel,
    bottomPadding: Dp
) {
    val inputs by viewModel.formInputs.collectStateDestinationStarted()
    val errors by viewModel.formErrors.collectStateDestinationStarted()
    // The prefilled flag only decides whether the identity note below the email field is shown.
    val showInfoNote by viewModel.prefilled.collectStateDestinationStarted()
    Box (
        modifier = modifier
    ) {
        KYCSignUpBasicInfoContent(
            inputs = inputs,
            errors = errors,
            showInfoNote = showInfoNote,
            bottomPadding = bottomPadding,
            actions = viewModel
        )
    }
}

/**
 * Takes plain state values and an actions interface, so it can be rendered with any implementation
 * of KYCSignUpBasicInfoActions, not only the view model.
 */
@Composable
fun KYCSignUpBasicInfoContent(
    inputs: BasicInfoFormInputs,
    errors: BasicInfoFormErrors,
    showInfoNote: Boolean,
    bottomPadding: Dp,
    actions: KYCSignUpBasicInfoActions
) {
    // imePadding comes before verticalScroll, so the scrollable area shrinks when the keyboard
    // opens and the lower fields can still be scrolled into view.
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp
            )
            .imePadding()
            .verticalScroll(rememberScrollState())
            .fillMaxHeight()
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        Image(
            painter = painterResource(R.drawable.ic_kyc_basic_info),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(24.dp))
        // One focus manager is shared by all the field callbacks below. moveFocus(Down) goes to
        // the next focusable element below the current one, and clearFocus closes the keyboard.
        val focusManager = LocalFocusManager.current
        Column (
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The SSN field gets the whole actions object rather than single lambdas, because it
            // needs three callbacks: text change, validity check and the why-we-need-SSN tap.
            SSNInput(
                ssn = inputs.ssnInput,
                isError = errors.ssnInputError,
                actions = actions,
                onImeAction = {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            )
            FirstNameInput(
                firstName = inputs.firstNameInput,
                onFirstNameChanged = actions::onFirstNameInputChanged,
                onImeAction = {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            )
            // This field clears focus instead of moving down, because the birth-date row after it
            // is a tappable surface rather than a text field.
            LastNameInput(
                lastName = inputs.lastNameInput,
                onLastNameChanged = actions::onLastNameInputChanged,
                onImeAction = {
                    focusManager.clearFocus()
                }
            )
            // A picked date is sent to the view model first, and then focus moves down from
            // wherever it currently is.
            BirthDateInput(
                date = inputs.birthDateInput,
                isError = errors.birthDateError,
                onDateChanged = {
                    actions.onBirthDateInputChanged(it)
                    focusManager.moveFocus(FocusDirection.Down)
                }
            )
            // Email validity is checked only when the field loses focus, so the error does not
            // appear while the user is still typing.
            EmailAddressInput(
                emailAddress = inputs.emailAddressInput,
                isError = errors.emailAddressError,
                onEmailAddressChanged = actions::onEmailAddressInputChanged,
                onImeAction = {
                    focusManager.clearFocus()
                },
                onFocusLost = actions::checkEmailAddressValidity
            )
            // The identity note is shown when the view model reports that the form was prefilled.
            if (showInfoNote) {
                Text (
                    modifier = Modifier
                        .padding(
                            horizontal = 16.dp
                        ),
                    text = stringResource(R.string.kyc_basic_info_identity_note),
                    color = Colors.Primary.secondaryText(),
                    style = TextStyles.caption
                )
            }
            // The bottom gap grows with the caller's padding; for example, a bottomPadding of
            // 56.dp gives a 72.dp spacer, so the last field can scroll clear of it.
            Spacer(modifier = Modifier.height(16.dp + bottomPadding))
        }
    }
}

@Composable
fun SSNInput(
    ssn: String,
    isError: Boolean,
    actions: KYCSignUpBasicInfoActions,
    onImeAction: () -> Unit
) {
    Column {
        // Visibility lives only in this composable and starts as false, so the SSN is masked
        // whenever the field enters composition again.
        var isSsnVisible by remember { mutableStateOf(false) }
        // Edits are not stored here; the field shows the ssn argument, so any formatting or length
        // limit applied in onSSNInputChanged is what the user sees.
        FloatingLabelOutlinedTextField(
            value = ssn,
            onValueChange = actions::onSSNInputChanged,
            modifier = Modifier.fillMaxWidth(),
            isError = isError,
            label = stringResource(R.string.kyc_basic_info_ssn),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onDone = {
                onImeAction()
            }),
            // The SSN stays masked until the user toggles its visibility
            visualTransformation = if (isSsnVisible) VisualTransformation.None else PasswordVisualTransformation(),
            onFocusChanged = { focused ->
                if (!focused) {
                    // Validation runs each time focus leaves the field, not on each keystroke.
                    actions.checkSSNValidity()
                }
            },
            trailingIcon = {
                PasswordVisibilityTrailingIcon(
                    passwordVisible = isSsnVisible,
                    onVisibilityToggled = {
                        isSsnVisible = !isSsnVisible
                    },
                    isError = isError
                )
            }
        )
        // clickable comes before padding, so the padded area around the text and icon also
        // responds to taps.
        Row (
            modifier = Modifier
                .clickable(onClick = actions::onWhyWeNeedSSNClicked)
                .padding(
                    horizontal = 16.dp,
                    vertical = 4.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text (
                text = stringResource(R.string.kyc_basic_info_why_we_need_ssn),
                style = TextStyles.footnote
            )
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                painter = painterResource(R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
    }
}

@Composable
fun FirstNameInput(
    firstName: String,
    onFirstNameChanged: (String) -> Unit,
    onImeAction: () -> Unit
) {
    // The first name has no error flag and no focus callback, so no validation is triggered from
    // this field.
    FloatingLabelOutlinedTextField(
        value = firstName,
        onValueChange = onFirstNameChanged,
        modifier = Modifier.fillMaxWidth(),
        label = stringResource(R.string.kyc_basic_info_first_name),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onDone = {
            onImeAction()
        })
    )
}

@Composable
fun LastNameInput(
    lastName: String,
    onLastNameChanged: (String) -> Unit,
    onImeAction: () -> Unit
) {
    // The last name field, like the first name field, shows no error state.
    FloatingLabelOutlinedTextField(
        value = lastName,
        onValueChange = onLastNameChanged,
        modifier = Modifier.fillMaxWidth(),
        label = stringResource(R.string.kyc_basic_info_last_name),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onDone = {
            onImeAction()
        })
    )
}

@Composable
fun BirthDateInput(
    date: LocalDate,
    isError: Boolean,
    onDateChanged: (LocalDate) -> Unit
) {
    Column {
        // The border turns to the alert colour when isError is true, which matches the min-age
        // message shown below.
        Surface(
            shape = RoundedCornerShape(20.dp),
            color = Colors.Primary.background(),
            border = BorderStroke(
                2.dp,
                if (isError) Colors.Alert.main() else Colors.Primary.secondaryBackground()
            )
        ) {
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text (
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.kyc_basic_info_birth_date),
                    style = TextStyles.body
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The dialog state is remembered in this row; tapping the date chip opens the
                // picker, and the picker reports its result through onDateChanged.
                val dialogState = rememberMaterialDialogState()
                Surface(
                    onClick = {
                        dialogState.show()
                    },
                    shape = RoundedCornerShape(8.dp),
                    color = Colors.Primary.secondaryBackground()
                ) {
                    // The date is formatted in the default locale; for example, 2000-03-05 is
                    // shown as "Mar 05, 2000" in an English locale.
                    Text (
                        modifier = Modifier
                            .padding(
                                horizontal = 8.dp,
                                vertical = 4.dp
                            ),
                        text = date.format(DateTimeFormatter.ofPattern("MMM dd, yyyy")),
                        style = TextStyles.callout
                    )
                }
                // Only dates in the past can be picked
                DatePickerMaterialDialog(
                    stringResource(R.string.kyc_basic_info_birth_date_picker_title),
                    date,
                    { it.isBefore(LocalDate.now()) },
                    dialogState,
                    onDateChanged
                )
            }
        }
        // The picker rules out today and future dates, but not dates that are too recent. This
        // message is shown only when the view model flags errors.birthDateError.
        if (isError) {
            Text (
                modifier = Modifier
                    .padding(
                        horizontal = 24.dp,
                        vertical = 8.dp
                    ),
                text = stringResource(R.string.kyc_basic_info_min_age_error),
                color = Colors.Status.statusError,
                style = TextStyles.footnote
            )
        }
    }
}

@Composable
fun EmailAddressInput(
    emailAddress: String,
    isError: Boolean,
    onEmailAddressChanged: (String) -> Unit,
    onImeAction: () -> Unit,
    onFocusLost: () -> Unit
) {
    // The validation text is set only while isError is true.
    FloatingLabelOutlinedTextField(
        value = emailAddress,
        onValueChange = onEmailAddressChanged,
        modifier = Modifier.fillMaxWidth(),
        validationText = if (isError) stringResource(R.string.invalid_email_address) else "",
        label = stringResource(R.string.kyc_basic_info_email_address),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = {
            onImeAction()
        }),
        onFocusChanged = { focused ->
            if (!focused) {
                // onFocusLost is called on every loss of focus, so the validity check runs again
                // each time the user leaves the field.
                onFocusLost()
            }
        }
    )
}

/**
 * The preview renders only the birth-date row, using today's date, with no error and a no-op
 * callback.
 */
@Preview
@Composable
private fun KYCSignUpBasicInfoPreview() {
    AppTheme {
        BirthDateInput(
            date = LocalDate.now(),
            isError = false,
            onDateChanged = {}
        )
    }
}

/*
 * Builds the sheet for starting a text conversation. The user enters a recipient phone number or
 * picks a contact from the search results, then taps Next. InitTextActivitySheet gets a Hilt view
 * model, turns its request errors into snackbars and passes that one object as both the actions
 * and the states of InitTextActivityContent. The preview passes a fake in the same way. State
 * arrives as Flow and StateFlow values collected through helper extensions, and user input goes
 * back up through the action callbacks. The form sits inside InitActivityBottomSheetScaffold,
 * which receives the sheet event, result and dismissal streams and their handlers.
 */
package app.android.cloaked.features.activity.init.text

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.activity.init.AddContactNameButton
import app.android.cloaked.features.activity.init.ContactNameStateHolder
import app.android.cloaked.features.activity.init.ContactSearchResults
import app.android.cloaked.features.activity.init.InitActivityBottomSheetScaffold
import app.android.cloaked.features.activity.init.InitActivityNextButton
import app.android.cloaked.features.design.components.ProgressDialog
import app.android.cloaked.features.design.components.PhoneNumberInput
import app.android.cloaked.features.design.components.defaultSnackbar
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectFlowActivityResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Shows the recipient row. While the selected contact is null it shows the phone number field and
 * the add-name button. Once the StateFlow holds a contact, it shows that contact's display name as
 * a chip with a close button that calls onContactCleared.
 */
@Composable
private fun ContactDataInput(
    onPhoneNumberChanged: (ValidatedPhoneNumber) -> Unit,
    addContactNameButtonVisible: Flow<Boolean>,
    contactNameStateHolder: ContactNameStateHolder,
    onAddContactClosed: () -> Unit,
    contact: StateFlow<ContactUiState?>,
    onContactCleared: () -> Unit,
) {
    val selectedContact by contact.collectStateDestinationStarted()
    Row {
        Text(
            text = stringResource(R.string.init_text_activity_recipient_label),
            color = Colors.Primary.base(),
            style = TextStyles.body,
        )
        Spacer(modifier = Modifier.width(16.dp))
        if (selectedContact == null) {
            Column {
                PhoneNumberInput(
                    onStateChanged = onPhoneNumberChanged,
                    modifier = Modifier.fillMaxWidth(fraction = 1f),
                )
                Spacer(modifier = Modifier.height(10.dp))
                AddContactName(
                    display = addContactNameButtonVisible,
                    contactNameStateHolder = contactNameStateHolder,
                    onClosed = onAddContactClosed,
                )
            }
        } else {
            // selectedContact is read through a delegate, so Kotlin cannot smart-cast it after the
            // null check; let supplies a non-null value.
            selectedContact?.let {
                Text(
                    text = it.displayName,
                    modifier = Modifier
                        .offset(y = (-4).dp)
                        .background(Colors.Primary.accent(), RoundedCornerShape(4.dp))
                        .padding(4.dp),
                    color = Colors.Primary.base(),
                    style = TextStyles.body,
                )
                // In the row, the weighted spacer takes the free width and pushes the close button
                // to the row's end.
                Spacer(modifier = Modifier.weight(1f))
                IconButton(
                    onClick = onContactCleared,
                    modifier = Modifier.size(16.dp),
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
        }
    }
}

/**
 * Collection starts from false, so the button stays hidden until the flow emits true. imePadding
 * keeps the button above the on-screen keyboard when the keyboard is open.
 */
@Composable
private fun NextButton(
    display: Flow<Boolean>,
    onNextClicked: () -> Unit,
) {
    val show by display.collectFlowActivityResumed(false)
    Box(modifier = Modifier.imePadding()) {
        AnimatedVisibility(
            show,
            exit = fadeOut(),
            enter = fadeIn(),
        ) {
            InitActivityNextButton(onNextClicked)
        }
    }
}

/**
 * Uses the same fade pattern as NextButton, hidden until display emits true. onClosed becomes the
 * button's click handler.
 */
@Composable
private fun AddContactName(
    display: Flow<Boolean>,
    contactNameStateHolder: ContactNameStateHolder,
    onClosed: () -> Unit,
) {
    val show by display.collectFlowActivityResumed(false)
    AnimatedVisibility(
        show,
        exit = fadeOut(),
        enter = fadeIn(),
    ) {
        AddContactNameButton(
            contactNameStateHolder,
            onClick = onClosed,
        )
    }
}

/**
 * Entry point for the sheet. sheetHeightInDp is the height subtracted from the space available to
 * the content.
 */
@Composable
fun InitTextActivitySheet(
    closeSheet: () -> Unit,
    sheetHeightInDp: Dp = 48.dp,
) {
    val viewModel: InitTextActivityViewModel = hiltViewModel()
    AppTheme {
        val snackBarState = remember { SnackbarHostState() }
        val context = LocalContext.current
        // Each error is formatted into the localized message template. showSnackbar suspends until
        // that snackbar is dismissed or times out.
        viewModel.requestErrors.collectDestinationResumed {
            val errorString = context.getString(
                R.string.initiate_text_conversation_error,
                it.toErrorMessage(context),
            )
            snackBarState.showSnackbar(errorString)
        }
        Box {
            // The view model is passed twice because it serves as both the actions and the states
            // of the content.
            InitTextActivityContent(viewModel, viewModel, sheetHeightInDp, closeSheet)
            // The host is declared after the content in the Box, so it draws on top, at the bottom
            // centre and above the navigation bar.
            SnackbarHost(
                hostState = snackBarState,
                modifier = Modifier.align(Alignment.BottomCenter).navigationBarsPadding(),
                snackbar = defaultSnackbar,
            )
        }
    }
}

/**
 * Takes actions and states as separate parameters, so both the real view model and the preview
 * fake can drive the same layout.
 */
@Composable
private fun InitTextActivityContent(
    actions: InitTextActivityActions,
    states: InitTextActivityStates,
    sheetHeightInDp: Dp,
    closeSheet: () -> Unit,
) {
    BoxWithConstraints {
        // With 800dp available and the default 48dp, the surface is 752dp tall.
        val surfaceHeight = maxHeight - sheetHeightInDp
        Surface(
            modifier = Modifier.fillMaxWidth(1f).height(surfaceHeight),
            color = Colors.Primary.base(true),
        ) {
            InitActivityBottomSheetScaffold(
                states.sheetEvents,
                states.verificationEvents,
                states.sheetResults,
                states.sheetDismissals,
                {
                    actions.onInformationalSheetAction(it)
                    actions.onContinue()
                },
                actions::onAddNewVerifiedPhone,
                actions::onSheetConfirm,
                actions::onSheetDismissed,
                {
                    // Continues first and then closes the sheet, so onContinue runs while the
                    // sheet is still shown.
                    actions.onContinue()
                    closeSheet()
                },
            ) {
                Box(modifier = Modifier.navigationBarsPadding()) {
                    Column(modifier = Modifier.padding(20.dp)) {
                        Text(
                            text = stringResource(R.string.init_text_activity_title),
                            color = Colors.Primary.base(),
                            style = TextStyles.title,
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                        ContactDataInput(
                            actions::onPhoneNumberChanged,
                            states.isContactNameButtonVisible,
                            states.contactNameStateHolder,
                            // The state holder opens the name input itself; nothing runs before it.
                            {},
                            states.selectedContact,
                            actions::onRetry,
                        )
                        // Read once here so both the contact-selection and Next handlers can drop
                        // focus from the phone field after acting.
                        val focusManager = LocalFocusManager.current
                        ContactSearchResults(states.contacts) {
                            actions.onContactSelected(it)
                            focusManager.clearFocus()
                        }
                        // Takes the remaining column height, pinning the Next button to the bottom
                        // of the form.
                        Spacer(modifier = Modifier.weight(1f))
                        NextButton(states.isNextButtonVisible) {
                            actions.onNextButtonClicked()
                            focusManager.clearFocus()
                        }
                    }
                }
            }
        }
    }

    // Placed outside BoxWithConstraints and driven by isVerifying, so it is independent of the
    // sheet's height calculation.
    ProgressDialog(states.isVerifying)
}

@Preview
@Composable
private fun InitTextActivityPreview() {
    // The fake serves as both actions and states, like the view model. The preview uses a fixed
    // 100dp sheet height and an empty close callback.
    val fake = InitTextActivityViewModelFake()
    AppTheme(false) {
        InitTextActivityContent(fake, fake, 100.dp) { }
    }
}

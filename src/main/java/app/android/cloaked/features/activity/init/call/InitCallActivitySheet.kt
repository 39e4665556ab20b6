/*
 * Builds the Compose bottom sheet for starting a call: a read-only number display, an
 * add-contact-name button, a three-column dial pad and a close button. The view model is passed in
 * twice, once as InitCallActivityActions for events and once as InitCallActivityStates for flows,
 * and each child composable collects only the flows it needs. InitCallActivitySheet gets the Hilt
 * view model, wraps the content in the theme, and overlays a snackbar host for request errors and
 * a progress dialog driven by isDialing. InitCallActivityContent sizes a surface below a top
 * offset and hosts everything inside InitActivityBottomSheetScaffold, which receives the other
 * sheet flows and their callbacks. Each path that closes the sheet from InitCallActivitySheet
 * calls onCallPermissionGranted before the caller's closeSheet.
 */
package app.android.cloaked.features.activity.init.call

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.datasource.network.models.parseColorPairs
import app.android.cloaked.features.activity.init.AddContactNameButton
import app.android.cloaked.features.activity.init.ContactNameStateHolder
import app.android.cloaked.features.activity.init.InitActivityBottomSheetScaffold
import app.android.cloaked.features.design.components.ProgressDialog
import app.android.cloaked.features.design.components.PhoneNumberVisualTransformation
import app.android.cloaked.features.design.components.PlainTextField
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.components.defaultSnackbar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.utils.ui.compose.collectFlowActivityResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import kotlinx.coroutines.flow.Flow

@Composable
fun InitCallActivitySheet(
    closeSheet: () -> Unit,
    topOffset: Dp = 48.dp,
) {

    // One view model instance backs both the actions and the states parameters below, so events
    // sent through one side show up in the flows read from the other.
    val initCallActivityViewModel: InitCallActivityViewModel = hiltViewModel()
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keying on Unit runs this block once when the sheet enters composition, not on every
    // recomposition. The keyboard controller can be null, and the safe call then skips hiding it.
    LaunchedEffect(Unit) {
        initCallActivityViewModel.onCallPermissionGranted()
        keyboardController?.hide()
    }

    cloakedTheme {

        // remember keeps the same host across recompositions, so a snackbar that is showing or
        // queued is not lost when the sheet recomposes.
        val snackbarHostState = remember { SnackbarHostState() }
        val context = LocalContext.current

        // Every request error is shown as a snackbar message
        initCallActivityViewModel.requestErrors.collectFlowActivityResumed { requestError ->
            snackbarHostState.showSnackbar(
                context.getString(2131951989, requestError.toErrorMessage(context))
            )
        }

        Box {

            // closeSheet and onCloseClick do the same thing here. closeSheet is reached through
            // the scaffold's external sheet, and onCloseClick through the text button at the
            // bottom of the content.
            InitCallActivityContent(
                initCallActivityActions = initCallActivityViewModel,
                initCallActivityStates = initCallActivityViewModel,
                topOffset = topOffset,
                closeSheet = {
                    initCallActivityViewModel.onCallPermissionGranted()
                    closeSheet()
                },
                onCloseClick = {
                    initCallActivityViewModel.onCallPermissionGranted()
                    closeSheet()
                }
            )

            // Declared after the content inside the same Box, so it draws on top of the content.
            // It sits at the bottom and is lifted above the navigation bar.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding(),
                snackbar = defaultSnackbar
            )

        }

        // Placed outside the Box but still inside the theme, so it is styled like the sheet
        // without being laid out with its content.
        ProgressDialog(initCallActivityViewModel.isDialing)

    }

}

@Composable
fun AddContactName(
    isContactAdded: Flow<Boolean>,
    contactNameStateHolder: ContactNameStateHolder,
    onClick: () -> Unit
) {

    // Starts as false, so the button is hidden and disabled until the flow reports true.
    val isContactAddedValue by
        isContactAdded.collectFlowActivityResumed(defaultValue = false)

    // Fades between fully hidden and fully shown. Alpha does not remove layout space, so the row
    // keeps its height while hidden, and enabled is tied to the same value so the invisible button
    // takes no clicks.
    val alphaValue by animateFloatAsState(
        targetValue = if (isContactAddedValue) 1f else 0f
    )

    AddContactNameButton(
        stateHolder = contactNameStateHolder,
        modifier = Modifier.alpha(
            alpha = alphaValue
        ),
        enabled = isContactAddedValue,
        onClick = onClick
    )

}

@Composable
fun DialButtonWithPermission(
    topOffset: Dp,
    initCallActivityStates: InitCallActivityStates,
    onClick: () -> Unit
) {


    // The permission handler wraps onClick, so the dial action runs only through its requestCallPermission.
    val permissionHandler = rememberCallPermissionHandler(onClick)
    // Starts as false, so the dial button is disabled until the states report that a call can be
    // made.
    val isCallEnabled by
        initCallActivityStates.isCallEnabled
            .collectFlowActivityResumed(defaultValue = false)

    val selectedContactAvatarColor by
        initCallActivityStates.avatarColor
            .collectStateDestinationStarted()

    // The size is a fixed 72 and does not follow the grid's computed buttonSize. The gradient
    // comes from the selected contact's avatar colour through parseColorPairs.
    DialButton(
        size = 72f,
        enabled = isCallEnabled,
        gradientColors = selectedContactAvatarColor.parseColorPairs(),
        onClick = permissionHandler::requestCallPermission
    )
}

@Composable
fun EraseButton(
    size: Dp,
    isBusy: Flow<Boolean>,
    onClick: () -> Unit
) {

    // The erase icon shows only while isBusy is true.
    val isBusyValue by isBusy.collectFlowActivityResumed(defaultValue = false)

    if (isBusyValue) {

        IconButton(
            onClick = onClick,
            modifier = Modifier.size(size)
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_erase_digit),
                contentDescription = null
            )
        }

    } else {

        // A spacer of the same size keeps the grid cell occupied, so the dial button does not move
        // when the erase icon is hidden.
        Spacer(
            modifier = Modifier.size(size)
        )

    }
}

@Composable
fun NumberDialPad(
    modifier: Modifier,
    actions: InitCallActivityActions,
    initCallActivityStates: InitCallActivityStates,
) {

    val callButtons = phoneCallButtons

    BoxWithConstraints(modifier = modifier) {

        val spacing = 18.dp
        // maxHeight is the height left to the pad by its parent's weight modifier, which is what
        // lets the button size adapt to the screen.
        val availableHeight = maxHeight
        // Five rows of buttons separated by four gaps
        val buttonSize = ((availableHeight - spacing * 4) / 5).coerceIn(54.dp, 76.dp)
        // Example: with a maxHeight of 400dp, (400 − 72) / 5 = 65.6dp, which lies within 54–76dp,
        // and the width becomes 65.6 × 3 + 36 = 232.8dp. With 500dp the raw value of 85.6dp is
        // clamped to 76dp.
        val gridWidth = buttonSize * 3 + spacing * 2

        // The width is set to exactly three buttons plus two gaps, so the fixed three columns get
        // cells of buttonSize. Scrolling is turned off because the pad is sized to fit rather than
        // scroll.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .width(gridWidth)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            userScrollEnabled = false,
        ) {

            // The buttons from phoneCallButtons fill cells in list order, left to right, before
            // the three fixed items below.
            items(callButtons.size) { index ->
                val callButton = callButtons[index]

                PhoneDialCircleButton(
                    modifier = Modifier
                        .size(buttonSize),
                    number = callButton.number,
                    alphabet = callButton.alphabets,
                    onClick = actions::onNumberSelected,
                )

            }

            // The empty cell takes the first slot of the last row, which puts the dial button in
            // the middle column.
            item {
                Spacer(modifier = Modifier.size(buttonSize))
            }

            item {

                // buttonSize is passed as topOffset. A tap goes through the permission handler and
                // then to actions.onDismiss.
                DialButtonWithPermission(
                    topOffset = buttonSize,
                    initCallActivityStates = initCallActivityStates,
                    onClick = actions::onDismiss
                )
            }

            item {

                // onBack is what the erase icon triggers.
                EraseButton(
                    size = buttonSize,
                    isBusy = initCallActivityStates.isBusy,
                    onClick = actions::onBack
                )

            }

        }
    }

}


@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PhoneNumberInputField(
    dialledNumber: Flow<String>,
    canAddNumber: Flow<Boolean>,
    onContactPicked: (Context) -> Unit
) {

    // The number starts empty and the add-contact label starts hidden until their flows emit.
    val dialledNumberValue by dialledNumber.collectFlowActivityResumed(defaultValue = "")
    val canAddNumberValue by canAddNumber.collectFlowActivityResumed(defaultValue = false)
    // Holds whether the paste menu is open. It is remembered so the menu stays open across
    // recompositions.
    val expanded = remember { mutableStateOf(false) }
    val context = LocalContext.current

    Box {

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The label shows above the number once a contact can be added for it.
            if (canAddNumberValue) {
                Text(
                    text = stringResource(R.string.dial_number_input_label),
                    style = TextStyles.caption,
                    color = Colors.Primary.textColor(),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                )
            }
            // The field is disabled and ignores changes, so the number can only change through the
            // view model's flow. The value is formatted before display and also passed through
            // PhoneNumberVisualTransformation. The font size reads a dimension resource and reuses
            // its numeric value as sp.
            PlainTextField(
                value = dialledNumberValue.formatPhoneNumber(),
                onValueChange = {},
                modifier = Modifier
                    .height(76.dp)
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .combinedClickable(
                        onLongClick = { expanded.value = true },
                        onClick = {}
                    ),
                enabled = false,
                hint = stringResource(R.string.dial_number_title),
                textColor = Colors.Primary.textColor(),
                textStyle = TextStyles.title.copy(
                    fontSize = dimensionResource(2131165343).value.sp,
                    textAlign = TextAlign.Center
                ),
                hintTextStyle = TextStyles.body.copy(textAlign = TextAlign.Center),
                visualTransformation = PhoneNumberVisualTransformation(),
                contentAlignment = Alignment.CenterHorizontally
            )
        }

        // The menu is anchored to the outer Box, so it opens relative to the whole input area,
        // label included.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false }
        ) {

            // Picking the item passes the current context to onContactPicked and then closes the
            // menu. onContactPicked is bound to onOpenSettings by InitCallActivityContent.
            DropdownMenuItem(
                text = { Text(text = stringResource(R.string.paste)) },
                onClick = {
                    onContactPicked(context)
                    expanded.value = false
                },
                trailingIcon = {
                    Icon(
                        painter = painterResource(R.drawable.ic_paste),
                        contentDescription = null
                    )
                }
            )

        }

    }

}

@Composable
fun InitCallActivityContent(
    initCallActivityActions: InitCallActivityActions,
    initCallActivityStates: InitCallActivityStates,
    topOffset: Dp,
    closeSheet: () -> Unit,
    onCloseClick: () -> Unit,
) {

    BoxWithConstraints {

        // Example: with a maxHeight of 800dp and the default topOffset of 48dp, the surface is
        // 752dp tall and leaves the top strip uncovered.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(maxHeight - topOffset),
            color = Colors.Primary.backgroundColor(true)
        ) {

            // The flow names do not match the scaffold parameter names. Secondary events feed the
            // informational sheet, primary events feed the verified info, and tertiary events feed
            // the external app sheet.
            val informationalSheetData = initCallActivityStates.secondarySheetEvents
            val verificationFlowData = initCallActivityStates.verificationEvents
            val primarySheetData = initCallActivityStates.primarySheetEvents
            val tertiarySheetData = initCallActivityStates.tertiarySheetEvents

            InitActivityBottomSheetScaffold(
                showInformationalSheetFlow = informationalSheetData,
                showVerificationSheetFlow = verificationFlowData,
                showExternalAppSheetFlow = tertiarySheetData,
                showVerifiedInfoFlow = primarySheetData,
                onGoToExternalAppInfoSheet = {
                    initCallActivityActions.onInfoSheetClosed(it)
                    initCallActivityActions.onCallPermissionGranted()
                },
                onContactVerificationFlow = initCallActivityActions::onVerificationFlow,
                openInitActivityInformationalSheet = initCallActivityActions::onPrimaryAction,
                openVerifiedInfoSheet = initCallActivityActions::onSecondaryAction,
                closeExternalSheet = {
                    initCallActivityActions.onCallPermissionGranted()
                    closeSheet()
                },
            ) {

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Spacer(
                        modifier = Modifier.height(24.dp)
                    )

                    Box(
                        contentAlignment = Alignment.BottomCenter
                    ) {

                        PhoneNumberInputField(
                            dialledNumber = initCallActivityStates.phoneNumber,
                            canAddNumber = initCallActivityStates.isReady,
                            onContactPicked = initCallActivityActions::onOpenSettings
                        )

                    }

                    // The button's visibility comes from the isKeyboardVisible flow.
                    AddContactName(
                        isContactAdded = initCallActivityStates.isKeyboardVisible,
                        contactNameStateHolder = initCallActivityStates.contactNameStateHolder,
                        // The state holder opens the name input itself; nothing runs before it.
                        onClick = {}
                    )

                    Spacer(
                        modifier = Modifier.height(16.dp)
                    )

                    // weight(1f) gives the dial pad all the height left after the fixed items, and
                    // that height becomes the pad's maxHeight.
                    NumberDialPad(
                        modifier = Modifier.weight(1f),
                        actions = initCallActivityActions,
                        initCallActivityStates = initCallActivityStates,
                    )

                    // This button closes the sheet through onCloseClick.
                    TextOnlyButton(
                        text = stringResource(2131953733),
                        onClick = onCloseClick
                    )

                }

            }

        }

    }
}

@Preview
@Composable
private fun PhoneCallScreenPreview() {

    // The fake implements both interfaces, standing in for the Hilt view model so the content can
    // be previewed with no injection.
    val initCallActivityViewModelFake = InitCallActivityViewModelFake()

    InitCallActivityContent(
        initCallActivityActions = initCallActivityViewModelFake,
        initCallActivityStates = initCallActivityViewModelFake,
        topOffset = 100.dp,
        closeSheet = {},
        onCloseClick = {}
    )
}

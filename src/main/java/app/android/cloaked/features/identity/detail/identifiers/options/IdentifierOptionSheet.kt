/*
 * Bottom-sheet content for acting on one identifier of an identity: edit it, copy it to the
 * clipboard or delete it. The phone, email and generic sheets each draw a header and then hand off
 * to IdentifierOptionSheetContent, which runs the caller's callback and then closeSheet for each
 * action. The phone sheet also holds a lock toggle in local Compose state, shows banners that
 * follow that toggle, and passes the toggle value out through onSaveClick. Its toggle can also
 * send events to the detail screen view model and the settings view model, to switch tabs and
 * scroll.
 */
package app.android.cloaked.features.identity.detail.identifiers.options

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.formatZoned
import app.android.cloaked.features.design.components.PrimaryButton
import app.android.cloaked.features.design.components.RoundedCornerSurface
import app.android.cloaked.features.design.components.StyledSwitch
import app.android.cloaked.features.design.components.TextWithInlineButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.detail.CloakDetailScreenViewModel
import app.android.cloaked.features.identity.detail.common.CloakDetailScreenTab
import app.android.cloaked.features.identity.detail.identifiers.PhoneNumberLockedState
import app.android.cloaked.features.identity.detail.settings.CloakDetailSettingsViewModel
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.utils.ui.compose.PreviewContainer
import app.android.cloaked.utils.ui.compose.sheetContentPadding
import app.android.cloaked.utils.ui.ext.copyToClipboard

/**
 * Phone variant of the sheet. The lock toggle, its banner and the Save button appear only for the
 * Locked and Opened states, so other states get just the standard actions.
 */
@Composable
fun PhoneIdentifierOptionSheet(
    optionData: CloakPhoneIdentifierOptionData,
    closeSheet: () -> Unit,
    onValueCopied: (type: String, isVerified: Boolean) -> Unit,
    isLocked: Boolean,
    onEditIdentifier: (CloakIdentifierType) -> Unit,
    onDeleteIdentifier: (identifierOptionData: DefaultCloakIdentifierOptionData) -> Unit,
    onSaveClick: (Boolean) -> Unit,
    settingsViewModel: CloakDetailSettingsViewModel
) {
    // Only this view model is looked up here, through Hilt. The settings view model is passed in
    // by the caller.
    val vm: CloakDetailScreenViewModel = hiltViewModel()
    // The toggle's value starts from the saved state, where true means Locked. remember has no
    // key, so a later change to optionData.lockedState does not reset this value while the sheet
    // stays in composition.
    var mutableIsLocked by remember { mutableStateOf(optionData.lockedState == PhoneNumberLockedState.Locked) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(id = R.string.title_phone),
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.labelSmall,
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Locked and Opened can be toggled. A null state shows no lock UI, and any other state
        // gets the permanent-lock banner.
        when (optionData.lockedState) {
            PhoneNumberLockedState.Locked, PhoneNumberLockedState.Opened -> {
                PhoneLockedToggle(
                    isLockedState = mutableIsLocked,
                    onLockedStateChanged = {
                        mutableIsLocked = it
                    }) {
                    // The trailing lambda is the inline "change communication settings" action. It
                    // sends two events, one for the Settings tab and one for the settings scroll,
                    // and does not call closeSheet.
                    vm.tabEvents.offerSucceeded(CloakDetailScreenTab.Settings)
                    settingsViewModel.scrollEvents.offerSucceeded(Unit)
                }

                //lock until time
                if (mutableIsLocked) {
                    // The banner follows the unsaved toggle, not the saved state, so switching the
                    // toggle on shows the lock message before Save is pressed.
                    val lockAtDateTime = optionData.lockAtDateTime
                    // With a lock time, the pattern gives an abbreviated month, an unpadded day, a
                    // four-digit year and a 12-hour clock with AM/PM. Without one, the open-ended
                    // lock message is used.
                    val message = if (lockAtDateTime != null) {
                        stringResource(
                            id = R.string.hint_numberLockedUntil,
                            lockAtDateTime.formatZoned("MMM d, yyyy h:mm a")
                        )
                    } else {
                        stringResource(id = R.string.hint_numberLockedInfinity)
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    PhoneTempLockedStateBanner(message = message)
                }
            }
            null -> {}
            else -> {
                PhonePermanentlyLockedStateBanner()
            }
        }

        // The copy, edit and delete actions come after the lock section whatever the phone state
        // is.
        IdentifierOptionSheetContent(
            optionData = optionData,
            closeSheet = closeSheet,
            onValueCopied = onValueCopied,
            onEditIdentifier = onEditIdentifier,
            onDeleteIdentifier = onDeleteIdentifier
        )

        if (optionData.lockedState == PhoneNumberLockedState.Locked || optionData.lockedState == PhoneNumberLockedState.Opened) {
            // For example, a saved Opened state (false) with the toggle switched on (true) gives
            // false != true, so Save is enabled while isLocked is false. Clicking passes the
            // toggle value to onSaveClick and does not close the sheet.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(
                    id = R.string.action_save
                ),
                onClick = { onSaveClick(mutableIsLocked) },
                // Enabled once the toggle differs from the saved state and while no save runs.
                enabled = !isLocked && (optionData.lockedState == PhoneNumberLockedState.Locked) != mutableIsLocked
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Generic sheet for any identifier type. Title picks its header from the type, and
 * sheetContentPadding is used here where the phone sheet uses navigationBarsPadding.
 */
@Composable
fun IdentifierOptionSheet(
    optionData: CloakIdentifierOptionData,
    closeSheet: () -> Unit,
    onValueCopied: (type: String, isVerified: Boolean) -> Unit,
    onEditIdentifier: (CloakIdentifierType) -> Unit,
    onDeleteIdentifier: (identifierOptionData: DefaultCloakIdentifierOptionData) -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .sheetContentPadding(),
        horizontalAlignment = Alignment.Start
    ) {
        Title(optionData = optionData)
        Spacer(modifier = Modifier.height(16.dp))

        IdentifierOptionSheetContent(
            optionData = optionData,
            closeSheet = closeSheet,
            onValueCopied = onValueCopied,
            onEditIdentifier = onEditIdentifier,
            onDeleteIdentifier = onDeleteIdentifier
        )
    }
}

/**
 * Email variant. Its header is fixed to the email title, and no spacer follows it, so the gap
 * before the actions comes only from IdentifierOptionSheetContent.
 */
@Composable
fun EmailIdentifierOptionSheet(
    optionData: CloakEmailIdentifierOptionData,
    closeSheet: () -> Unit,
    onValueCopied: (type: String, isVerified: Boolean) -> Unit,
    onEditIdentifier: (CloakIdentifierType) -> Unit,
    onDeleteIdentifier: (identifierOptionData: DefaultCloakIdentifierOptionData) -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .sheetContentPadding(),
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(id = R.string.title_email),
            modifier = Modifier.fillMaxWidth(), color = Colors.Primary.getPrimary(),
            style = TextStyles.labelSmall,
        )

        IdentifierOptionSheetContent(
            optionData = optionData,
            closeSheet = closeSheet,
            onValueCopied = onValueCopied,
            onEditIdentifier = onEditIdentifier,
            onDeleteIdentifier = onDeleteIdentifier
        )

    }
}

/**
 * Shared action list, in the order edit, copy, delete. Every click calls its callback first and
 * closeSheet second, so the caller handles the action before the sheet is dismissed.
 */
@Composable
fun IdentifierOptionSheetContent(
    optionData: DefaultCloakIdentifierOptionData,
    closeSheet: () -> Unit,
    onValueCopied: (type: String, isVerified: Boolean) -> Unit,
    onEditIdentifier: (CloakIdentifierType) -> Unit,
    onDeleteIdentifier: (identifierOptionData: DefaultCloakIdentifierOptionData) -> Unit
) {
    val context = LocalContext.current

    // Edit is offered only for a selected identifier. Its label puts the identifier's display
    // name, resolved with the current context, into the format string.
    if (optionData.isSelected) {
        Spacer(modifier = Modifier.height(16.dp))
        ActionButton(
            text = stringResource(
                id = R.string.label_editXY,
                optionData.getDisplayName(context)
            ),
            textColor = Colors.Primary.getPrimary(),
            icon = Icons.Default.Check, iconTint = Colors.Primary.getPrimary(),
            onClick = {
                onEditIdentifier(optionData.type)
                closeSheet()
            })
    }

    Spacer(modifier = Modifier.height(24.dp))
    // Copy is always shown. It puts the value on the clipboard under the identifier's title as the
    // label, then reports the type's string value and the verified flag through onValueCopied.
    ActionButton(
        text = stringResource(id = R.string.action_copyToClipboard),
        textColor = Colors.Primary.getPrimary(),
        icon = Icons.Default.ContentCopy,
        iconTint = Colors.Primary.getPrimary(),
        onClick = {
            context.copyToClipboard(
                labelForClipBoard = optionData.title, text =
                when (optionData.type) {
                    // Phone values are copied with "+1" in front, so a stored "5550100" is copied
                    // as "+15550100". All other types are copied as stored.
                    CloakIdentifierType.PHONE -> "+1${optionData.value}"
                    else -> optionData.value
                }
            )
            onValueCopied(optionData.type.value, optionData.isVerified)
            closeSheet()
        }
    )

    // Primary identifiers get no delete action. For the others, the whole optionData object is
    // passed to onDeleteIdentifier.
    if (!optionData.isPrimary) {
        Spacer(modifier = Modifier.height(24.dp))
        ActionButton(
            text = stringResource(id = R.string.button_deleteIdentifier),
            textColor = Colors.Alert.getAlert(),
            icon = Icons.Default.Delete,
            iconTint = Colors.Alert.getAlert(),
            onClick = {
                onDeleteIdentifier(optionData)
                closeSheet()
            }
        )
    }

    Spacer(modifier = Modifier.height(24.dp))
}

/**
 * Maps the identifier type to a header string resource, shown in the label style.
 */
@Composable
fun Title(
    optionData: DefaultCloakIdentifierOptionData
) {
    Text(
        text = stringResource(
            id = when (optionData.type) {
                CloakIdentifierType.EMAIL -> R.string.title_email
                CloakIdentifierType.PHONE -> R.string.title_phone
                CloakIdentifierType.OTHER -> R.string.title_other
                CloakIdentifierType.WEBSITE -> R.string.title_website
                // Password, username and card share the generic title.
                else -> R.string.title_other
            }
        ), modifier = Modifier.fillMaxWidth(), color = Colors.Primary.getPrimary(),
        style = TextStyles.labelSmall,
    )
}

/**
 * Stateless toggle row: the caller owns the boolean, and the switch reports each new value through
 * onLockedStateChanged. The hint text and its inline button change with isLockedState.
 */
@Composable
fun PhoneLockedToggle(
    isLockedState: Boolean,
    onLockedStateChanged: (Boolean) -> Unit,
    onChangeCommSettingsClicked: () -> Unit
) {

    val navigator = LocalNavigator.current

    Row {
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.title_lockPhoneNumber),
                modifier = Modifier.fillMaxWidth(),
                color = Colors.Primary.getPrimary(),
                style = TextStyles.captionLarge,
            )

            Spacer(modifier = Modifier.height(4.dp))

            // When locked, the inline button opens the number-locking FAQ link through the
            // navigator's external destination.
            if (isLockedState) {
                TextWithInlineButton(
                    formattableText = stringResource(id = R.string.hint_autoCallsTexts),
                    inlineButtonText = stringResource(id = R.string.button_learnMore),
                    onInlineButtonClicked = {
                        val destination =
                            ExternalDestination.OpenLink(link = "https://www.app.example/faq/what-is-number-locking-and-how-do-i-use-it")
                        navigator.navigate(destination = destination)
                    },
                    inlineButtonStyle = TextStyles.footnote.copy(textDecoration = TextDecoration.Underline),
                    style = TextStyles.footnote,
                    color = Colors.Primary.getPrimaryDisabled()
                )
            } else {
                // When unlocked, the inline button only calls onChangeCommSettingsClicked, so the
                // caller decides what it does.
                TextWithInlineButton(
                    formattableText = stringResource(id = R.string.hint_noAutoCallsTexts),
                    inlineButtonText = stringResource(id = R.string.button_changeCommunicationSettings),
                    onInlineButtonClicked = { onChangeCommSettingsClicked() },
                    inlineButtonStyle = TextStyles.footnote.copy(textDecoration = TextDecoration.Underline),
                    style = TextStyles.footnote,
                    color = Colors.Primary.getPrimaryDisabled()
                )
            }
        }

        Spacer(modifier = Modifier.width(16.dp))
        // The switch is always enabled. Whether a change can be saved is decided by the Save
        // button in PhoneIdentifierOptionSheet.
        StyledSwitch(
            checked = isLockedState,
            onCheckedChange = onLockedStateChanged,
            enabled = true
        )
    }
}

/**
 * Warning-tinted box that shows the temporary lock message.
 */
@Composable
fun PhoneTempLockedStateBanner(message: String){
    // clip runs first, so the rectangular background is cut to the 8dp rounded corners. The border
    // is drawn with the same radius, and padding comes last so the text sits 12dp inside the
    // border.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(color = Colors.Status.WarningTint.getWarningTint(), RectangleShape)
            .border(
                width = 1.dp,
                color = Colors.Status.statusWarning,
                RoundedCornerShape(8.dp)
            )
            .padding(12.dp)
    ) {
        Text(
            text = message, modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.micro,
        )
    }
}

/**
 * Fixed, dark-filled banner for states that cannot be toggled. It has no actions.
 */
@Composable
fun PhonePermanentlyLockedStateBanner() {
    RoundedCornerSurface(
        modifier = Modifier.fillMaxWidth(),
        cornerRadius = 8f,
        color = Colors.Primary.getPrimaryStrong(),
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 6.dp)
    ) {
        Text(
            text = stringResource(R.string.hint_numberLockedPermanently), modifier = Modifier.fillMaxWidth(),
            color = Colors.System.getWhite(), style = TextStyles.captionSmall
        )
    }
}

/**
 * Icon and text row that works as a button across its full width.
 */
@Composable
fun ActionButton(
    text: String,
    textColor: Color,
    icon: ImageVector,
    iconTint: Color,
    onClick: () -> Unit
) {
    // indication is null, so a tap shows no ripple or other visual feedback. The remembered
    // MutableInteractionSource keeps the same source across recompositions.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon, contentDescription = "",
            modifier = Modifier.size(20.dp),
            tint = iconTint
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            color = textColor,
            style = TextStyles.hint
        )
    }
}

/**
 * Preview that shows only the permanent-lock banner inside PreviewContainer.
 */
@Preview
@Composable
private fun PreviewIdentifierOptionSheet() {
    PreviewContainer {
        PhonePermanentlyLockedStateBanner()
    }
}

/*
 * Renders an identity's communication and forwarding settings from a CommunicationSettingsUiState
 * as Compose rows. CommunicationSettingsList and ForwardingSettingsList lay out headers and
 * spacers, and use flags on the state to decide which rows appear. Every row is drawn by
 * SettingBox. SettingBox shows a clickable detail row, or, when its isUserGenerated argument is
 * false, a DisabledCommunicationSettingBox placeholder whose tap asks to generate an identifier.
 * None of these functions keep state; clicks go back to the caller through ActivityType-keyed
 * callbacks, and each row's isDisabled value decides whether taps reach those callbacks.
 */
package app.android.cloaked.features.identity.detail.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.features.design.components.RoundedCornerSurface
import app.android.cloaked.features.design.components.TextWithInlineButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.communication.CommunicationSettingsUiState
import app.android.cloaked.features.identity.detail.common.CloakBoxInfo
import app.android.cloaked.features.identity.detail.common.CloakDetailIconBox
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.LocalNavigator

/**
 * Emits its Text, Spacer and SettingBox items straight into the caller's layout without wrapping
 * them in a container, so the caller's Column stacks them. The order is: phone-lock header and
 * description, the phone-number box, the optional call and message rows, then the email header and
 * email box. Because onFaqClicked defaults to a no-op, tapping the phone-number row does nothing
 * unless the caller supplies it.
 */
@Composable
fun CommunicationSettingsList(
    state: CommunicationSettingsUiState,
    isSaving: Boolean,
    onFaqClicked: () -> Unit = {},
    onCommunicationSettingClicked: (ActivityType) -> Unit,
    onGenerateIdentifierClicked: (ActivityType) -> Unit,
) {
    // Read once here because state.getPhoneNumberLockedText takes a Context rather than resolving
    // the string through stringResource.
    val context = LocalContext.current
    // Used only by the phone-number box's inline-text lambda, which navigates to an external FAQ
    // destination.
    val navigator = LocalNavigator.current

    Text(
        text = stringResource(R.string.communication_settings_phone_lock),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        color = Colors.Primary.primary,
        style = TextStyles.labelSmall
    )
    Spacer(Modifier.height(16.dp))

    Text(
        text = stringResource(R.string.communication_settings_phone_lock_description),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        color = Colors.Primary.primaryDisabled,
        style = TextStyles.footnoteSmall
    )
    Spacer(Modifier.height(4.dp))
    // This box is disabled by callOption.isUserGeneratedIdentifier, not by the screen's isSaving
    // flag, and its row-tap and FAQ-tap callbacks are swapped on purpose: the inline "Manage" or
    // "Generate" text opens the number-locking FAQ link, while a tap on the row calls the caller's
    // onFaqClicked.
    SettingBox(
        title = formatPhoneNumber(state.phoneNumber),
        subtitle = state.getPhoneNumberLockedText(context),
        description = if (state.isPhoneLocked) stringResource(R.string.manage) else stringResource(
            R.string.generate_a_phone_number
        ),
        isDisabled = state.callOption.isUserGeneratedIdentifier,
        type = state.callOption.type,
        isUserGenerated = state.callOption.isEnabled,
        showDivider = !state.isPhoneLocked,
        onCommunicationSettingClicked = onFaqClicked,
        onFaqClicked = {
            navigator.navigate(
                ExternalDestination.OpenLink("https://www.privacy-app.example/faq/what-is-number-locking-and-how-do-i-use-it")
            )
        },
        onGenerateIdentifierClicked = {
            onGenerateIdentifierClicked(ActivityType.Call)
        })
    // A single flag gates both the call and message rows. When it is false, neither row appears
    // and the layout jumps to the 16.dp spacer before the email header.
    if (state.showPhoneSettings) {
        Spacer(Modifier.height(8.dp))
        // This row and the message row pass a no-op for onGenerateIdentifierClicked. If the
        // option's isEnabled is false, SettingBox shows the "enable" placeholder, but tapping it
        // calls nothing from this list.
        SettingBox(
            title = stringResource(state.callOption.titleResId),
            subtitle = stringResource(state.callOption.ruleResId),
            isDisabled = isSaving,
            type = ActivityType.Call,
            isUserGenerated = state.callOption.isEnabled,
            onCommunicationSettingClicked = { onCommunicationSettingClicked(ActivityType.Call) },
            onGenerateIdentifierClicked = { })

        Spacer(Modifier.height(8.dp))

        SettingBox(
            title = stringResource(state.messageOption.titleResId),
            subtitle = stringResource(state.messageOption.ruleResId),
            isDisabled = isSaving,
            type = ActivityType.Message,
            isUserGenerated = state.messageOption.isEnabled,
            onCommunicationSettingClicked = {
                onCommunicationSettingClicked(ActivityType.Message)
            },
            onGenerateIdentifierClicked = { }
        )
    }

    Spacer(Modifier.height(16.dp))

    // While saving, the header uses primaryContainer, the same colour SettingBox uses for disabled
    // rows; otherwise it uses primaryDisabled.
    Text(
        stringResource(R.string.communication_settings_email_address),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        color = if (isSaving) Colors.Primary.primaryContainer else Colors.Primary.primaryDisabled,
        style = TextStyles.footnoteSmall
    )

    Spacer(Modifier.height(4.dp))

    // The email row is also disabled when nothing is being saved if the email is a user-generated
    // identifier.
    SettingBox(
        title = state.email,
        subtitle = stringResource(state.emailOption.ruleResId),
        isDisabled = isSaving || state.emailOption.isUserGeneratedIdentifier,
        type = ActivityType.Email,
        isUserGenerated = state.emailOption.isEnabled,
        onCommunicationSettingClicked = { onCommunicationSettingClicked(ActivityType.Email) },
        onGenerateIdentifierClicked = { onGenerateIdentifierClicked(ActivityType.Email) })
}

/**
 * Draws the placeholder card at a fixed 76.dp height, showing only the given text inside a
 * CloakDetailIconBox. Taps on the outer surface and on the inner icon box both lead to onClick,
 * and each checks isDisabled first, so a disabled placeholder ignores both.
 */
@Composable
fun DisabledCommunicationSettingBox(
    text: String,
    isDisabled: Boolean,
    onClick: () -> Unit
) {
    // Both colours switch on isDisabled the same way, so container and tint always match; disabled
    // picks primaryContainer, otherwise primary.
    val containerColor = if (isDisabled) {
        Colors.Primary.primaryContainer
    } else {
        Colors.Primary.primary
    }
    val tint = if (isDisabled) {
        Colors.Primary.primaryContainer
    } else {
        Colors.Primary.primary
    }
    // The background stays primaryFaint whether or not the card is disabled; only the title and
    // icon colours change.
    RoundedCornerSurface(
        modifier = Modifier
            .height(76.dp)
            .fillMaxWidth(),
        cornerRadius = 20f,
        color = Colors.Primary.primaryFaint,
        contentPadding = PaddingValues(16.dp),
        onClick = {
            if (isDisabled.not()) onClick.invoke()
        },
    ) {
        // The inner box gets the same gated click as the surface, so a tap that lands on it
        // behaves like a tap on the card.
        CloakDetailIconBox(
            Modifier,
            CloakBoxInfo(
                title = text
            ),
            titleColor = containerColor,
            iconColor = tint,
            onClick = {
                if (isDisabled.not()) onClick.invoke()
            },
        )
    }
}

/**
 * Lists the rows under the "forward to" header. It differs from CommunicationSettingsList in three
 * ways: it has no phone-lock section, it wires the generate callback for all three activity types,
 * and it builds each subtitle from the option's getDescription(context) instead of its ruleResId.
 * Only isSaving disables the rows here.
 */
@Composable
fun ForwardingSettingsList(
    state: CommunicationSettingsUiState,
    isSaving: Boolean,
    onCommunicationSettingClicked: (ActivityType) -> Unit,
    onGenerateIdentifierClicked: (ActivityType) -> Unit,
) {
    // Needed because getDescription takes a Context rather than being a composable string lookup.
    val context = LocalContext.current
    Text(
        text = stringResource(R.string.forward_to),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        color = if (isSaving) Colors.Primary.primaryContainer
        else Colors.Primary.primary,
        style = TextStyles.labelSmall
    )

    // hasPhoneIdentifier gates the call and message rows together. If neither this flag nor
    // hasEmailIdentifier is set, only the header is drawn.
    if (state.hasPhoneIdentifier) {
        Spacer(Modifier.height(8.dp))
        SettingBox(
            title = stringResource(state.callOption.titleResId),
            subtitle = state.callOption.getDescription(context),
            isDisabled = isSaving,
            type = ActivityType.Call,
            isUserGenerated = state.callOption.isEnabled,
            onCommunicationSettingClicked = { onCommunicationSettingClicked(ActivityType.Call) },
            onGenerateIdentifierClicked = { onGenerateIdentifierClicked(ActivityType.Call) })

        Spacer(Modifier.height(8.dp))

        SettingBox(
            title = stringResource(state.messageOption.titleResId),
            subtitle = state.messageOption.getDescription(context),
            isDisabled = isSaving,
            type = ActivityType.Message,
            isUserGenerated = state.messageOption.isEnabled,
            onCommunicationSettingClicked = {
                onCommunicationSettingClicked(ActivityType.Message)
            },
            onGenerateIdentifierClicked = { onGenerateIdentifierClicked(ActivityType.Message) }
        )
    }

    // Checked independently of the phone flag, so the email row can appear alone or after the
    // phone rows.
    if (state.hasEmailIdentifier) {
        Spacer(Modifier.height(8.dp))
        SettingBox(
            title = stringResource(state.emailOption.titleResId),
            subtitle = state.emailOption.getDescription(context),
            isDisabled = isSaving,
            type = ActivityType.Email,
            isUserGenerated = state.emailOption.isEnabled,
            onCommunicationSettingClicked = { onCommunicationSettingClicked(ActivityType.Email) },
            onGenerateIdentifierClicked = { onGenerateIdentifierClicked(ActivityType.Email) })
    }
}

/**
 * Draws one settings row. All three colours are derived from isDisabled: title, icon and
 * description all turn primaryContainer when disabled; otherwise the description is
 * primaryDisabled and the rest are primary. The type argument only picks the placeholder text, and
 * showDivider only controls whether the info icon is drawn. The placeholder branch ignores title,
 * subtitle, description and the other two callbacks.
 */
@Composable
fun SettingBox(
    title: String,
    subtitle: String,
    description: String = "",
    isDisabled: Boolean = false,
    type: ActivityType,
    isUserGenerated: Boolean = true,
    showDivider: Boolean = true,
    onCommunicationSettingClicked: () -> Unit,
    onFaqClicked: () -> Unit = {},
    onGenerateIdentifierClicked: () -> Unit,
) {
    val titleColor = when {
        isDisabled -> Colors.Primary.primaryContainer
        else -> Colors.Primary.primary
    }
    val iconTint = when {
        isDisabled -> Colors.Primary.primaryContainer
        else -> Colors.Primary.primary
    }
    val descriptionColor = when {
        isDisabled -> Colors.Primary.primaryContainer
        else -> Colors.Primary.primaryDisabled
    }

    Column {
        // isUserGenerated decides between the full row and the "enable" placeholder, so every
        // caller controls this through the option's isEnabled flag, not through isDisabled.
        if (isUserGenerated) {
            // A minimum of 76.dp matches the placeholder's fixed 76.dp height, so both forms of
            // the row start at the same height; this form can grow when the subtitle wraps.
            RoundedCornerSurface(
                modifier = Modifier.heightIn(min = 76.dp),
                cornerRadius = 20f,
                color = Colors.Primary.primaryFaint,
                contentPadding = PaddingValues(16.dp),
                // The surface only reacts to clicks while not disabled
                onClick = if (isDisabled) null else onCommunicationSettingClicked,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the text column all the width the 28.dp icon leaves, and
                    // the end padding keeps a 16.dp gap before the icon. When the icon is hidden,
                    // the column still keeps that end padding.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 16.dp)
                    ) {
                        Text(
                            text = title,
                            color = titleColor,
                            style = TextStyles.captionLarge
                        )
                        Spacer(Modifier.height(2.dp))
                        // A blank description (the default "") falls back to plain subtitle text;
                        // only a non-blank one becomes the inline button, after the subtitle, wired
                        // to onFaqClicked.
                        if (description.isNotBlank()) {
                            // The literal token is appended after the subtitle, and the
                            // description is passed separately as the button text. For example,
                            // subtitle "Locked" with description "Manage" yields the formattable
                            // text "Locked ((inline-button-placeholder))" with "Manage" as
                            // inlineButtonText. The button click goes to onFaqClicked whether or
                            // not the row is disabled.
                            TextWithInlineButton(
                                formattableText = "$subtitle ((inline-button-placeholder))",
                                inlineButtonText = description,
                                onInlineButtonClicked = onFaqClicked,
                                inlineButtonStyle = TextStyles.hint.copy(textDecoration = TextDecoration.Underline),
                                style = TextStyles.hint,
                                color = descriptionColor
                            )
                        } else {
                            Text(
                                text = subtitle,
                                color = descriptionColor,
                                style = TextStyles.hint
                            )
                        }
                    }
                    // The phone-number box passes showDivider = !isPhoneLocked, so the info icon
                    // disappears once the number is locked; every other call uses the default
                    // true.
                    if (showDivider) {
                        Icon(
                            imageVector = Icons.Default.Info,
                            contentDescription = null,
                            modifier = Modifier.size(28.dp),
                            tint = iconTint
                        )
                    }
                }
            }
        } else {
            // When the row is not user generated, tapping the placeholder calls
            // onGenerateIdentifierClicked, and only while isDisabled is false, as
            // DisabledCommunicationSettingBox gates it.
            DisabledCommunicationSettingBox(
                text = when (type) {
                    // The text is resolved with Context.getString rather than stringResource.
                    // Because this when is used as an expression over type, any new ActivityType
                    // value needs its own branch here before the code compiles.
                    ActivityType.Call -> LocalContext.current.getString(R.string.enable_calls)
                    ActivityType.Message -> LocalContext.current.getString(R.string.enable_messages)
                    ActivityType.Email -> LocalContext.current.getString(R.string.enable_emails)
                },
                isDisabled = isDisabled,
                onClick = onGenerateIdentifierClicked
            )
        }
    }
}

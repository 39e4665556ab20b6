/*
 * Renders a sheet that offers two actions for a cloaked contact: opening an external client to
 * message it, or copying it to the clipboard. The public entry point gets a Hilt view model,
 * closes the sheet whenever that model emits a UI event, and passes the same model to the private
 * content as its InitActivityExternalActions. The content picks SMS or email wording from
 * data.type, with Text and Call sharing one set and Email and EmailDm the other. Each action is
 * drawn through OptionsActionButton, and its click handler only forwards to the actions object.
 */
package app.android.cloaked.features.activity.init.external

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetType
import app.android.cloaked.features.design.components.TextWithInlineTextStyle
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectDestinationResumed

/**
 * Stateful entry point: the view model is both the event source that dismisses the sheet and the
 * handler of the two button actions.
 */
@Composable
fun InitActivityExternalAppInformationalSheet(
    data: InitActivityInformationalSheetData,
    closeSheet: () -> Unit,
) {
    val model = hiltViewModel<InitActivityExternalAppViewModel>()
    // The lambda ignores the event's value, so every event the collector delivers calls
    // closeSheet, whatever that event carries.
    model.uiEvents.collectDestinationResumed {
        closeSheet()
    }
    // Passing the model as actions requires the view model to implement
    // InitActivityExternalActions; the preview satisfies the same parameter without Hilt.
    InitActivityExternalAppContent(data, model)
}

@Composable
private fun InitActivityExternalAppContent(
    data: InitActivityInformationalSheetData,
    actions: InitActivityExternalActions,
) {
    // Read here during composition because the copy click handler runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    Surface(shape = RoundedCornerShape(10.dp), color = Colors.Surface.getSurface()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.INIT_ACTIVITY_EXTERNAL_APP_COPY_RECIPIENT_TITLE),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyles.labelSmall
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Each when here is an exhaustive expression over the four sheet types, so adding a
            // type stops compilation until every such when covers it.
            val sendMessageWithApiText = when(data.type) {
                InitActivityInformationalSheetType.Text, InitActivityInformationalSheetType.Call -> stringResource(R.string.INIT_ACTIVITY_EXTERNAL_APP_SEND_SMS_MESSAGE_TITLE)
                InitActivityInformationalSheetType.Email, InitActivityInformationalSheetType.EmailDm -> stringResource(R.string.INIT_ACTIVITY_EXTERNAL_APP_SEND_EMAIL_MESSAGE_TITLE)
            }
            val sendMessageWithApiIcon = when(data.type) {
                InitActivityInformationalSheetType.Text, InitActivityInformationalSheetType.Call -> Icons.Outlined.Send
                InitActivityInformationalSheetType.Email, InitActivityInformationalSheetType.EmailDm -> Icons.Outlined.Send
            }

            // Button to send message directly through specific API, either SMS, iMessage or Email
            OptionsActionButton(
                text = sendMessageWithApiText,
                content = {
                    val sendMessageWithApiSubtext = if (data.type == InitActivityInformationalSheetType.Email || data.type == InitActivityInformationalSheetType.EmailDm) {
                        data.cloakedContactData
                    } else {
                        formatPhoneNumber(data.cloakedContactData)
                    }
                    TextWithInlineTextStyle(
                        formattableText = when(data.type) {
                            InitActivityInformationalSheetType.Text, InitActivityInformationalSheetType.Call -> stringResource(R.string.INIT_ACTIVITY_EXTERNAL_APP_SEND_SMS_MESSAGE_TEMPLATE)
                            InitActivityInformationalSheetType.Email, InitActivityInformationalSheetType.EmailDm -> stringResource(R.string.INIT_ACTIVITY_EXTERNAL_APP_SEND_EMAIL_MESSAGE_TEMPLATE)
                        },
                        inlineText = sendMessageWithApiSubtext,
                        modifier = Modifier.weight(1f, fill = false),
                        color = Colors.Primary.getPrimaryDisabled(),
                        inlineTextColor = Colors.Primary.getPrimary(),
                        inlineTextStyle = TextStyles.footnoteBold,
                        style = TextStyles.footnote,
                        textAlign = TextAlign.Start
                    )
                },
                icon = sendMessageWithApiIcon,
                iconTint = Colors.Primary.getPrimary(),
            ) { actions.openContactClient(data.cloakedContactData, data.type) }

            Spacer(modifier = Modifier.height(24.dp))

            val copyClipboardTitle = when(data.type) {
                InitActivityInformationalSheetType.Text, InitActivityInformationalSheetType.Call -> stringResource(R.string.INIT_ACTIVITY_EXTERNAL_APP_COPY_SMS_DETAILS_TITLE)
                InitActivityInformationalSheetType.Email, InitActivityInformationalSheetType.EmailDm -> stringResource(R.string.INIT_ACTIVITY_EXTERNAL_APP_COPY_DETAILS_TITLE)
            }

            // Button to copy generated cloaked contact to clipboard
            OptionsActionButton(
                text = copyClipboardTitle,
                content = {},
                icon = Icons.Outlined.ContentCopy,
                iconTint = Colors.Primary.getPrimary(),
            ) {
                // Copies the unformatted contact value; the clip label string is resolved at click
                // time through the context captured above.
                actions.copyToClipboard(
                    context = context,
                    data = data.cloakedContactData,
                    label = context.getString(R.string.INIT_ACTIVITY_EXTERNAL_APP_COPY_TO_CLIPBOARD_DEFAULT_LABEL)
                )
            }
        }
    }
}

/**
 * One full-width tappable row: a 24dp icon, a 10dp gap, then a column holding the title and the
 * optional detail content. The click is handled with indication set to null, so no ripple or other
 * press feedback is drawn.
 */
@Composable
private fun OptionsActionButton(
    text: String,
    content: @Composable () -> Unit = {},
    icon: ImageVector,
    iconTint: Color,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
    ) {
        Icon(
            imageVector = icon,
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = iconTint
        )
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) gives the text column all width left after the icon and spacer, so long
        // titles wrap instead of pushing the row wider.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                color = Colors.Primary.getPrimary(),
                style = TextStyles.captionLarge
            )
            Spacer(modifier = Modifier.width(2.dp))
            // Drawn after the title, so any detail text sits under it in the same column.
            content()
        }
    }
}

/**
 * The preview device is 891dp wide by 411dp high at 420 dpi, with system UI shown.
 */
@Preview(device = "spec:id=reference_phone,shape=Normal,width=891dp,height=411dp,unit=dp,dpi=420", showSystemUi = true)
@Composable
private fun InitEmailInformationalSheetPreview() {
    // Built directly instead of through hiltViewModel, so the preview composes
    // InitActivityExternalAppContent with no dependency injection. EMPTY data is paired with it,
    // which exercises whichever type branch that value carries.
    val model = FakeInitActivityExternalAppViewModel()
    InLightAndDarkTheme {
        InitActivityExternalAppContent(
            data = InitActivityInformationalSheetData.EMPTY,
            actions = model
        )
    }
}

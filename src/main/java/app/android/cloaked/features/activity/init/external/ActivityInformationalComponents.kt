/*
 * Renders an informational sheet's header and its contact block, where a column of labels sits
 * beside a column of connected icons. SecureContactInformation puts the recipient, verification
 * and own-contact label groups into one column and measures it first. It then measures the icon
 * column, capped to that height, so its dotted connectors stretch to match. The sheet type picks
 * the header and most label strings, and Text and Call always share resources. A PHONE contact
 * type switches to phone wording and runs values through formatPhoneNumber, while every other
 * contact type is shown as given.
 */
package app.android.cloaked.features.activity.init.external

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetType
import app.android.cloaked.features.contacts.details.contactTypeIcon
import app.android.cloaked.features.design.components.VerticalDottedShape
import app.android.cloaked.features.design.components.TextWithInlineButton
import app.android.cloaked.features.design.components.TextWithInlineTextStyle
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import kotlin.math.roundToInt

/**
 * Header block: an icon above a footnote title, both chosen by the sheet type, with Text and Call
 * mapped to the same icon and title. Both when expressions have no else branch, so adding a sheet
 * type will not compile until it is given resources here.
 */
@Composable
fun ActivityInfoContactSecureAppAndMessage(
    type: InitActivityInformationalSheetType
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Color.Unspecified as the tint leaves the drawable's own colors untouched.
        Icon(
            painter = painterResource(
                id = when (type) {
                    InitActivityInformationalSheetType.Text, InitActivityInformationalSheetType.Call -> R.drawable.ic_sms_cat
                    InitActivityInformationalSheetType.Email -> R.drawable.ic_mail_cat
                    InitActivityInformationalSheetType.EmailDm -> R.drawable.ic_email_double_cat
                }
            ),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = when (type) {
                InitActivityInformationalSheetType.Text, InitActivityInformationalSheetType.Call -> stringResource(id = R.string.text_information_sheet_title)
                InitActivityInformationalSheetType.Email -> stringResource(id = R.string.email_information_sheet_title)
                InitActivityInformationalSheetType.EmailDm -> stringResource(id = R.string.dm_information_sheet_title)
            },
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.getPrimaryDisabled(),
            style = TextStyles.footnote
        )
    }
}

/**
 * Places the recipient, verification and own-contact labels to the right of
 * ContactInformationIconColumn, and the icon column matches the labels' height. sheetType defaults
 * to Email. openVerifiedInfoList can only be reached when isVerified is true, because only then is
 * the inline link rendered.
 */
@Composable
fun SecureContactInformation(
    sheetType: InitActivityInformationalSheetType = InitActivityInformationalSheetType.Email,
    contactType: ContactType,
    contactCloakedInformation: String,
    ourCloakedInformation: String,
    isVerified: Boolean,
    openVerifiedInfoList: () -> Unit
) {
    // The text column is measured first so the icon column can be stretched to its height.
    SubcomposeLayout { constraints ->
        val contactIconSize = 32.dp
        // Pixel sizes come from the measure scope's density. The 10dp gap is used in pixels both
        // for the width budget and for the labels' x offset.
        val contactIconSizePx = contactIconSize.toPx()
        val contactIconSpacing = 10.dp.toPx()
        val maxWidth = constraints.maxWidth
        // The labels get whatever width remains after the icon and the gap. For example, at
        // density 2 with a 700px maxWidth, the labels get 700 - 64 - 20 = 616px.
        val contactTextMaxWidth = (maxWidth - contactIconSizePx - contactIconSpacing).roundToInt()

        // Setting min and max width to the same value makes the label column exactly that wide,
        // while the original height constraints are kept. first() takes the Column, which is the
        // only root emitted in this slot.
        val textLabels = subcompose("textColumn") {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RecipientContactInformationLabels(sheetType, contactType, contactCloakedInformation)
                Spacer(modifier = Modifier.height(16.dp))
                VerifiedInformationLabels(sheetType, isVerified, openVerifiedInfoList)
                Spacer(modifier = Modifier.height(16.dp))
                YourContactInformationLabel(contactType, ourCloakedInformation)
            }
        }.first()
            .measure(constraints.copy(minWidth = contactTextMaxWidth, maxWidth = contactTextMaxWidth))

        // Capping maxHeight at the label height is what bounds the icon column's fillMaxHeight.
        // The icon column therefore grows to that height, and its weighted dotted lines absorb the
        // difference.
        val iconColumn = subcompose("iconColumn") {
            ContactInformationIconColumn(contactIconSize, contactType)
        }.first()
            .measure(
                constraints.copy(maxHeight = textLabels.height)
            )

        // The block fills the full available width and is exactly as tall as the label column. The
        // icon column cannot extend past it because its maxHeight was capped.
        layout(
            width = constraints.maxWidth,
            height = textLabels.height
        ) {
            iconColumn.placeRelative(0, 0)
            // The labels start after the icon column's measured width plus the gap, and
            // placeRelative mirrors both positions in right-to-left layouts.
            textLabels.placeRelative((iconColumn.width + contactIconSpacing).roundToInt(), 0)
        }
    }
}

/**
 * A vertical chain of three circles: the contact-type icon on brand pink, a lock, and a people
 * icon, joined by two dotted lines. The column width is fixed at 32dp while the circles use
 * contactIconSize, so the two line up when 32dp is passed, as SecureContactInformation does. It
 * needs a bounded max height so that fillMaxHeight and the weighted lines have space to share.
 */
@Composable
fun ContactInformationIconColumn(contactIconSize: Dp, contactType: ContactType) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .width(32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .background(Colors.Brand.brandPink, CircleShape)
                .size(contactIconSize),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                modifier = Modifier.size(20.dp),
                painter = contactType.contactTypeIcon(),
                contentDescription = null,
                tint = Color.White
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        // weight(1f, true) forces this line to take its full share of the leftover height, and
        // because both lines have weight 1 they split it evenly. For example, with labels 300dp
        // tall, the fixed parts are three 32dp circles plus 6 + 2 + 6 + 6dp of spacers, which is
        // 116dp, so each line gets (300 - 116) / 2 = 92dp.
        Box(
            modifier = Modifier
                .weight(1f, true)
                .width(2.dp)
                .align(Alignment.CenterHorizontally)
                .background(
                    Colors.Primary.getPrimarySoft(),
                    VerticalDottedShape(2.dp, 4.dp)
                )
        )
        Spacer(modifier = Modifier.height(2.dp))
        Box(
            modifier = Modifier
                .background(Colors.Primary.getPrimaryStrong(), CircleShape)
                .size(contactIconSize),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                modifier = Modifier.size(16.dp),
                painter = painterResource(R.drawable.ic_lock_keyhole),
                contentDescription = null,
                tint =  Colors.Primary.getPrimary()
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        Box(
            modifier = Modifier
                .weight(1f, true)
                .width(2.dp)
                .align(Alignment.CenterHorizontally)
                .background(
                    Colors.Primary.getPrimarySoft(),
                    VerticalDottedShape(2.dp, 4.dp)
                )
        )
        Spacer(modifier = Modifier.height(6.dp))
        Box(
            modifier = Modifier
                .background(Colors.Surface.getSurface(), CircleShape)
                .size(contactIconSize),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                modifier = Modifier.size(20.dp),
                painter = painterResource(R.drawable.ic_people),
                contentDescription = null,
                tint = Colors.Primary.getPrimary()
            )
        }
    }
}

/**
 * Recipient section: the heading depends only on whether the contact is a phone. Below it, a
 * sheet-specific sentence is shown with the recipient's value passed as the inline-styled part.
 * Any contact type other than PHONE gets the email heading and the raw value.
 */
@Composable
fun RecipientContactInformationLabels(
    sheetType: InitActivityInformationalSheetType,
    contactType: ContactType,
    contactInformation: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = if (contactType == ContactType.PHONE) R.string.contact_info_heading_phone else R.string.contact_info_heading_email),
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.subtitle2
        )
        Spacer(modifier = Modifier.height(2.dp))
        val text = when (sheetType) {
            InitActivityInformationalSheetType.Text, InitActivityInformationalSheetType.Call -> stringResource(
                id = R.string.text_information_sheet_recipient_info
            )
            InitActivityInformationalSheetType.Email -> stringResource(
                id = R.string.email_information_sheet_recipient_info
            )
            InitActivityInformationalSheetType.EmailDm -> stringResource(
                id = R.string.dm_information_sheet_recipient_info
            )
        }
        // weight(1f, false) lets the text take up to its share of the column's height without
        // being forced to fill it.
        TextWithInlineTextStyle(
            text,
            if (contactType == ContactType.PHONE) formatPhoneNumber(contactInformation) else contactInformation,
            Modifier.weight(1f, false),
            Colors.Primary.getPrimaryDisabled(),
            Colors.Primary.getPrimary(),
            TextStyles.footnoteBold,
            TextStyles.footnote,
            TextAlign.Start,
        )
    }
}

/**
 * Verification section: the heading depends only on whether the sheet is Text/Call or one of the
 * email types. When verified, the label is followed by an underlined inline link that calls
 * onClick. When unverified, only the plain label shows and onClick is never attached.
 */
@Composable
fun VerifiedInformationLabels(
    sheetType: InitActivityInformationalSheetType,
    isVerified: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = when (sheetType) {
                InitActivityInformationalSheetType.Text, InitActivityInformationalSheetType.Call -> stringResource(
                    id = R.string.contact_verification_duo_heading
                )
                InitActivityInformationalSheetType.Email -> stringResource(
                    id = R.string.contact_verification_email_heading
                )
                InitActivityInformationalSheetType.EmailDm -> stringResource(
                    id = R.string.contact_verification_email_heading
                )
            },
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.subtitle2
        )
        Spacer(modifier = Modifier.height(2.dp))
        if (isVerified) {
            val text = informationLabelText(sheetType, true)

            TextWithInlineButton(
                text,
                when (sheetType) {
                    InitActivityInformationalSheetType.Text, InitActivityInformationalSheetType.Call -> stringResource(
                        id = R.string.contact_verification_duo_success
                    )
                    InitActivityInformationalSheetType.Email -> stringResource(
                        id = R.string.contact_verification_email_success
                    )
                    InitActivityInformationalSheetType.EmailDm -> stringResource(
                        id = R.string.contact_verification_email_success
                    )
                },
                onClick,
                Modifier
                    .weight(1f, false),
                Colors.Primary.getPrimary(),
                TextStyles.footnoteBold.copy(textDecoration = TextDecoration.Underline),
                TextStyles.footnote,
                Colors.Primary.getPrimaryDisabled()
            )
        } else {
            val text = informationLabelText(sheetType, false)

            Text(
                text = text,
                modifier = Modifier
                    .weight(1f, false),
                textAlign = TextAlign.Start,
                style = TextStyles.footnote
            )
        }
    }
}

/**
 * Own-contact section: the body resource is a format string whose argument is another resource
 * chosen by contact type, either phone or email wording. The caller's own value is then passed as
 * the inline-styled part, and it is formatted only for PHONE.
 */
@Composable
fun YourContactInformationLabel(contactType: ContactType, contactInformation: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.primary_contact_information_heading),
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.subtitle2
        )
        Spacer(modifier = Modifier.height(2.dp))
        TextWithInlineTextStyle(
            stringResource(
                id = R.string.primary_contact_information_body,
                stringResource(id = if (contactType == ContactType.PHONE) R.string.primary_contact_information_phone else R.string.primary_contact_information_email)
            ),
            if (contactType == ContactType.PHONE) formatPhoneNumber(contactInformation) else contactInformation,
            Modifier.fillMaxWidth(),
            Colors.Primary.getPrimaryDisabled(),
            Colors.Primary.getPrimary(),
            TextStyles.footnoteBold,
            TextStyles.footnote,
            TextAlign.Start,
        )
    }
}

/**
 * Maps the sheet type and verification state to the status label. It is composable because
 * stringResource reads resources through the composition. EmailDm returns exactly the same strings
 * as Email.
 */
@Composable
private fun informationLabelText(
    sheetType: InitActivityInformationalSheetType,
    isVerified: Boolean
) = when (sheetType) {
    InitActivityInformationalSheetType.Text, InitActivityInformationalSheetType.Call -> {
        if (isVerified) {
            stringResource(id = R.string.contact_verification_duo_label_verified)
        } else {
            stringResource(id = R.string.contact_verification_duo_label_unverified)
        }
    }
    InitActivityInformationalSheetType.Email -> {
        if (isVerified) {
            stringResource(id = R.string.contact_verification_email_label_verified)
        } else {
            stringResource(id = R.string.contact_verification_email_label_unverified)
        }
    }
    InitActivityInformationalSheetType.EmailDm -> {
        if (isVerified) {
            stringResource(id = R.string.contact_verification_email_label_verified)
        } else {
            stringResource(id = R.string.contact_verification_email_label_unverified)
        }
    }
}

/*
 * Builds the contact details screen from small composables: a circular avatar with an optional
 * corner badge, a header that picks the badge and shows the name, a block that pairs the original
 * and cloaked values, and a button for viewing identities. The header passes its contact state
 * down to ContactAvatar, ContactAvatarWithIdentityThumbnail and ContactName.
 * SimpleContactInformation composes and measures its text column before its icon column, so the
 * connector between the two icons spans the text's height. The only mutable state is the reveal
 * toggle in ContactName, which lives inside that composable.
 */
package app.android.cloaked.features.contacts.details

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.features.design.components.VerticalDottedShape
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Draws a circular avatar that fills the given modifier's size, plus a badge at the bottom-end
 * when content is non-null. When enabled is true the background colour is drawn at half alpha;
 * when false it is fully opaque.
 */
@Composable
fun ContactAvatar(
    modifier: Modifier,
    initials: String,
    enabled: Boolean,
    content: @Composable (() -> Unit)? = null,
    color: Color = app.android.cloaked.features.design.themes.Colors.Brand.brandBlue,
) =
    Box(modifier) {
        // The clip makes the box a circle, so the background can use RectangleShape and still come
        // out round.
        Box(
            Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .background(
                    color = color.copy(alpha = if (enabled) 0.5f else 1.0f),
                    shape = RectangleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            if (initials.isNotEmpty()) {
                // Locale.ROOT keeps the upper-casing independent of the device locale, so letters
                // such as "i" do not change under Turkish rules.
                Text(
                    text = initials.uppercase(Locale.ROOT),
                    style = TextStyles.footnoteBold,
                    color = Color.White,
                )
            } else {
                // With empty initials a person glyph is shown instead, sized to 60% of the avatar.
                Icon(
                    imageVector = Icons.Default.Person,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(fraction = 0.6f),
                    tint = Color.White,
                )
            }
        }
        content?.let {
            // The badge is 35% of the avatar and offset 6dp right and down, so it overhangs the
            // circle. For an 80dp avatar that is a 28dp badge reaching 6dp past the bottom-right
            // edge.
            Surface(
                modifier = Modifier
                    .fillMaxSize(fraction = 0.35f)
                    .align(Alignment.BottomEnd)
                    .offset(6.dp, 6.dp),
                shape = CircleShape,
            ) {
                Box(
                    modifier = Modifier.padding(2.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    content()
                }
            }
        }
    }

/**
 * Wraps the thumbnail in a content lambda for ContactAvatar. A null thumbnail gives null content,
 * so no badge is drawn.
 */
@Composable
fun ContactAvatarWithIdentityThumbnail(
    modifier: Modifier,
    initials: String,
    enabled: Boolean,
    identityThumbnail: IdentityThumbnailUiModel?,
    color: Color = app.android.cloaked.features.design.themes.Colors.Brand.brandBlue,
) =
    ContactAvatar(
        modifier = modifier,
        initials = initials,
        enabled = enabled,
        color = color,
        content =
            identityThumbnail?.let { { IdentityThumbnail(identityThumbnail, Modifier.fillMaxSize()) } },
    )

/**
 * Shows an 80dp avatar, then the name line below it, centred with 24dp side padding.
 */
@Composable
fun ContactDetailsHeader(
    contact: ContactUiState,
    identityThumbnail: IdentityThumbnailUiModel?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Unnamed contacts that are not blocked show the identity thumbnail as their badge, at
        // full opacity. Every other contact takes the else branch below.
        if (!contact.isNamed && !contact.isBlocked) {
            ContactAvatarWithIdentityThumbnail(
                modifier = Modifier.size(80.dp),
                initials = contact.normalizedInfo,
                enabled = false,
                identityThumbnail = identityThumbnail,
            )
        } else {
            // Blocked contacts pass enabled = true, which gives them the half-alpha background,
            // and a block badge on an alert circle. Named contacts that are not blocked get a
            // check badge at full opacity.
            ContactAvatar(
                modifier = Modifier.size(80.dp),
                initials = contact.normalizedInfo,
                enabled = contact.isBlocked,
                content = {
                    if (contact.isBlocked) {
                        Icon(
                            imageVector = Icons.Default.Block,
                            contentDescription = "",
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(Colors.Alert.alert, RectangleShape)
                                .padding(4.dp),
                            tint = Colors.Primary.primaryLight,
                        )
                    } else {
                        Icon(
                            Icons.Default.Check,
                            null,
                            tint = Colors.Primary.primaryContainerVariant,
                        )
                    }
                }
            )
        }

        Spacer(Modifier.height(12.dp))

        // The location is always passed as empty here, so ContactName never shows its second line
        // from this header.
        ContactName(
            name = contact.displayName,
            location = "",
            originalInformation = contact.originalInformation,
            isNamed = contact.isNamed,
        )
    }
}

/**
 * Shows one centred, ellipsised line that holds either the display name or the original
 * information. Named contacts get an eye icon to switch between the two.
 */
@Composable
fun ContactName(
    name: String,
    location: String,
    originalInformation: String,
    isNamed: Boolean,
) {
    // Plain remember keeps the toggle across recompositions only. It resets to showing the name
    // whenever this composable leaves the composition or the activity is recreated.
    val showOriginal = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // The 24dp end padding for named contacts matches the icon's size, so the text cannot
            // run under the toggle.
            Text(
                text = if (showOriginal.value) originalInformation else name,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = if (isNamed) 24.dp else 0.dp),
                color = Colors.Primary.primaryColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.body1,
            )
            // Only named contacts get the toggle. For unnamed ones the name shown is what the
            // header receives as displayName.
            if (isNamed) {
                Icon(
                    if (showOriginal.value) {
                        Icons.Default.Visibility
                    } else {
                        Icons.Default.VisibilityOff
                    },
                    null,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterEnd)
                        .clickable {
                            // Each tap flips the flag, which recomposes the text and swaps the eye
                            // icon.
                            showOriginal.value = showOriginal.value.not()
                        },
                    tint = Colors.Primary.primaryColor,
                )
            }
        }
        // An empty location string adds no second row at all, not even a blank one.
        if (location.isNotEmpty()) {
            Text(
                text = location,
                modifier = Modifier.fillMaxWidth(),
                color = Colors.Primary.primaryDisabled,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.footnote,
            )
        }
    }
}

/**
 * Lays out the original and cloaked values as two labelled rows with hints and a divider between
 * them. To their left sits an icon column whose height follows the text.
 */
@Composable
fun SimpleContactInformation(
    contactType: ContactType,
    contactOriginalInformation: String,
    contactCloakedInformation: String,
) {
    // The text column is measured first so the icon column can be stretched to its height.
    SubcomposeLayout(modifier = Modifier.padding(16.dp)) { constraints ->
        val iconSize = 32.dp
        // The pixel values depend on density. At density 2 with maxWidth 600px, iconSizePx is 64
        // and spacingPx is 32, giving a textWidth of 504px.
        val iconSizePx = iconSize.toPx()
        val spacingPx = 16.dp.toPx()
        val textWidth = constraints.maxWidth - iconSizePx - spacingPx
        // The text is composed and measured first at an exact width, because its height decides
        // the height of the whole layout. The [0] index takes the single Column this slot emits.
        val textPlaceable = subcompose("textColumn") {
            Column(modifier = Modifier.fillMaxWidth()) {
                ContactInformationLabel(type = contactType, text = contactOriginalInformation, highlighted = false)
                Text(
                    text = when (contactType) {
                        ContactType.PHONE -> stringResource(R.string.contact_details_phone_original_hint)
                        ContactType.EMAIL -> stringResource(R.string.contact_details_email_original_hint)
                    },
                    color = Colors.Primary.primaryDisabled,
                    style = TextStyles.footnote,
                )
                Spacer(Modifier.height(16.dp))
                HorizontalDivider()
                Spacer(Modifier.height(16.dp))
                ContactInformationLabel(type = contactType, text = contactCloakedInformation, highlighted = true)
                Text(
                    text = when (contactType) {
                        ContactType.PHONE -> stringResource(R.string.contact_details_phone_cloaked_hint)
                        ContactType.EMAIL -> stringResource(R.string.contact_details_email_cloaked_hint)
                    },
                    color = Colors.Primary.primaryDisabled,
                    style = TextStyles.footnote,
                )
            }
        }[0].measure(
            constraints.copy(minWidth = textWidth.roundToInt(), maxWidth = textWidth.roundToInt())
        )
        // Measuring with maxHeight set to the text height lets the column's fillMaxHeight match
        // the text exactly, so the dotted connector stretches to fit.
        val iconPlaceable = subcompose("iconColumn") {
            ContactInformationIconColumn(size = iconSize, type = contactType)
        }[0].measure(constraints.copy(maxHeight = textPlaceable.height))
        // The layout takes the full available width, and its height is the text's height.
        layout(constraints.maxWidth, textPlaceable.height) {
            iconPlaceable.placeRelative(0, 0)
            // The text starts after the icon column's measured width plus the spacing. The icon
            // column is fixed at 32dp wide, so the text begins 48dp in.
            textPlaceable.place((iconPlaceable.width + spacingPx).roundToInt(), 0)
        }
    }
}

/**
 * A pill-shaped text button. A non-empty name yields the per-identity label with that name
 * formatted in; a null or empty name yields the view-all label.
 */
@Composable
fun ViewIdentityButton(
    identityName: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(percent = 100),
        colors = ButtonDefaults.textButtonColors(
            containerColor = Colors.Primary.primaryContainer,
            contentColor = Colors.Accent.accent,
        ),
        contentPadding = PaddingValues(horizontal = 12.dp),
    ) {
        Text(
            text = if (!identityName.isNullOrEmpty()) {
                stringResource(R.string.view_single_identity_button_text, identityName)
            } else {
                stringResource(R.string.view_all_identities_button_text)
            },
            textAlign = TextAlign.Center,
            style = TextStyles.extraLarge
        )
    }
}

/**
 * Draws an account circle at the top and a contact-type circle at the bottom, joined by a dotted
 * line. The column width is fixed at 32dp while the circles use the size parameter, so sizes above
 * 32dp would not fit the column.
 */
@Composable
fun ContactInformationIconColumn(size: Dp, type: ContactType) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .width(32.dp)
            .padding(vertical = 8.dp),
    ) {
        Box(
            modifier = Modifier
                .background(Colors.Primary.primaryDark, CircleShape)
                .size(size),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Default.AccountCircle,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Colors.Primary.primaryColor,
            )
        }
        Spacer(Modifier.height(2.dp))
        // The weight gives the dotted line whatever height is left after the padding, the two
        // circles and the spacers. With a 120dp text column and size 32dp, that is 120 − 16 − 32 −
        // 32 − 2 − 2 = 36dp. A shorter column leaves the line with no height.
        Box(
            modifier = Modifier
                .weight(1f)
                .width(2.dp)
                .align(Alignment.CenterHorizontally)
                .background(Colors.Primary.primaryContainerVariant, VerticalDottedShape(2.dp, 4.dp))
        )
        Spacer(Modifier.height(2.dp))
        Box(
            modifier = Modifier
                .background(Colors.Accent.accent, CircleShape)
                .size(size),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = type.contactTypeIcon(),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Colors.Primary.primaryOnColor,
            )
        }
    }
}

/**
 * Shows one value with a small chip after it. The chip says "cloaked" on the accent colour when
 * highlighted and "original" on the dark colour otherwise.
 */
@Composable
fun ContactInformationLabel(type: ContactType, text: String, highlighted: Boolean) =
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Phone values go through formatPhoneNumber and email values are shown as given. weight
        // with fill = false lets a long value shrink and wrap instead of pushing the chip off the
        // row.
        Text(
            text = if (type == ContactType.PHONE) formatPhoneNumber(text) else text,
            modifier = Modifier.weight(1f, fill = false),
            style = TextStyles.hint,
        )
        Spacer(Modifier.width(8.dp))
        Surface(
            shape = RoundedCornerShape(4.dp),
            color = if (highlighted) Colors.Accent.accent else Colors.Primary.primaryDark,
        ) {
            Text(
                text = if (highlighted) {
                    stringResource(R.string.contact_details_cloaked_label)
                } else {
                    stringResource(R.string.contact_details_original_label)
                }.uppercase(Locale.ROOT),
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
                color = if (highlighted) Colors.Primary.primaryOnColor else Colors.Primary.primaryColor,
                style = TextStyles.extraLarge,
            )
        }
    }

/**
 * EMAIL maps to the email drawable and every other type maps to the phone drawable.
 */
@Composable
fun ContactType.contactTypeIcon(): Painter {
    return if (this == ContactType.EMAIL) {
        painterResource(R.drawable.ic_email)
    } else {
        painterResource(R.drawable.ic_phone)
    }
}

/**
 * Renders the header with a test email contact and no identity thumbnail. If that contact is
 * unnamed and unblocked, its avatar appears without a badge.
 */
@Preview
@Composable
fun PreviewContactDetailsHeader() {
    cloakedTheme {
        ContactDetailsHeader(
            contact = ContactUiState(contact = EmailContact.TEST_CONTACT, allowBlock = true),
            identityThumbnail = null,
        )
    }
}

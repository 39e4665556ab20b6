/*
 * Provides stateless Compose rows and buttons for identity detail screens. Each one takes its
 * display data, flags and colors from the caller and reports taps back through onClick lambdas.
 * Apart from remembered interaction sources, none of them keeps state, so selection, checked and
 * enabled values must be stored and passed in by the caller. Most rows use the same layout: a
 * weight(1f) text area that ellipsizes to one line, followed by a trailing icon, switch, add
 * button or slot. CloakContactIdentifierBox falls back to CloakEmptyIdentifierBox when it has no
 * contacts, and CloakDetailSettingsBoxDefaultEndIcon fits the content slot of
 * CloakDetailSettingsItem.
 */
package app.android.cloaked.features.identity.detail.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.components.RoundedCornerSurface
import app.android.cloaked.features.design.components.DynamicCircularImageButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

/**
 * The enabled flag controls five things together: whether taps fire, the text color, the
 * background color, the icon color and whether a 1dp border is drawn. The clickable modifier and
 * the 65dp height are passed to RoundedCornerSurface as one modifier.
 */
@Composable
fun GenerateIdentifierButton(text: String, onClick: () -> Unit, enabled: Boolean = true) {
    // With enabled = false, clickable ignores taps while the modifier stays in place, so the
    // disabled button keeps the same layout.
    val clickableModifier = Modifier.clickable(enabled = enabled) { onClick() }
    val textColor = if (enabled) Colors.Primary.primary else Colors.Primary.primarySoft
    // When disabled, the background becomes primaryStrong and the normal surface color moves to
    // the border. The button therefore still shows an outline in its usual background color.
    val backgroundColor = if (enabled) Colors.Surface.surface else Colors.Primary.primaryStrong
    val iconColor = if (enabled) Colors.Accent.accent else Colors.Primary.primarySoft

    RoundedCornerSurface(
        modifier = clickableModifier
            .height(65.dp),
        cornerRadius = 50f,
        color = backgroundColor,
        border = if (enabled) null else BorderStroke(1.dp, Colors.Surface.surface),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Filled.ChevronRight, contentDescription = "", tint = iconColor)
            Text(text, style = TextStyles.subtitle2, color = textColor)
        }
    }
}

/**
 * Tapping passes the same data object back to the caller. The row never changes its own selection,
 * so the caller decides which entry is selected and recomposes with the new data.
 */
@Composable
fun AccountRecoveryInfoBox(
    data: AccountRecoveryBoxData,
    onClick: (AccountRecoveryBoxData) -> Unit
) {
    // Selected entries use full primary and unselected entries use primarySoft. The check icon
    // uses the same color and appears only when the entry is selected.
    val color = if (data.selected){
        Colors.Primary.primary
    } else {
        Colors.Primary.primarySoft
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                onClick(data)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text only the width left over by the check icon. A long value
        // therefore ellipsizes on one line instead of pushing the icon out of the row.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                style = TextStyles.captionLarge,
                color = color,
                text = data.value,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        if (data.selected) {
            Icon(
                Icons.Filled.Check,
                tint = color,
                contentDescription = "",
                modifier = Modifier.size(24.dp)
            )
        }
    }
}

/**
 * The whole row and the add button call the same onClick, so a tap anywhere triggers one action.
 * The caller's modifier is applied first, then fillMaxWidth and padding.
 */
@Composable
fun CloakEmptyIdentifierBox(
    title: String,
    modifier: Modifier = Modifier,
    paddingValue: Float = 0f,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(paddingValue.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(modifier = Modifier.weight(1f)) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = title,
                style = TextStyles.captionLarge,
                color = Colors.Primary.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // The outer 32dp and inner 23dp size modifiers are passed by position. Zero default
        // elevation keeps the button flat inside the row.
        DynamicCircularImageButton(
            Icons.Filled.Add,
            Modifier.size(32.dp),
            Modifier.size(23.dp),
            elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
            contentColor = Colors.Primary.primaryStrong,
            containerColor = Colors.Primary.primaryDisabled,
            onClick = onClick
        )
    }
}

/**
 * The row stays clickable when enabled is false; only the trailing icon is left out. The title,
 * content and icon colors can all be overridden, and each defaults to a primary shade.
 */
@Composable
fun CloakDetailIconBox(
    modifier: Modifier,
    info: CloakBoxInfo,
    paddingValue: Float = 0f,
    enabled: Boolean = true,
    imageVector: ImageVector = Icons.Filled.ChevronRight,
    titleColor: Color = Colors.Primary.primary,
    contentColor: Color = Colors.Primary.primaryDisabled,
    iconColor: Color = Colors.Primary.primary,
    contentDescription: String = "",
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(paddingValue.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = info.title,
                color = titleColor,
                style = TextStyles.captionLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The 2dp spacer is added even when content is empty, so the title then has 2dp of
            // space below it.
            Spacer(modifier = Modifier.height(2.dp))
            // The second line appears only when content is non-empty, so rows without content show
            // just the title.
            if (info.content.isNotEmpty()) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = info.content,
                    color = contentColor,
                    style = TextStyles.hint,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        if (enabled) {
            // The caller's modifier only sizes the trailing icon
            Icon(
                modifier = modifier.size(28.dp),
                imageVector = imageVector,
                tint = iconColor,
                contentDescription = contentDescription
            )
        }
    }
}

/**
 * Only the Switch responds to input, because the row has no clickable modifier. The new value from
 * onCheckedChange is dropped and onClick gets no argument. The caller must therefore flip its own
 * state and pass it back as checked, or the switch will redraw in its old position.
 */
@Composable
fun CloakDetailToggleBox(
    info: CloakBoxInfo,
    paddingValue: Float = 0f,
    checked: Boolean,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(paddingValue.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = info.title,
                color = Colors.Primary.primary,
                style = TextStyles.captionLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(2.dp))
            if (info.content.isNotEmpty()) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = info.content,
                    color = Colors.Primary.primaryDisabled,
                    style = TextStyles.hint,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }

        Switch(
            checked = checked,
            onCheckedChange = {
                onClick()
            }
        )
    }
}

/**
 * With an empty list, every row delegates to CloakEmptyIdentifierBox, which always shows its add
 * button whatever enabled is. With contacts, it shows an uppercase header, an add button only when
 * enabled, then one line per contact.
 */
@Composable
fun CloakContactIdentifierBox(
    title: String,
    contactsInfo: List<String>,
    paddingValue: Float = 20f,
    enabled: Boolean,
    onClick: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(paddingValue.dp)
    ) {
        if (contactsInfo.isEmpty()) {
            // The padding here is 0f because the outer Column has already applied paddingValue
            // (20dp by default). Passing it again would double the inset.
            CloakEmptyIdentifierBox(title = title, paddingValue = 0f, onClick = onClick)
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(modifier = Modifier.weight(1f)) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = title.uppercase(),
                        color = Colors.Primary.primarySoft,
                        style = TextStyles.hintMedium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                if (enabled) {
                    DynamicCircularImageButton(
                        Icons.Filled.Add,
                        Modifier.size(32.dp),
                        Modifier.size(23.dp),
                        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                        contentColor = Colors.Primary.primaryStrong,
                        containerColor = Colors.Primary.primaryDisabled,
                        onClick = onClick
                    )
                }
            }
            Spacer(modifier = Modifier.height(15.dp))
            // Every contact is followed by a 20dp spacer, including the last. For example, two
            // contacts add 15 + 2 × 20 = 55dp of vertical spacing below the header.
            contactsInfo.forEach {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = it,
                    color = Colors.Primary.primary,
                    style = TextStyles.subtitle1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(20.dp))
            }

        }
    }
}

/**
 * Compared with CloakDetailIconBox, the styles are reversed: the title is a dimmed hint and the
 * content is the larger primary text. The content slot comes after the weighted column, so it
 * takes only its intrinsic width at the end of the row. By default it is empty.
 */
@Composable
fun CloakDetailSettingsItem(
    info: CloakBoxInfo,
    modifier: Modifier = Modifier,
    paddingValue: Float = 0f,
    content: @Composable() (() -> Unit) = {},
    onClick: () -> Unit = {}
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(paddingValue.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = info.title,
                color = Colors.Primary.primaryDisabled,
                style = TextStyles.hint,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(2.dp))
            // This content Text is always drawn, even when empty, unlike the rows that hide an
            // empty content line. Layout height therefore stays the same for every item.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = info.content,
                color = Colors.Primary.primary,
                style = TextStyles.captionLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        content()
    }
}

/**
 * Draws a dimmed 28dp chevron, the same size as the trailing icon in CloakDetailIconBox. Because
 * it takes no parameters, it fits directly into the content slot of CloakDetailSettingsItem.
 */
@Composable()
fun CloakDetailSettingsBoxDefaultEndIcon() {
    Icon(
        tint = Colors.Primary.primaryDisabled,
        modifier = Modifier.size(28.dp),
        imageVector = Icons.Filled.ChevronRight,
        contentDescription = "Chevron Right"
    )
}

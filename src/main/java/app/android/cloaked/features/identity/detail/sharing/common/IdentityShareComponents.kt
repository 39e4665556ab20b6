/*
 * Provides the small composables the sharing screens are built from: the share action icon,
 * selectable identifier and TOTP rows, detail rows with an optional copy button, and plain
 * tappable text rows. Identifier and detail rows share IconAndLabels, which lays out a 20 dp icon,
 * a 16 dp gap and a weighted label column. That pushes the trailing checkbox or copy button to the
 * row's end. Two overloads share the name IdentityShareComponents and are told apart by their
 * first parameter's type, Boolean or String.
 */
package app.android.cloaked.features.identity.detail.sharing.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.components.CircleCheckbox
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.totp.TotpDisplayState
import app.android.cloaked.features.totp.TotpProgressIndicator

/**
 * The top bar's share action: a filled share icon once the identity is shared, an outlined one
 * before.
 */
@Composable
fun IdentityShareComponents(
    hasSharedData: Boolean,
    onClick: () -> Unit,
) {
    // Only the icon changes with hasSharedData; the click is the same in both states.
    IconButton(onClick = onClick) {
        Icon(
            imageVector = if (hasSharedData) Icons.Filled.Share else Icons.Outlined.Share,
            contentDescription = null,
            tint = Colors.Primary.getPrimary(),
        )
    }
}

/**
 * One identifier on the sharing permission screen: icon, label and content, with a checkbox when
 * the identifier can be selected. [enabled] turns the checkbox off while a request runs.
 */
@Composable
fun IdentifierShareRow(
    modifier: Modifier = Modifier,
    label: String,
    content: String,
    icon: ImageVector,
    selectable: Boolean,
    isSelected: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The caller's modifier comes first and the vertical padding is added after it, so the padding
    // sits inside whatever size the caller sets.
    Row(
        modifier = modifier.padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconAndLabels(icon = icon, label = label, content = content)
        // Without selectable the row has no checkbox at all, not a disabled one, and isSelected
        // and onCheckedChange go unused.
        if (selectable) {
            CircleCheckbox(
                checked = isSelected,
                enabled = enabled,
                onCheckedChange = onCheckedChange,
            )
        }
    }
}

/**
 * The identity's TOTP on the sharing permission screen: the running code with its countdown ring
 * and a checkbox; [selectable] turns the checkbox off while a request runs.
 */
@Composable
fun TotpIdentifierShareRow(
    modifier: Modifier = Modifier,
    label: String,
    state: TotpDisplayState,
    isSelected: Boolean,
    selectable: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier.padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The progress indicator takes the icon slot, the checkbox is always shown, and the code
        // text is state.spacedCode.
        TotpProgressIndicator(
            state = state,
            modifier = Modifier.size(20.dp),
        )
        Spacer(modifier = Modifier.width(16.dp))
        IdentifierShareLabels(label = label, content = state.spacedCode, modifier = Modifier.weight(1f))
        CircleCheckbox(
            checked = isSelected,
            enabled = selectable,
            onCheckedChange = onCheckedChange,
        )
    }
}

@Composable
private fun IdentifierShareLabels(label: String, content: String, modifier: Modifier) {
    Column(modifier = modifier) {
        Text(
            text = label,
            style = TextStyles.footnote,
            color = Colors.Primary.primaryDisabled,
        )
        // An empty content leaves just the label; longer content is cut to one line with an
        // ellipsis.
        if (content.isNotEmpty()) {
            Text(
                text = content,
                style = TextStyles.body1,
                color = Colors.Primary.getPrimary(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Shared icon getters, so the link, password and expiry rows of the sharing screens use the same
 * images.
 */
fun linkIcon(): ImageVector = Icons.Outlined.Link

fun expiryIcon(): ImageVector = Icons.Outlined.Timer

/**
 * One row of a share's details: icon, title and value; tapping the row runs onClick, and a copy
 * button is shown only when isCopyable.
 */
@Composable
fun LinkField(
    icon: ImageVector,
    title: String,
    value: String,
    onCopyLink: () -> Unit,
    onClick: () -> Unit,
    isCopyable: Boolean,
) {
    // clickable comes before padding, so the tap area includes the 8 dp vertical padding; the copy
    // button handles its own taps and does not run onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconAndLabels(icon = icon, label = title, content = value)
        if (isCopyable) {
            IconButton(onClick = onCopyLink) {
                Icon(
                    imageVector = Icons.Outlined.ContentCopy,
                    contentDescription = null,
                    tint = Colors.Primary.getPrimary(),
                )
            }
        }
    }
}

/**
 * A tappable text row of the share sheets, as the expiry choices are listed.
 */
@Composable
fun IdentityShareComponents(
    text: String,
    onClick: () -> Unit,
) {
    // Same modifier order as LinkField: the whole padded 16 dp band around the text is tappable.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 16.dp),
        style = TextStyles.body1,
        color = Colors.Primary.getPrimary(),
    )
}

/** The leading icon and the label/content pair both identifier rows of the share sheets start with. */
@Composable
private fun RowScope.IconAndLabels(icon: ImageVector, label: String, content: String) {
    // Being a RowScope extension lets the label column use weight, which only works inside a Row.
    Icon(
        imageVector = icon,
        contentDescription = null,
        tint = Colors.Primary.getPrimary(),
        modifier = Modifier.size(20.dp),
    )
    Spacer(modifier = Modifier.width(16.dp))
    IdentifierShareLabels(label = label, content = content, modifier = Modifier.weight(1f))
}

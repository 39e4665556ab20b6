/*
 * Provides the home screen's building blocks: cards, headers, banners, icon boxes and reminder
 * cards. Most cards go through ClickableCard, which fixes the corner radius at 20 and adds outer
 * padding before handing off to RoundedCornerSurface. ActionItemComponent calls the surface
 * directly so that it can set a tint. Headers, prompts and reminders share a 20 dp horizontal
 * inset. Inner buttons such as close and Not now handle their own taps, separately from the card's
 * action.
 */
package app.android.cloaked.features.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.RoundedCornerSurface
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

/**
 * The home screen's card: a rounded surface, clickable as a whole when onClick is given.
 */
@Composable
fun ClickableCard(
    modifier: Modifier = Modifier,
    externalPadding: PaddingValues = PaddingValues(0.dp),
    contentPadding: PaddingValues = PaddingValues(16.dp),
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // externalPadding is applied to the modifier before the surface, so it is space outside the
    // card. contentPadding is space inside the card, around content.
    RoundedCornerSurface(
        modifier = modifier.padding(externalPadding),
        cornerRadius = 20f,
        contentPadding = contentPadding,
        onClick = onClick,
        content = content,
    )
}

/**
 * Card passes no onClick, so it is a static card with no outer padding. It is identical to CardM3.
 */
@Composable
fun Card(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    content: @Composable () -> Unit,
) {
    ClickableCard(modifier = modifier, contentPadding = contentPadding, content = content)
}

/**
 * The Material 3 form of [Card], as the data-deletion sections call it.
 */
@Composable
fun CardM3(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    content: @Composable () -> Unit,
) {
    // This makes the same call as Card, so the two always look the same.
    ClickableCard(modifier = modifier, contentPadding = contentPadding, content = content)
}

/**
 * A section's title above its card, inset like the cards below it.
 */
@Composable
fun SectionHeader(text: String, modifier: Modifier = Modifier) {
    // Drawn in the disabled primary colour, so the header sits quieter than the card titles below
    // it.
    Text(
        text = text,
        modifier = modifier.padding(horizontal = 20.dp),
        color = Colors.Primary.getPrimaryDisabled(),
        style = TextStyles.sectionHeader,
    )
}

/**
 * A screen's large title at the top of its scrolling content.
 */
@Composable
fun ScreenHeader(text: String, modifier: Modifier = Modifier) {
    // Uses the same 20 dp inset as SectionHeader, with the larger headlineMedium style.
    Text(
        text = text,
        modifier = modifier.padding(horizontal = 20.dp),
        color = Colors.Primary.primary,
        style = TextStyles.headlineMedium,
    )
}

/**
 * An icon centred in a rounded tinted square: boxSize square, iconSize icon, padding around the
 * square, cornerRadius corners.
 */
@Composable
fun DecoratedIcon(
    boxSize: Dp,
    icon: ImageVector,
    color: Color,
    iconSize: Dp,
    padding: Dp,
    cornerRadius: Dp,
) {
    // Padding comes before size, so the footprint is boxSize plus twice padding: a 32 dp box with
    // 8 dp padding takes 48 dp. Clipping comes before background so the 15% tint of color follows
    // the rounded corners, while the icon uses the full colour.
    Box(
        modifier = Modifier
            .padding(padding)
            .size(boxSize)
            .clip(RoundedCornerShape(cornerRadius))
            .background(color.copy(alpha = 0.15f)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(imageVector = icon, contentDescription = null, tint = color, modifier = Modifier.size(iconSize))
    }
}

/**
 * A dismissible banner card: title, subtitle and the caller's content; a tap on the card takes
 * the banner's action, the close button dismisses it.
 */
@Composable
fun BannerComponent(
    title: String,
    subtitle: String,
    content: @Composable () -> Unit,
    onPrimaryClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The card's own click runs onPrimaryClick. The IconButton inside takes its own taps, so a tap
    // on close runs only onDismiss.
    ClickableCard(modifier = modifier.fillMaxWidth(), onClick = onPrimaryClick) {
        Row(verticalAlignment = Alignment.Top) {
            // weight(1f) gives the text column the width left beside the close button, so long
            // titles wrap instead of pushing the button out.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, color = Colors.Primary.primary, style = TextStyles.subtitle1)
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = subtitle, color = Colors.Primary.getPrimaryDisabled(), style = TextStyles.body2)
                content()
            }
            IconButton(onClick = onDismiss) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null, tint = Colors.Primary.primary)
            }
        }
    }
}

/**
 * The home screen's invitation banner: a [BannerComponent] whose action opens the referral screen.
 */
@Composable
fun ReferFriendsBanner(
    title: String,
    description: String,
    onReferClick: () -> Unit,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    // No modifier is passed, so the banner keeps BannerComponent's full width.
    BannerComponent(
        title = title,
        subtitle = description,
        content = content,
        onPrimaryClick = onReferClick,
        onDismiss = onDismiss,
    )
}

/**
 * An icon of iconSize dp tinted iconColor, centred in a size square of backgroundColor with
 * rounded corners, padding around the square.
 */
@Composable
fun IconContainer(
    size: Dp,
    icon: ImageVector,
    iconColor: Color,
    iconSize: Int,
    padding: Dp,
    backgroundColor: Color,
) {
    // Unlike DecoratedIcon, the background colour is used as given, with no alpha. The corners are
    // fixed at 8 dp, and the Int iconSize is read as dp.
    Box(
        modifier = Modifier
            .padding(padding)
            .size(size)
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        Icon(imageVector = icon, contentDescription = null, tint = iconColor, modifier = Modifier.size(iconSize.dp))
    }
}

/**
 * A generate tile's icon in a rounded square of its colour; a spinner takes the icon's place while
 * that identifier is being generated.
 */
@Composable
fun IdentifierIcon(icon: ImageVector, color: Color, isLoading: Boolean) {
    // The 32 dp square keeps its size whether it shows the icon or the 16 dp spinner, so the row
    // does not shift when loading starts or ends.
    Box(
        modifier = Modifier
            .size(32.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(color),
        contentAlignment = Alignment.Center,
    ) {
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
        } else {
            Icon(imageVector = icon, contentDescription = null, tint = Color.White, modifier = Modifier.size(18.dp))
        }
    }
}

/**
 * A home list row's card, clickable as a whole.
 */
@Composable
fun HomeCard(onClick: () -> Unit, content: @Composable () -> Unit) {
    ClickableCard(modifier = Modifier.fillMaxWidth(), onClick = onClick, content = content)
}

/**
 * The square that holds a home list row's leading icon or thumbnail.
 */
@Composable
fun HomeIconBox(content: @Composable () -> Unit) {
    // The background is the inverse surface colour at 8% opacity, a faint tint behind the 40 dp
    // rounded square.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Colors.Surface.getSurface(inverse = true).copy(alpha = 0.08f)),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/**
 * A home prompt: a card with a title and a line of text, tapped to act on it.
 */
@Composable
fun promptCard(title: String, content: String, onClick: () -> Unit) {
    // The outer padding of 20 dp sideways and 8 dp above and below spaces consecutive prompt cards
    // apart.
    ClickableCard(
        modifier = Modifier.fillMaxWidth(),
        externalPadding = PaddingValues(horizontal = 20.dp, vertical = 8.dp),
        onClick = onClick,
    ) {
        Column {
            Text(text = title, color = Colors.Primary.primary, style = TextStyles.subtitle1)
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = content, color = Colors.Primary.getPrimaryDisabled(), style = TextStyles.body2)
        }
    }
}

/**
 * A home reminder card: the accent icon, headline and description; a tap on the card takes the
 * reminder's action, and "Not now" (when the reminder offers it) sets it aside. A primary card
 * stands out on the accent colour's tint.
 */
@Composable
fun ActionItemComponent(
    headLine: String,
    description: String,
    icon: ImageVector,
    accentColor: Color,
    isPrimaryCard: Boolean = true,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: (() -> Unit)? = null,
) {
    // This uses the surface directly so that a primary card gets the accent colour at 12% opacity,
    // while other cards get the plain surface colour. A tap anywhere on the card runs
    // onPrimaryButtonClick.
    RoundedCornerSurface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        cornerRadius = 20f,
        color = if (isPrimaryCard) accentColor.copy(alpha = 0.12f) else Colors.Surface.getSurface(),
        contentPadding = PaddingValues(16.dp),
        onClick = onPrimaryButtonClick,
    ) {
        Row(verticalAlignment = Alignment.Top) {
            // isLoading is always false here, so a reminder's icon never shows a spinner.
            IdentifierIcon(icon = icon, color = accentColor, isLoading = false)
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(text = headLine, color = Colors.Primary.primary, style = TextStyles.subtitle1)
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = description, color = Colors.Primary.getPrimaryDisabled(), style = TextStyles.body2)
                // Not now appears only when a secondary callback is given. Its TextButton takes
                // the tap, so the card's primary action does not also run.
                if (onSecondaryButtonClick != null) {
                    TextButton(onClick = onSecondaryButtonClick) {
                        Text(text = stringResource(R.string.not_now), style = TextStyles.button, color = Colors.Primary.primary)
                    }
                }
            }
        }
    }
}

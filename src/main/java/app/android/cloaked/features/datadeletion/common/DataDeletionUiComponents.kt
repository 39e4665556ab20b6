/*
 * Compose building blocks for data deletion screens: a selectable status filter tile, status cards
 * holding paired count tiles, outlined action buttons and a shared container style. Each card
 * builds its body once as a local composable lambda. Depending on showLoading, it then either
 * places that body in a horizontally inset RoundedCornerSurface with ripples turned off, or emits
 * it directly. Count tiles are RowScope extensions, so they can call weight(1f) and split a card's
 * row evenly. Most containers get their shadowed, gradient-bordered look from
 * gradientBorderForContainer, which is swapped for loadingPlaceholder or loadingShimmer when a
 * dimmed, compact or progress flag is set.
 */
package app.android.cloaked.features.datadeletion.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.OutlinedButton
import androidx.compose.ui.graphics.Brush
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.components.RoundedCornerSurface

/**
 * Fixed-size tile showing a count above a title, used as a status filter. Selection only changes
 * colors; the caller owns the selected state and updates it from onClick.
 */
@Composable
fun DataDeletionStatusFilterItem(
    modifier: Modifier = Modifier,
    title: String,
    count: Int,
    color: Color = Colors.Primary.TextLow(),
    selected: Boolean,
    onClick: () -> Unit
) {
    // Selection inverts the palette: TextLow becomes the fill. The count then uses TextLow(true)
    // instead of the caller's color, so color only shows while unselected.
    val background = if (selected) Colors.Primary.TextLow() else Colors.Primary.Background()
    val countColor = if (selected) Colors.Primary.TextLow(true) else color

    // Only items with a non-zero count react to clicks
    val clickableModifier = if (count > 0) {
        // The remembered interaction source survives recomposition, and indication = null means a
        // press shows no visual feedback. Because clickable comes before size, the whole 103x78dp
        // tile, padding included, is the touch target.
        modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick
        )
    } else {
        modifier
    }

    // The size is applied before the 16dp padding, so content gets 103 - 32 = 71dp of width and 78
    // - 32 = 46dp of height. Both texts plus the 8dp spacer must fit in that space.
    Column(
        clickableModifier
            .size(width = 103.dp, height = 78.dp)
            .gradientBorderForContainer(background)
            .padding(16.dp)
    ) {
        Text(
            modifier = Modifier,
            text = count.toString(),
            color = countColor,
            textAlign = TextAlign.Center,
            style = TextStyles.micro
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            modifier = Modifier,
            text = title,
            color = Colors.Primary.TextLow(selected),
            textAlign = TextAlign.Center,
            style = TextStyles.bodySmall
        )
    }

}

/**
 * Status card with a label and colored dot, an optional message, two large count tiles, and up to
 * two full-width buttons. dimmed shimmers the whole card and turns both tiles into placeholders.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DataRemovalActionInProgressStateView(
    modifier: Modifier = Modifier,
    statusLabel: String,
    message: String,
    statusColor: Color,
    primaryText: String,
    secondaryText: String,
    primarySubText: String,
    secondarySubText: String,
    primaryCount: Color,
    secondaryCount: Color,
    secondaryCountText: String = "",
    count: Int = 0,
    dimmed: Boolean = false,
    showLoading: Boolean = true,
    onClick: (() -> Unit)? = null,
    onAction: (() -> Unit)? = null
) {


    // Held in a val so that both showLoading branches emit exactly the same tree without
    // duplicating it.
    val content = @Composable {
        // loadingShimmer is placed before the caller's modifier, so the shimmer wraps outside
        // anything the caller supplies.
        Column(
            modifier = (if (dimmed) Modifier.loadingShimmer() else Modifier)
                .then(modifier)
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, fill = false) lets a long label take the spare width and stay on one
                // line, while still leaving room for the spacer and the 7dp dot.
                Text(
                    text = statusLabel,
                    modifier = Modifier.weight(1f, fill = false),
                    color = Colors.Primary.TextLow(),
                    maxLines = 1,
                    style = TextStyles.labelLarge
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Status dot
                Icon(
                    painter = ColorPainter(statusColor),
                    contentDescription = null,
                    modifier = Modifier
                        .size(7.dp)
                        .clip(CircleShape),
                    tint = statusColor
                )
            }

            // A blank message drops both the spacer and the text, so no empty 8dp gap is left
            // above the tiles.
            if (message.isNotBlank()) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = message,
                    color = Colors.Primary.TextDisabled(),
                    style = TextStyles.bodySmall
                )
            }


            Spacer(modifier = Modifier.height(16.dp))

            // IntrinsicSize.Min sizes the row to its tallest child, which keeps the two weighted
            // tiles in one measured band.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the primary tile gets secondaryCountText as its badge. dimmed is passed as
                // compact, which switches both tiles to placeholder styling.
                DataDeletionCountView2(
                    title = primaryText,
                    subtitle = primarySubText,
                    detail = secondaryCountText,
                    color = primaryCount,
                    compact = dimmed
                )

                DataDeletionCountView2(
                    title = secondaryText,
                    subtitle = secondarySubText,
                    color = secondaryCount,
                    compact = dimmed
                )
            }

            // Both conditions are needed. For example, count = 3 with onClick = null shows no
            // button, and count = 0 with a handler also shows none.
            if (count > 0) {
                onClick?.let {
                    Spacer(modifier = Modifier.height(16.dp))
                    DataDeletionNeedReviewButton(
                        count = count,
                        onClick = it
                    )
                }
            }

            // The analytics button depends only on onAction being non-null, regardless of count or
            // dimmed.
            onAction?.let {
                Spacer(modifier = Modifier.height(16.dp))
                DataDeletionFullAnalyticsButton(onClick = it)
            }
        }
    }

    // When showLoading is true the content is wrapped in a padded RoundedCornerSurface, and ripples are
    // suppressed (no ripple configuration). When false the content renders bare, with no card,
    // padding or outer horizontal inset.
    if (showLoading) {
        CompositionLocalProvider(LocalRippleConfiguration provides null) {
            RoundedCornerSurface(
                modifier = Modifier.padding(horizontal = 20.dp),
                contentPadding = PaddingValues(20.dp)
            ) {
                content()
            }
        }
    } else {
        content()
    }
}

/**
 * Clickable status card with two smaller count tiles. The default dimmed = true makes the tiles
 * show their text; showProgress shimmers the card and turns the tiles into placeholders.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DataRemovalActionItem(
    modifier: Modifier = Modifier,
    title: String,
    message: String = "",
    statusColor: Color = Colors.Accent.Highlight(),
    primaryText: String = "",
    secondaryText: String = "",
    primarySubText: String = "",
    secondarySubText: String = "",
    primaryCount: Color = Colors.Primary.TextLow(),
    secondaryCount: Color = Colors.Primary.TextLow(),
    showIcon: Boolean = true,
    dimmed: Boolean = true,
    showLoading: Boolean = true,
    showProgress: Boolean = false,
    onClick: () -> Unit
) {

    val content = @Composable {
        // Here the shimmer is driven by showProgress, not dimmed as in the in-progress view.
        Column(
            modifier = (if (showProgress) Modifier.loadingShimmer() else Modifier)
                .then(modifier)
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f, fill = false),
                    color = Colors.Primary.TextLow(),
                    maxLines = 1,
                    style = TextStyles.labelLarge
                )
                if (showIcon) {
                    Spacer(modifier = Modifier.width(8.dp))
                    // Status dot
                    Icon(
                        painter = ColorPainter(statusColor),
                        contentDescription = null,
                        modifier = Modifier
                            .size(7.dp)
                            .clip(CircleShape),
                        tint = statusColor
                    )
                }
            }

            // Unlike the in-progress view, there is no spacer here, so the message sits directly
            // under the title row.
            if (message.isNotBlank()) {
                Text(
                    text = message,
                    color = Colors.Primary.TextDisabled(),
                    style = TextStyles.bodySmall
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // compact = dimmed, so dimmed = false replaces this tile's title and subtitle with
                // a fixed string resource.
                DataDeletionCountView(
                    title = primaryText,
                    subtitle = primarySubText,
                    color = primaryCount,
                    compact = dimmed,
                    showIcon = showProgress
                )

                // Inside the Min-intrinsic row, fillMaxHeight stretches the second tile to match
                // the first when the first is taller.
                DataDeletionCountView(
                    modifier = Modifier.fillMaxHeight(),
                    title = secondaryText,
                    subtitle = secondarySubText,
                    color = secondaryCount,
                    compact = dimmed,
                    showIcon = showProgress
                )
            }
        }
    }
    // Same wrapping as the in-progress view, but onClick is attached only to the RoundedCornerSurface. When
    // showLoading is false the bare content has no click handler, so onClick never fires.
    if (showLoading) {
        CompositionLocalProvider(LocalRippleConfiguration provides null) {
            RoundedCornerSurface(
                modifier = Modifier.padding(horizontal = 20.dp),
                contentPadding = PaddingValues(20.dp),
                onClick = onClick
            ) {
                content()
            }
        }
    } else {
        content()
    }
}


/**
 * Weighted count tile, at least 64dp tall, with content centered both ways. It shows title over
 * subtitle, or a single fixed string resource when compact is false.
 */
@Composable
fun RowScope.DataDeletionCountView(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String = "",
    color: Color = Colors.Primary.TextDisabled(),
    compact: Boolean = true,
    showIcon: Boolean = false,
) {
    // weight(1f) shares the row's width: in a 300dp row with 8dp spacing, each of two tiles gets
    // 146dp. showIcon swaps the gradient container for loadingPlaceholder.
    Column(
        modifier = modifier
            .heightIn(min = 64.dp)
            .weight(1f)
            .then(if (showIcon) Modifier.loadingPlaceholder() else Modifier.gradientBorderForContainer())
            .padding(horizontal = 8.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (compact) {
            Text(text = title, color = color, textAlign = TextAlign.Center, style = TextStyles.micro)
            Text(
                text = subtitle,
                color = Colors.Primary.TextLow(),
                textAlign = TextAlign.Center,
                style = TextStyles.bodySmall,
            )
        } else {
            // This branch ignores title, subtitle and color and always shows the same resource
            // text.
            Text(
                text = stringResource(2131952574),
                color = Colors.Primary.TextLow(),
                textAlign = TextAlign.Center,
                style = TextStyles.micro
            )
        }
    }
}


/**
 * Larger count tile, at least 108dp tall, showing a headline number, an optional pill badge and a
 * caption. compact switches it to placeholder styling instead of condensing its text.
 */
@Composable
fun RowScope.DataDeletionCountView2(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String = "",
    detail: String = "",
    color: Color,
    compact: Boolean = false,
) {
    // SpaceBetween pins the title to the top and the subtitle to the bottom, so any extra height
    // from the 108dp minimum goes between them.
    Column(
        modifier = modifier
            .heightIn(min = 108.dp)
            .weight(1f)
            .then(if (compact) Modifier.loadingPlaceholder() else Modifier.gradientBorderForContainer())
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Text(text = title, color = color, style = TextStyles.headline)
        // A blank detail leaves out the badge entirely. Otherwise, the 100 percent corner size
        // gives the 17dp-high box fully rounded ends.
        if (detail.isNotBlank()) {
            // Pill-shaped badge tinted with the count color
            Box(
                modifier = Modifier
                    .height(17.dp)
                    .background(color, RoundedCornerShape(percent = 100))
                    .padding(horizontal = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = detail,
                    modifier = Modifier,
                    color = Colors.Primary.TextLow(true),
                    style = TextStyles.caption
                )
            }
        }
        // The fixed 10dp spacer keeps the subtitle apart from the title or badge even when the
        // tile is at its minimum height.
        Spacer(modifier = Modifier.height(10.dp))
        Text(text = subtitle, color = Colors.Primary.TextLow(), style = TextStyles.caption)
    }
}

/**
 * Full-width outlined button with a 1dp Border-colored stroke, 12dp corners and a fixed "View Full
 * Analytics" label in TextDisabled.
 */
@Composable
fun DataDeletionFullAnalyticsButton(
    onClick: () -> Unit
) = OutlinedButton(
    onClick = onClick,
    modifier = Modifier.fillMaxWidth(),
    contentPadding = PaddingValues(12.dp),
    colors = ButtonDefaults.outlinedButtonColors(),
    border = BorderStroke(1.dp, Colors.Primary.Border()),
    shape = RoundedCornerShape(12.dp),
    content = {
        Text(
            modifier = Modifier,
            text = "View Full Analytics",
            style = TextStyles.buttonRegular,
            color = Colors.Primary.TextDisabled()
        )
    }
)


/**
 * Same button styling as the analytics button, but gradientBorderForContainer is also applied
 * through the modifier, so the shared shadow and gradient sit under the button's own 1dp border.
 */
@Composable
fun DataDeletionNeedReviewButton(
    count: Int,
    onClick: () -> Unit
) = OutlinedButton(
    onClick = onClick,
    modifier = Modifier
        .fillMaxWidth()
        .gradientBorderForContainer(),
    contentPadding = PaddingValues(12.dp),
    colors = ButtonDefaults.outlinedButtonColors(),
    border = BorderStroke(1.dp, Colors.Primary.Border()),
    shape = RoundedCornerShape(12.dp),
    content = {
        Text(
            text = "View List",
            style = TextStyles.buttonRegular,
            color = Colors.Primary.TextLow()
        )
    }
)


/**
 * Shared container style, applied in order: a 4dp shadow, a background fill, then a 1dp gradient
 * border, all with 14dp corners. Modifier.shadow clips by default when elevation is above zero, so
 * the fill is cut to the rounded shape. linearGradient's default run is diagonal from the
 * top-left, fading the border from 10 percent TextLow to fully transparent.
 */
@Composable
fun Modifier.gradientBorderForContainer(color: Color = Colors.Primary.Background()): Modifier {
    // The same outline color tints both shadow layers: ambient at 0.1 alpha and spot at 0.5 alpha.
    val outline = Colors.Primary.Outline
    return this
        .shadow(
            elevation = 4.dp,
            shape = RoundedCornerShape(14.dp),
            ambientColor = outline.copy(alpha = 0.1f),
            spotColor = outline.copy(alpha = 0.5f)
        )
        .background(color)
        .border(
            width = 1.dp,
            brush = Brush.linearGradient(
                listOf(
                    Colors.Primary.TextLow().copy(alpha = 0.1f),
                    Colors.Primary.TextLow().copy(alpha = 0f)
                )
            ),
            shape = RoundedCornerShape(14.dp)
        )
}

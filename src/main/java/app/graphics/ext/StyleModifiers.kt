/*
 * Turns an ImageStyle, size spec and content mode into chained Compose modifiers for sizing,
 * fills, rounded borders, clipping and drop shadows, and turns action lists into tap and
 * long-press callbacks. When the style or the property concerned is null, each style extension
 * appends the empty Modifier and leaves the chain unchanged. The dark flag picks each colour's
 * dark or light variant. Each call appends with then, so modifiers added earlier wrap the ones
 * added later.
 */
package app.graphics.ext

import actions.ActionEntry
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import delegate.ActionsDelegate
import gesture.Gesture
import overlay.ImageOverlay
import sizing.ImageSizeModifier
import styling.ContentMode
import styling.ImageStyle
import styling.SizeSpec
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The pixel sizes are the style's total dp size minus both paddings and twice the border width,
 * converted with the density and rounded; for example, width 100, paddings 8 and 8 and border 2
 * give 80dp, which is 160px at density 2. Each stays null when size or the style dimension is
 * null.
 */
internal fun Modifier.imageSize(
    contentMode: ContentMode,
    size: SizeSpec?,
    style: ImageStyle,
    density: Density,
): Modifier {
    val widthPx = size?.let { spec ->
        val padding = (style.paddingLeft ?: 0.0) + (style.paddingRight ?: 0.0)
        // A width of -1.0 is the fill-width case, which sizedFrame maps to fillMaxWidth, so no
        // fixed pixel width is passed on.
        if (style.width == -1.0) {
            null
        } else {
            style.width?.let { totalWidth ->
                val deductions = padding + (style.borderWidth ?: 0.0) * 2
                with(density) { (totalWidth - deductions).toFloat().dp.toPx() }
                    .roundToInt()
            }
        }
    }
    val heightPx = size?.let { spec ->
        val padding = (style.paddingTop ?: 0.0) + (style.paddingBottom ?: 0.0)
        style.height?.let { totalHeight ->
            val deductions = padding + (style.borderWidth ?: 0.0) * 2
            with(density) { (totalHeight - deductions).toFloat().dp.toPx() }
                .roundToInt()
        }
    }
    // Without a size spec no ImageSizeModifier is added.
    val sizeModifier = size?.let {
        ImageSizeModifier(
            contentMode = contentMode,
            width = it.width.toFloat(),
            height = it.height.toFloat(),
            widthPx = widthPx,
            heightPx = heightPx,
        )
    } ?: Modifier

    return this then sizeModifier
}

internal fun Modifier.modalOverlay(
    style: ImageStyle?,
    dark: Boolean,
    modalModifier: (ImageStyle) -> Modifier,
): Modifier {
    // Padding comes first, so the caller's modifier, the fills and the corner border all apply
    // inside it.
    val overlay = style?.let {
        Modifier
            .padding(StyleUtils.paddingValue(it, 0))
            .then(modalModifier(it))
            .border(it, dark)
            .cornerBorder(it, dark)
    } ?: Modifier
    return this then overlay
}


/**
 * This paints fills, not a stroke: the solid colour first, then any gradient drawn over it, both
 * rectangular.
 */
internal fun Modifier.border(style: ImageStyle?, dark: Boolean): Modifier {
    val borderModifier = style?.let {
        val solidFill = it.backgroundColor?.let { themeColor ->
            Modifier.background(
                color = themeColor.toLongColor(dark),
                shape = RectangleShape,
            )
        } ?: Modifier
        val gradientFill = it.gradientColors?.map { color ->
            Color(if (dark) color.dark else color.light)
        }?.let { colors ->
            Modifier.background(
                brush = Brush.linearGradient(colors),
            )
        } ?: Modifier
        solidFill then gradientFill
    } ?: Modifier

    return this then borderModifier
}

internal fun Modifier.cornerBorder(style: ImageStyle?, dark: Boolean): Modifier {
    val cornerBorderModifier = style?.let { nonNullStyle ->
        val borderColor = nonNullStyle.borderColor
        val borderWidth = nonNullStyle.borderWidth // Border width
        val radius = StyleUtils.cornerRadius(nonNullStyle) // Radius in Dp

        // Only draw when a border color is set and the border width is non-zero
        if (borderColor != null && borderWidth != null && abs(borderWidth - 0.0) > 1E-6) {
            Modifier
                .border(borderWidth.dp, borderColor.toLongColor(dark), RoundedCornerShape(radius))
                .padding(borderWidth.dp)
        } else {
            Modifier
        }
    } ?: Modifier

    return this then cornerBorderModifier
}

internal fun Modifier.background(style: ImageStyle): Modifier {
    // A zero radius skips clipping, so square styles add no clip layer.
    val clipShape = StyleUtils.cornerRadius(style).let {
        if (it == 0f.dp) {
            Modifier
        } else {
            Modifier.clip(RoundedCornerShape(it))
        }
    }
    
    return this then clipShape
}

internal fun Modifier.shadow(style: ImageStyle?, dark: Boolean): Modifier {
    val shadowModifier = style?.let { nonNullStyle ->
        nonNullStyle.shadow?.let { shadowStyle ->
            val color = shadowStyle.color.toLongColor(dark)
            val blurRadius = shadowStyle.radius.toFloat()
            val cornerRadius = StyleUtils.cornerRadius(nonNullStyle)
            val offsetX = shadowStyle.offsetX.toFloat()
            val offsetY = shadowStyle.offsetY.toFloat()
            Modifier.drawBehind {
                val shadowColor = color.toArgb()
                val transparentColor = color.copy(alpha = 0f).toArgb()

                val frameworkPaint = Paint()

                // A transparent fill leaves only the shadow layer of a rounded rectangle that
                // covers the whole bounds.
                frameworkPaint.asFrameworkPaint().color = transparentColor
                frameworkPaint.asFrameworkPaint().setShadowLayer(
                    blurRadius.dp.toPx(),
                    offsetX.dp.toPx(),
                    offsetY.dp.toPx(),
                    shadowColor,
                )

                drawContext.canvas.drawRoundRect(
                    left = 0f,
                    top = 0f,
                    right = size.width,
                    bottom = size.height,
                    radiusX = cornerRadius.toPx(),
                    radiusY = cornerRadius.toPx(),
                    paint = frameworkPaint,
                )
            }
        }
    } ?: Modifier

    return this then shadowModifier
}

/**
 * An overlay's decorate result wins outright. Otherwise both dimensions give a fixed size, or a
 * fixed height with full width when width is -1.0. Width alone sets or fills the width. Height
 * alone adds full width only in FILL mode. With neither set, the frame fills the width in FILL
 * mode and is left alone otherwise.
 */
internal fun Modifier.sizedFrame(style: ImageStyle, sizeModifier: ImageOverlay?, contentMode: ContentMode) =
    this then (sizeModifier?.decorate(Modifier) ?: when {
        style.width != null && style.height != null ->
            if (style.width == -1.0) {
                Modifier.height(style.height.dp)
                    .fillMaxWidth()
            } else {
                Modifier.size(style.width.dp, style.height.dp)
            }
        style.width != null -> if (style.width == -1.0) {
            Modifier.fillMaxWidth()
        } else {
            Modifier.width(style.width.dp)
        }
        style.height != null -> Modifier.height(style.height.dp).then(
            when (contentMode) {
                ContentMode.FILL -> Modifier.fillMaxWidth()
                else -> Modifier
            }
        )
        else -> when (contentMode) {
            ContentMode.FILL -> Modifier.fillMaxWidth()
            else -> Modifier
        }
    })

/**
 * Gathers the actions of every LONG_PRESS entry into one list for a single delegate call; returns
 * null when there are none, so long press can stay unset.
 */
internal fun List<ActionEntry>.longPressAction(
    interactionType: Gesture.Interaction.Type,
    actionsDelegate: ActionsDelegate,
    actionsIID: String?,
): (() -> Unit)? = filter { it.type == ActionEntry.Trigger.LONG_PRESS }.takeIf {
    it.isNotEmpty()
}?.map {
    it.action
}?.let {
    { actionsDelegate.performActions(it, interactionType, actionsIID) }
}

/**
 * Filters TAP entries the same way, but no entries yields a no-op lambda instead of null, so a tap
 * handler always exists.
 */
internal fun List<ActionEntry>.tapAction(
    interactionType: Gesture.Interaction.Type,
    actionsDelegate: ActionsDelegate,
    actionsIID: String?,
): () -> Unit = filter { it.type == ActionEntry.Trigger.TAP }.takeIf {
    it.isNotEmpty()
}?.map {
    it.action
}?.let {
    { actionsDelegate.performActions(it, interactionType, actionsIID) }
} ?: {}

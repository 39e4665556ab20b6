/*
 * Provides the app's shared Compose button components. Most of them wrap a Material3 Button,
 * OutlinedButton, TextButton or FloatingActionButton, take colours from the theme's Colors object
 * and take text styles from TextStyles. UnelevatedButton is the base for the outlined and
 * primary-style buttons, and PrimaryStyleButtonContent lays out the icon, text and icon row inside
 * them. buttonColors, outlineButtonColors and borderStroke turn an enabled flag and theme colours
 * into the parameters Material3 expects. ButtonWithLoadingIndicator chooses between two
 * SubcomposeLayout helpers that measure the label first, then either swap it for a spinner of the
 * same size or append a spinner after it. Several overloads forward their arguments by position,
 * so parameter order must stay matched between them.
 */
package app.android.cloaked.features.design.components

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import java.util.Locale

@Composable
fun TextOrProgressIndicator(
    text: String,
    icon: ImageVector?,
    indicatorColor: Color = Color.Unspecified,
    textColor: Color = Colors.Primary.getPrimary(true),
    disabledTextColor: Color = Colors.Primary.getPrimaryDisabled(),
    enabled: Boolean,
    iconPadding: Dp,
    isLoading: Boolean
) {
    // Read here because the measure lambda is not composable and cannot read composition locals.
    // Density is also a remember key, so the policy is rebuilt when density changes, as it is for
    // any label input.
    val density = LocalDensity.current
    // The content is always measured so the indicator takes the size of the label it replaces
    val measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult = remember(
        icon, text, iconPadding, indicatorColor, density, enabled, textColor, disabledTextColor, isLoading
    ) {
        { constraints ->
            val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
            // The constraints were copied above with their minimums set to zero, so a minimum
            // passed down by the enclosing Button cannot stretch the label. The width and height
            // below are therefore the label's natural size, which the spinner then copies.
            val color = if (enabled) textColor else disabledTextColor
            // The label is subcomposed and measured even while loading, because its size drives
            // the whole layout. While loading it is measured but never placed, so it reserves
            // space without being drawn.
            val contentPlaceables = subcompose("content") {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (icon != null) {
                        Icon(imageVector = icon, contentDescription = null, tint = color)
                        Spacer(modifier = Modifier.width(iconPadding))
                    }
                    Text(text = text, color = color, style = TextStyles.button)
                }
            }.map { it.measure(looseConstraints) }
            // subcompose returns the single Row here, so these maxima are just the Row's size; the
            // 0 fallback only applies to an empty list.
            val width = contentPlaceables.maxOfOrNull { it.width } ?: 0
            val height = contentPlaceables.maxOfOrNull { it.height } ?: 0
            if (isLoading) {
                // The spinner is a square whose side equals the label's height. That side is
                // converted to dp for Modifier.size and also enforced in pixels by
                // Constraints.fixed below.
                val indicatorSize = with(density) { height.toDp() }
                val indicatorPlaceables = subcompose("indicator") {
                    CircularProgressIndicator(
                        color = indicatorColor,
                        modifier = Modifier.size(indicatorSize),
                        strokeWidth = 2.dp
                    )
                }.map { it.measure(Constraints.fixed(height, height)) }
                layout(width, height) {
                    // Centres the square horizontally in the label's box. For a label 120 px wide
                    // and 24 px high, the 24 px spinner is placed at x = 48, and the button keeps
                    // the width it has when showing text.
                    indicatorPlaceables.forEach { it.placeRelative((width - height) / 2, 0) }
                }
            } else {
                // When not loading, the label is placed at the origin and the layout reports
                // exactly its size.
                layout(width, height) {
                    contentPlaceables.forEach { it.placeRelative(0, 0) }
                }
            }
        }
    }
    SubcomposeLayout(measurePolicy = measurePolicy)
}

@Composable
fun TextWithProgressIndicator(
    text: String,
    isLoading: Boolean,
    icon: ImageVector? = null,
    iconPadding: Dp = 16.dp,
    textColor: Color = Colors.Primary.getPrimary(true),
    disabledTextColor: Color = Colors.Primary.getPrimaryDisabled(),
    enabled: Boolean = true
) {
    // The Box spans the available width and centres the measured label-plus-spinner group, so the
    // group stays centred when the spinner appears and widens it.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Read during composition for the same reason as in TextOrProgressIndicator. A change of
        // density, loading state or any label input rebuilds the policy.
        val density = LocalDensity.current
        // The indicator is placed after the label, sized to the label's height
        val measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult = remember(
            density, isLoading, text, icon, iconPadding, enabled, textColor, disabledTextColor
        ) {
            { constraints ->
                val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
                val color = if (enabled) textColor else disabledTextColor
                val contentPlaceables = subcompose("content") {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        if (icon != null) {
                            Icon(imageVector = icon, contentDescription = null, tint = color)
                            Spacer(modifier = Modifier.width(iconPadding))
                        }
                        Text(text = text, color = color, style = TextStyles.button)
                    }
                }.map { it.measure(looseConstraints) }
                val contentWidth = contentPlaceables.maxOfOrNull { it.width } ?: 0
                val height = contentPlaceables.maxOfOrNull { it.height } ?: 0
                // iconPadding serves twice: as the gap between the icon and the text inside the
                // Row, and as the gap between the label and the spinner.
                val spacing = with(density) { iconPadding.roundToPx() }
                // Unlike TextOrProgressIndicator, this spinner is tinted with the current text
                // colour. ButtonWithLoadingIndicator passes enabled = false while loading, so the
                // colour is disabledTextColor then.
                val indicatorPlaceables = if (isLoading) {
                    val indicatorSize = with(density) { height.toDp() }
                    subcompose("indicator") {
                        CircularProgressIndicator(
                            color = color,
                            modifier = Modifier.size(indicatorSize),
                            strokeWidth = 2.dp
                        )
                    }.map { it.measure(Constraints.fixed(height, height)) }
                } else {
                    emptyList()
                }
                // For example, a label of 120 by 24 px with 16 dp padding at density 2 gives
                // spacing 32. The loading width is then 120 + 32 + 24 = 176, and the spinner
                // starts at x = 152.
                val width = if (isLoading) contentWidth + spacing + height else contentWidth
                layout(width, height) {
                    contentPlaceables.forEach { it.placeRelative(0, 0) }
                    indicatorPlaceables.forEach { it.placeRelative(contentWidth + spacing, 0) }
                }
            }
        }
        SubcomposeLayout(measurePolicy = measurePolicy)
    }
}


/**
 * Material3 colours for a success-styled button. The disabled pair comes from the primary accent
 * and disabled colours, not from the status palette.
 */
@Composable
fun statusButtonColors(): ButtonColors {
    return ButtonDefaults.buttonColors(
        containerColor = Colors.Status.statusSuccess,
        contentColor = Colors.Primary.primaryColor,
        disabledContainerColor = Colors.Primary.getPrimaryAccent(),
        disabledContentColor = Colors.Primary.getPrimaryDisabled()
    )
}

/**
 * Only the enabled colours and the disabled container can be configured; the disabled content
 * colour is always getPrimaryDisabled().
 */
@Composable
fun buttonColors(
    containerColor: Color = Colors.Primary.getPrimary(),
    contentColor: Color = Colors.Primary.getPrimary(true),
    disabledContainerColor: Color = Colors.Primary.getPrimaryAccent()
): ButtonColors {
    return ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = Colors.Primary.getPrimaryDisabled()
    )
}

/**
 * Returns a 1 dp stroke in the given colour while enabled and in the primary accent when disabled,
 * so outlined buttons dim their border along with their content.
 */
@Composable
fun borderStroke(
    enabled: Boolean = true,
    color: Color = Colors.Primary.getPrimary()
    ): BorderStroke {
    val strokeColor = if (enabled) color else Colors.Primary.getPrimaryAccent()
    return BorderStroke(1.dp, strokeColor)
}

/**
 * Pairs with borderStroke for outlined buttons. The container is transparent when disabled and
 * only the content switches to the accent colour.
 */
@Composable
fun outlineButtonColors(
    containerColor: Color = Color.Transparent,
    contentColor: Color = Colors.Primary.getPrimary()
): ButtonColors {
    return ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = Color.Transparent,
        disabledContentColor = Colors.Primary.getPrimaryAccent()
    )
}
/**
 * The Row is fixed at 56 dp high with 16 dp side padding, so the button keeps its shape even when
 * neither flag is set and the Row is empty.
 */
@Composable
fun ActivityComposeFloatingButton(
    modifier: Modifier = Modifier,
    showIcon: Boolean = false,
    showLoading: Boolean = false,
    onClick: () -> Unit
) {
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(100)
    ) {
        Row(
            modifier = Modifier.height(56.dp).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // showLoading takes precedence over showIcon. While loading, the spinner sits between
            // an Add icon and the Edit icon. Only when not loading does showIcon show the Edit
            // icon alone.
            if (showLoading) {
                Icon(
                    imageVector = Icons.Rounded.Add,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                // The spinner is drawn in the disabled colour, with its vertical padding inside
                // the fixed row height.
                CircularProgressIndicator(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                    color = Colors.Primary.getPrimaryDisabled()
                )
                Icon(
                    imageVector = Icons.Rounded.Edit,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            } else if (showIcon) {
                Icon(
                    imageVector = Icons.Rounded.Edit,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }
}

/**
 * An outlined, unelevated button with a 1 dp accent border and 12 dp corners instead of
 * UnelevatedButton's default pill shape. RoundedBorderButton looks the same but lets the caller
 * choose the radius.
 */
@Composable
fun AllActionItemsButton(
    modifier: Modifier = Modifier,
    placeholder: String,
    onClick: () -> Unit
) {
    UnelevatedButton(
        onClick = onClick,
        modifier = modifier,
        contentPadding = PaddingValues(12.dp),
        colors = ButtonDefaults.outlinedButtonColors(),
        border = BorderStroke(1.dp, Colors.Primary.getPrimaryAccent()),
        shape = RoundedCornerShape(12.dp)
    ) {
        Text(text = placeholder, style = TextStyles.button)
    }
}

@Composable
fun AnimatingStyleButton(
    selected: Boolean,
    onClicked: () -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ImageVector? = null
) {
    // One transition keyed on selected drives both animated colours, so the container and content
    // change together whenever selected flips.
    val transition = updateTransition(selected, label = "continue_button")
    // Selected gives getPrimary(true) content on a getPrimary() container. Unselected gives a
    // transparent container with getPrimary() content when enabled, or accent content when not.
    val contentColor by transition.animateColor { isSelected ->
        if (isSelected) {
            Colors.Primary.getPrimary(true)
        } else if (enabled) {
            Colors.Primary.getPrimary()
        } else {
            Colors.Primary.getPrimaryAccent()
        }
    }
    val containerColor by transition.animateColor { isSelected ->
        if (isSelected) Colors.Primary.getPrimary() else Color.Transparent
    }
    // A selected button is filled and drops its border; an unselected one draws a 1 dp border that
    // switches to the accent colour when disabled.
    val border = if (selected) {
        null
    } else {
        BorderStroke(1.dp, if (enabled) Colors.Primary.getPrimary() else Colors.Primary.getPrimaryAccent())
    }
    // The animated values only feed the enabled colours. When enabled is false, Button uses the
    // disabled colours, so the container then depends only on selected: accent if selected,
    // background otherwise.
    PrimaryStyleButton(
        text = placeholder,
        onClick = onClicked,
        modifier = modifier,
        enabled = enabled,
        trailingIcon = icon,
        border = border,
        colors = buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = if (selected) Colors.Primary.getPrimaryAccent() else Colors.Background.getBackground()
        )
    )
}

/**
 * contentColor, disabledContentColor and the two text colours default in a chain from colors, so
 * passing only colors keeps all of them consistent.
 */
@Composable
fun ButtonWithLoadingIndicator(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    loading: Boolean,
    keepTextWhileLoading: Boolean = false,
    text: String,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(24.dp, 16.dp),
    colors: ButtonColors = buttonColors(),
    contentColor: Color = colors.contentColor,
    disabledContentColor: Color = colors.disabledContentColor,
    textColor: Color = contentColor,
    disabledTextColor: Color = disabledContentColor,
    border: BorderStroke? = null,
    elevation: ButtonElevation? = null,
    icon: ImageVector? = null,
    iconPadding: Dp = 16.dp,
    shape: Shape = RoundedCornerShape(100)
) {
    // Loading always disables the button. This blocks repeat clicks and switches both Button and
    // the label helpers to their disabled colours until loading ends.
    val isEnabled = enabled && !loading
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = isEnabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = contentPadding
    ) {
        // keepTextWhileLoading chooses the layout. Either the label stays and a spinner is
        // appended after it, or the label is measured but replaced by a spinner of the same size.
        if (keepTextWhileLoading) {
            // Arguments are positional and must follow the helper's parameter order: text, loading
            // flag, icon, padding, text colour, disabled text colour, enabled.
            TextWithProgressIndicator(
                text,
                loading,
                icon,
                iconPadding,
                textColor,
                disabledTextColor,
                isEnabled
            )
        } else {
            // contentColor is passed as indicatorColor here. So the replacing spinner uses the
            // enabled content colour, even though the button is disabled while loading.
            TextOrProgressIndicator(
                text,
                icon,
                contentColor,
                textColor,
                disabledTextColor,
                isEnabled,
                iconPadding,
                loading
            )
        }
    }
}

@Composable
fun CircleGradientButton(
    onClick: () -> Unit,
    gradientColors: List<Color>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit
){
    // Each gradient colour gets alpha 1 when enabled and 0.5 when disabled, replacing any alpha it
    // already had.
    val colorsWithAlpha = gradientColors.map { color ->
        color.copy(alpha = if (enabled) 1f else 0.5f)
    }
    
    // The gradient is painted by a background added after the caller's modifier entries. The
    // Button's containers are transparent in both states, so its own colours never cover the
    // gradient.
    Button(
        onClick = onClick,
        modifier = modifier.background(Brush.horizontalGradient(colorsWithAlpha), RoundedCornerShape(100)),
        enabled = enabled,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent
        ),
        elevation = null,
        content = content
    )
}

/**
 * A filled circle whose icon fills whatever area contentPadding leaves. The container falls back
 * to the background colour and the icon to the accent colour when disabled.
 */
@Composable
fun CircleIconButton(
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(8.dp),
    enabled: Boolean = true
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Colors.Primary.getPrimaryContainer(),
            contentColor = Colors.Primary.getPrimary(true),
            disabledContainerColor = Colors.Background.getBackground(),
            disabledContentColor = Colors.Primary.getPrimaryAccent()
        ),
        elevation = null,
        contentPadding = contentPadding
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * enabled defaults to false, so the button only reacts to clicks when a caller passes true.
 */
@Composable
fun CircularGradientImageButton(
    gradientColorPair: ColorPairs,
    icon: Painter,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier.size(60.dp),
    enabled: Boolean = false,
    onClick: () -> Unit
) {
    // The same brush paints both the 30 dp border and the inner Box, so both the ring and the fill
    // show the gradient.
    val brush = Brush.linearGradient(gradientColorPair.toColors())
    
    // remember keyed on onClick hands Button the same wrapper lambda until the callback itself
    // changes.
    Button(
        onClick = remember(onClick) { { onClick() } },
        modifier = modifier,
        enabled = enabled,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        border = BorderStroke(30.dp, brush),
        contentPadding = PaddingValues(0.dp)
    ) {
        // Button clips its content to CircleShape, so this filled Box shows as a circle. With zero
        // content padding it covers the whole button.
        Box(
            modifier = Modifier.background(brush).fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = contentModifier,
                tint = Color.White
            )
        }
    }
}

/**
 * The 44 dp size is added after the caller's modifier. A size set there is applied first and wins
 * over it.
 */
@Composable
fun CircularOutLineButton(
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(
        containerColor = Color.Transparent,
        contentColor = Colors.Primary.getPrimary()
    ),
    borderWidth: Dp = 1.dp,
    borderColor: Color = Colors.Primary.getPrimary(),
){
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.size(44.dp),
        shape = CircleShape,
        colors = colors,
        border = BorderStroke(borderWidth, borderColor),
        contentPadding = PaddingValues(0.dp),
        content = { icon() },
    )
}

/**
 * Clipping before the background limits the brush to a pill shape, and the transparent container
 * lets the brush show through. The content colour is always white.
 */
@Composable
fun CraydientButton(
    onClick: () -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    leadingIcon: ImageVector? = null,
    trailingIcon: ImageVector? = Icons.AutoMirrored.Filled.ArrowForward,
    iconPadding: Dp = 16.dp,
    enabled: Boolean = true
) {
    PrimaryStyleButton(
        text = placeholder,
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minHeight = 55.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(100))
            .background(Colors.Craydient.brush()),
        enabled = enabled,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        iconPadding = iconPadding,
        colors = buttonColors(containerColor = Color.Transparent, contentColor = Color.White)
    )
}

/**
 * A plain TextButton with no style or colour of its own, so both come from the TextButton
 * defaults.
 */
@Composable
fun CrossTextButton(
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    TextButton(
        onClick = onClick,
        modifier = modifier
    ) {
        Text(text = buttonText)
    }
}

/**
 * Converts the vector to a painter and forwards to the painter overload. The call is positional,
 * and that overload orders containerColor, onClick, elevation and contentColor differently from
 * this one, so the two lists must stay matched.
 */
@Composable
fun DynamicCircularImageButton(
    imageVector: ImageVector,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier.size(60.dp),
    enabled: Boolean = true,
    elevation: ButtonElevation = ButtonDefaults.buttonElevation(),
    containerColor: Color = Colors.Background.getBackground(),
    contentColor: Color = Colors.Primary.getPrimary(),
    onClick: () -> Unit
) {
    DynamicCircularImageButton(
        rememberVectorPainter(imageVector),
        modifier,
        contentModifier,
        enabled,
        containerColor,
        onClick,
        elevation,
        contentColor
    )
}

@Composable
fun DynamicCircularImageButton(
    painter: Painter,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier.size(60.dp),
    enabled: Boolean = true,
    containerColor: Color = Colors.Background.getBackground(),
    onClick: () -> Unit,
    elevation: ButtonElevation = ButtonDefaults.buttonElevation(),
    contentColor: Color = Colors.Primary.getPrimary()
) {
    // The Button container is transparent and the Box below paints containerColor instead. With
    // zero padding, that fill covers the full circle.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        elevation = elevation,
        contentPadding = PaddingValues(0.dp)
    ) {
        Box(
            modifier = Modifier.background(containerColor).fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = contentModifier,
                tint = contentColor
            )
        }
    }
}

/**
 * The whole row is the click target rather than a Material button, so it has no container and no
 * button minimum size. The text's weight pushes a trailing icon to the far end.
 */
@Composable
fun FullWidthButton(
    text: String,
    painter: Painter?,
    trailingIcon: ImageVector? = null,
    padding: PaddingValues = PaddingValues(16.dp, 10.dp),
    textColor: Color = Colors.Primary.getPrimary(),
    onClick: () -> Unit
){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = remember(onClick) { { onClick() } })
            .padding(padding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // For accessibility, the leading icon is described by the row's text, while the trailing
        // icon has no description.
        if (painter != null) {
            Icon(
                painter = painter,
                contentDescription = text,
                modifier = Modifier.size(24.dp),
                tint = textColor
            )
            Spacer(modifier = Modifier.width(10.dp))
        }
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = textColor,
            style = TextStyles.button
        )
        if (trailingIcon != null) {
            Spacer(modifier = Modifier.width(10.dp))
            Icon(
                imageVector = trailingIcon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = textColor
            )
        }
    }
}

@Composable
fun FullWidthButton(
    text: String,
    icon: ImageVector?,
    trailingIcon: ImageVector? = null,
    padding: PaddingValues = PaddingValues(16.dp, 10.dp),
    textColor: Color = Colors.Primary.getPrimary(),
    onClick: () -> Unit
){
    // A null icon gives a null painter, so the row leaves out both the leading icon and its
    // spacer.
    val painter = if (icon == null) null else rememberVectorPainter(icon)
    FullWidthButton(text, painter, trailingIcon, padding, textColor, onClick)
}

// The full-width icon row under the name and parameter names the option sheets call it by.
@Composable
fun fullWidthIconTextButton(
    text: String,
    icon: ImageVector,
    trailingIcon: ImageVector? = null,
    buttonPadding: PaddingValues = PaddingValues(16.dp, 10.dp),
    contentColor: Color = Colors.Primary.getPrimary(),
    onClick: () -> Unit
) = FullWidthButton(text, icon, trailingIcon, buttonPadding, contentColor, onClick)

/**
 * An outlined, unelevated button whose 2 dp border is a three-colour gradient built from the
 * Colors.Craydient helpers.
 */
@Composable
fun GradientBorderedButton(
    onClick: () -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    iconPadding: Dp = 16.dp,
    padding: PaddingValues = PaddingValues(16.dp)
) {
    // Remembered without keys, so the brush is built once and kept for as long as this call stays
    // in composition.
    val gradient = remember {
        // Infinite offsets are resolved against the drawn size. The gradient therefore runs from
        // the top-right corner to the bottom-left at any button size.
        Brush.linearGradient(
            colors = listOf(
                Colors.Craydient.startColor(),
                Colors.Craydient.middleColor(),
                Colors.Craydient.endColor()
            ),
            start = Offset(Float.POSITIVE_INFINITY, 0f),
            end = Offset(0f, Float.POSITIVE_INFINITY)
        )
    }

    UnelevatedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        contentPadding = padding,
        colors = ButtonDefaults.outlinedButtonColors(),
        border = BorderStroke(2.dp, gradient)
    ) {
        PrimaryStyleButtonContent(
            text = placeholder,
            leadingIcon = icon,
            leadingIconPadding = iconPadding
        )
    }
}

/**
 * A compact pill chip. Disabled items switch to the background and soft text colours and pass null
 * instead of onClick.
 */
@Composable
fun PillShapeMenuItem(
    title: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    enabled : Boolean = true,
    trailing: (@Composable () -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    val backgroundColor = if (enabled) Colors.Surface.getSurface() else Colors.Background.getBackground()
    val textColor = if (enabled) Colors.Primary.getPrimary() else Colors.Primary.getPrimarySoft()
    val iconColor = if (enabled) Colors.Accent.getAccent() else Colors.Accent.getAccent()
    // widthIn keeps the chip at least 40 dp wide, even for a short title.
    RoundedCornerSurface(
        modifier = modifier.widthIn(min = 40.dp),
        color = backgroundColor,
        contentPadding = PaddingValues(4.dp),
        onClick = if (enabled) onClick else null
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = icon,
                contentDescription = "",
                modifier = Modifier.size(18.dp),
                tint = iconColor
            )
            Spacer(Modifier.width(2.dp))
            // The title is held to one line and ellipsised, so a long title cannot make the chip
            // taller.
            Text(
                text = title,
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.label
            )
            // An optional trailing slot, spaced 4 dp from the title.
            if (trailing != null) {
                Spacer(Modifier.width(4.dp))
                trailing()
            }
        }
    }
}

/**
 * The standard filled pill: 16 by 12 dp padding, no elevation, and content laid out by
 * PrimaryStyleButtonContent, which takes its colour from the button.
 */
@Composable
fun PrimaryStyleButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: ImageVector? = null,
    trailingIcon: ImageVector? = null,
    iconPadding: Dp = 16.dp,
    border: BorderStroke? = null,
    colors: ButtonColors = buttonColors()
) {
    UnelevatedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        contentPadding = PaddingValues(16.dp, 12.dp),
        colors = colors,
        border = border
    ) {
        PrimaryStyleButtonContent(
            text = text,
            leadingIcon = leadingIcon,
            leadingIconPadding = iconPadding,
            trailingIcon = trailingIcon
        )
    }
}

// The primary button under the name the save, change-password and welcome screens call it by.
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = buttonColors()
) = PrimaryStyleButton(text, onClick, modifier, enabled, colors = colors)

/**
 * Looks like AllActionItemsButton but with a corner radius the caller chooses.
 */
@Composable
fun RoundedBorderButton(
    modifier: Modifier = Modifier,
    placeholder: String,
    cornerRadius: Dp = 12.dp,
    onClick: () -> Unit
) {
    UnelevatedButton(
        onClick = onClick,
        modifier = modifier,
        contentPadding = PaddingValues(12.dp),
        colors = ButtonDefaults.outlinedButtonColors(),
        border = BorderStroke(1.dp, Colors.Primary.getPrimaryAccent()),
        shape = RoundedCornerShape(cornerRadius),
    ) {
        Text(text = placeholder, style = TextStyles.button)
    }
}

/**
 * Keeps the default pill shape and passes an explicit getPrimary() colour. Text and icon therefore
 * keep that colour when disabled instead of following the button's disabled content colour.
 */
@Composable
fun RoundedBorderButtonWithIcon(
    modifier: Modifier = Modifier,
    placeholder: String,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    onClick: () -> Unit
) {
    UnelevatedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        contentPadding = PaddingValues(12.dp),
        colors = ButtonDefaults.outlinedButtonColors(),
        border = BorderStroke(1.dp, Colors.Primary.getPrimaryAccent())
    ) {
        PrimaryStyleButtonContent(
            text = placeholder,
            leadingIcon = icon,
            leadingIconPadding = 8.dp,
            color = Colors.Primary.getPrimary()
        )
    }
}

/**
 * Text comes first and an optional icon follows it, 8 dp apart, inside a TextButton whose default
 * content colour is primary.
 */
@Composable
fun SecondaryStackedButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.textButtonColors(contentColor = Colors.Primary.getPrimary()),
    padding: PaddingValues = PaddingValues(16.dp),
    icon: ImageVector? = null,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        contentPadding = padding
    ) {
        Text(text = text, style = TextStyles.button)
        if (icon != null) {
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                imageVector = icon,
                contentDescription = null,
            )
        }
    }
}

/**
 * Border and colours come from borderStroke and outlineButtonColors. Disabling dims the border and
 * the content, while the container is the given colour when enabled and transparent when disabled.
 */
@Composable
fun SecondaryStyleButton(
    placeholder: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    borderColor: Color = Colors.Primary.getPrimary(),
    containerColor: Color = Color.Transparent,
    contentColor: Color = Colors.Primary.getPrimary(),
    textAlign: TextAlign = TextAlign.Center
) {
    val border = borderStroke(enabled, borderColor)
    val colors = outlineButtonColors(containerColor, contentColor)
    UnelevatedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        contentPadding = PaddingValues(16.dp, 12.dp),
        colors = colors,
        border = border,
    ) {
        // The icon leads the text with a 16 dp gap.
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(16.dp))
        }
        // The Text is sized to its content, so textAlign only has a visible effect when the text
        // wraps onto several lines.
        Text(
            text = placeholder,
            textAlign = textAlign,
            style = TextStyles.button
        )
    }
}


/**
 * A selected item shows selectedIcon, a trailing check mark and primary text; an unselected one
 * shows leadingIcon with soft text. If selected and selectedIcon is null, no leading icon appears.
 */
@Composable
fun SelectableOptionBottomSheetItemView(
    text: String,
    leadingIcon: ImageVector? = null,
    selectedIcon: ImageVector? = null,
    selected: Boolean,
    onClick: () -> Unit
) {
    val textColor = if (selected) Colors.Primary.getPrimary() else  Colors.Primary.getPrimarySoft()
    
    // Padding here is vertical only (10 dp), unlike FullWidthButton's default 16 by 10 dp.
    FullWidthButton(
        text,
        if (selected) selectedIcon else leadingIcon,
        if (selected) Icons.Filled.Check else null,
        PaddingValues(0.dp, 10.dp),
        textColor,
        onClick
    )
}

@Composable
fun TextOnlyButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    allCaps: Boolean = true,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    textColor: Color = Colors.Primary.getPrimary(),
    padding: PaddingValues = PaddingValues(16.dp),
    textStyle: TextStyle = TextStyles.hint,
    textDecoration: TextDecoration? = null,
    icon: ImageVector? = null,
    onClick: () -> Unit
) {
    // Locale.ROOT makes the upper-casing the same under every device locale, so letters such as i
    // never change into locale-specific forms.
    var buttonText = if(allCaps) text.uppercase(Locale.ROOT) else text
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        contentPadding = padding,
    ) {
        // Icon and label are tinted with textColor explicitly, so they match each other and do not
        // switch to the disabled content colour from colors.
        if (icon != null) {
            Icon(imageVector = icon, contentDescription = null, tint = textColor)
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(
            text = buttonText,
            color = textColor,
            textDecoration = textDecoration,
            style = textStyle
        )
    }
}

/**
 * The underline is added on top of the given textStyle. The colour is fixed at getPrimary() and
 * follows neither colors nor enabled.
 */
@Composable
fun UnderlinedTextButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    padding: PaddingValues = PaddingValues(16.dp),
    textStyle: TextStyle = TextStyles.hint,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        contentPadding = padding,
    ) {
        Text(
            text = text,
            style = textStyle.copy(textDecoration = TextDecoration.Underline),
            color = Colors.Primary.getPrimary(),
        )
    }
}

/**
 * The base for the outlined and primary-style buttons: a Material3 Button with elevation removed,
 * and a pill shape and 24 by 12 dp padding by default.
 */
@Composable
fun UnelevatedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(24.dp, 12.dp),
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    border: BorderStroke? = null,
    shape: Shape = RoundedCornerShape(100),
    content: @Composable RowScope.() -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = null,
        border = border,
        contentPadding = contentPadding,
        content = content
    )
}


/**
 * An extension on RowScope so the text can use weight. The default colour is LocalContentColor,
 * which inside a Button is that button's enabled or disabled content colour.
 */
@Composable
fun RowScope.PrimaryStyleButtonContent(
    text: String,
    leadingIcon: ImageVector? = null,
    leadingIconPadding: Dp = 16.dp,
    trailingIcon: ImageVector? = null,
    trailingIconPadding: Dp = 8.dp,
    color: Color = LocalContentColor.current,
) {
    if (leadingIcon != null){
        Icon(imageVector = leadingIcon, contentDescription = null, tint = color)
        Spacer(modifier = Modifier.width(leadingIconPadding))
    }
    // weight(1f, fill = true) gives the text all the width the icons leave and centres it there.
    // This pushes a leading icon to the start and a trailing icon to the end.
    Text(
        text = text,
        modifier = Modifier.weight(1f, true),
        color = color,
        textAlign = TextAlign.Center,
        style = TextStyles.button
    )
    if(trailingIcon != null){
        Spacer(modifier = Modifier.width(trailingIconPadding))
        Icon(imageVector = trailingIcon, contentDescription = null, tint = color)
    }
}

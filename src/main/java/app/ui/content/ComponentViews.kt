/*
 * Turns a Component into one Box that carries its style, gestures and content, then hands the
 * inner content to a renderer for the component's subtype. The box's modifier is built in a fixed
 * order: margin, background, frame sizing, click handling, shape, border, shadow, and last the
 * caller's modifier. Inside the box, the style's background image is drawn before the content.
 * Event tracking, actions, image loading and toasts come from composition locals, so these must be
 * provided higher in the tree. Container renderers such as renderRow call renderComponent again
 * for each child.
 */
package app.ui.content

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import bitmaps.rememberBitmap
import app.ui.content.AsyncImage
import components.Component
import events.Event
import graphics.GestureProperties
import graphics.buildImageRequest
import graphics.imageSize
import graphics.marginValues
import graphics.onLongPressAction
import graphics.onTapAction
import graphics.paddingValues
import graphics.sizedFrame
import graphics.styleBackground
import graphics.styleBorder
import graphics.styleShadow
import graphics.styleShape
import graphics.toContentScale
import graphics.toPainter
import layouts.margin
import pages.LocalActions
import pages.LocalEventTracker
import pages.LocalImageLoader
import pages.LocalToast
import styles.ComponentStyle
import styles.ScaleType

/**
 * Draws the style's background image, if it has one, over the whole parent box.
 */
@Composable
fun BoxScope.drawStyleImage(style: ComponentStyle) {
    // Returns before reading any locals when the style has no background image, so nothing is
    // drawn.
    val img = style.backgroundImage ?: return;
    val context = LocalContext.current;
    val toast = LocalToast.current;
    val bitmap = rememberBitmap(img.placeholder);

    // matchParentSize keeps the image from affecting the box's measured size. The same placeholder
    // painter is used while loading and after a failure, and the failure's throwable is also shown
    // as a toast.
    AsyncImage(
        model = buildImageRequest(context, img.url, img.scaleType),
        contentDescription = null,
        imageLoader = LocalImageLoader.current,
        modifier = Modifier.matchParentSize(),
        placeholder = toPainter(context, bitmap, img.placeholderStyle),
        error = toPainter(context, bitmap, img.placeholderStyle),
        onError = { toast.show(it.result.throwable) },
        alignment = imageSize(img.horizontalAlignment, img.verticalAlignment),
        contentScale = img.scaleType.toContentScale()
    )
}

/**
 * Renders a component in a box that carries its style, its gestures and its content.
 */
@Composable
fun Component.renderComponent(
    boxScope: BoxScope? = null,
    modifier: Modifier = Modifier
) {
    // The tracker and the action map are read from composition locals, and actions are looked up
    // by the component's id further down.
    val eventTracker = LocalEventTracker.current
    val actions = LocalActions.current
    val interactionSource = remember { MutableInteractionSource() }
    val indication = rememberRipple()
    val enabled = remember { true }
    // This when is an expression covering every Component subtype, so a new subtype needs a branch
    // here and in the content dispatch below.
    val role = when (this) {
        is Component.Progress, is Component.Button, is Component.Column -> Role.Button
        is Component.WebView -> Role.Image
        is Component.Row -> Role.Button
        is Component.Image -> Role.Image
        is Component.TextField, is Component.Text, is Component.Stack -> Role.Button
        is Component.Spacer -> Role.Image
    }
    val gestureProperties = GestureProperties(eventTracker, actions, interactionSource, indication, enabled, role)
    val isDark = isSystemInDarkTheme()

    // Margin is chained first so it sits outside the background and frame, and sizedFrame receives
    // boxScope, which stays null unless the caller passes one.
    val styledModifier = Modifier
        .margin(marginValues(style, 0))
        .styleBackground(style, isDark)
        .sizedFrame(style, boxScope, ScaleType.FIT)
    val componentId = id
    val componentName = name
    val componentActions = gestureProperties.actions[componentId]
    // Only components with actions react to taps and long presses
    val clickModifier = if (!componentActions.isNullOrEmpty()) {
        // Whatever the component type, taps and long presses are reported with the button event
        // types, the component's name and its action list.
        Modifier.combinedClickable(
            interactionSource = gestureProperties.interactionSource,
            indication = gestureProperties.indication,
            enabled = gestureProperties.enabled,
            role = gestureProperties.role,
            onLongClick = onLongPressAction(
                Event.Interaction.Type.BUTTON_LONG_PRESSED,
                gestureProperties.eventTracker,
                componentName,
                componentActions
            ),
            onClick = onTapAction(
                Event.Interaction.Type.BUTTON_TAPPED,
                gestureProperties.eventTracker,
                componentName,
                componentActions
            )
        )
    } else Modifier
    // The caller's modifier is chained after all the style modifiers.
    val componentModifier = styledModifier
        .then(clickModifier)
        .styleShape(style)
        .styleBorder(style, isDark)
        .styleShadow(style, isDark)
        .then(modifier)

    Box(
        modifier = componentModifier,
        contentAlignment = Alignment.Center
    ) {
        // Drawn first, so the Box stacks the rendered content above the background image.
        drawStyleImage(style)
        // Style padding applies inside the styled box, and only images are clipped to their
        // bounds. Image is also the only renderer that receives boxScope.
        val contentModifier = (if (this@renderComponent is Component.Image) Modifier.clipToBounds() else Modifier)
            .padding(paddingValues(style))

        when (val component = this@renderComponent) {
            is Component.Button ->
                component.renderButton(contentModifier)

            is Component.Column ->
                component.renderColumn(contentModifier)

            is Component.WebView ->
                component.renderWebView(contentModifier)

            is Component.Row ->
                component.renderRow(contentModifier)

            is Component.Image ->
                component.renderImage(contentModifier, boxScope)

            is Component.TextField ->
                component.renderTextField(contentModifier)

            is Component.Progress ->
                component.renderProgress(contentModifier)

            is Component.Text ->
                component.renderText(contentModifier)

            is Component.Stack ->
                component.renderStack(contentModifier)

            is Component.Spacer ->
                component.renderSpacer(contentModifier)
        }
    }
}

/*
 * Draws a full-width pill button whose content depends on the CloakedButtonState held in the given
 * PillButtonState. When empty it shows an add prompt, and while filling it shows a spinner. When
 * filled it shows the label, first as a scramble animation and then as static text with a copy
 * control. When invalid it shows an alert-bordered row with retry and dismiss controls. The outer
 * composable sets the shadow, height, shape and whole-pill click, and each content composable lays
 * out a padded row inside it. Callbacks pass through unchanged, and onAction serves as the refresh
 * handler in both the filled and invalid states.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.animations.TextScrambleAnimation
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.LocalUseDarkTheme
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.constants.CloakedButtonState
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.ext.copyToClipboard
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The caller's modifier goes on the inner clickable box, not the shadowed outer box, so anything
 * passed in acts inside the fixed 69 dp pill. The subtitle parameter is used only in the filled
 * state, where it is the text copied to the clipboard. The empty state reads emptyStateSubtitle
 * from the state instead.
 */
@Composable
fun CloakedPillButton(
    state: PillButtonState,
    onAddAction: () -> Unit,
    modifier: Modifier = Modifier,
    onAction: () -> Unit = {},
    onClick: () -> Unit = {},
    onIconClick: () -> Unit = {},
    subtitle: String = "",
    enabled: Boolean,
    textStyle: TextStyle = TextStyles.captionMedium,
    leadingIcon: ImageVector,
    color: Color = Colors.Primary.getPrimary(),
) {
    val backgroundColor = Colors.Surface.getSurface()
    // No shadow in the dark theme
    val shadowElevation = if (LocalUseDarkTheme.current) 0.dp else 24.dp
    // The same half-transparent primary colour is used for both the ambient and the spot shadow,
    // so the glow is tinted rather than grey.
    val shadowColor = Colors.Primary.getPrimary().copy(alpha = 0.5f)

    // The shadow comes before the background and uses the same rounded shape, so the shadow
    // follows the pill outline instead of a rectangle.
    Box(
        modifier =
            Modifier
                .shadow(
                    elevation = shadowElevation,
                    shape = RoundedCornerShape(100),
                    ambientColor = shadowColor,
                    spotColor = shadowColor,
                ).fillMaxWidth()
                .height(69.dp)
                .background(backgroundColor, RoundedCornerShape(100)),
    ) {
        // Clipping before clickable keeps the ripple inside the rounded ends. The whole pill
        // responds to taps only in the EMPTY state; in the other states only the inner controls
        // react.
        Box(
            modifier =
                modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(100))
                    .clickable(
                        enabled = state.state == CloakedButtonState.EMPTY,
                        onClick = { onAddAction() },
                    ),
        ) {
            // The branches cover all four states, and each fills the pill through fillMaxSize.
            when (state.state) {
                CloakedButtonState.EMPTY -> {
                    EmptyPillButtonContent(
                        label = state.label,
                        leadingIcon = leadingIcon,
                        subtitle = state.emptyStateSubtitle,
                        color = color,
                    )
                }
                CloakedButtonState.FILLING -> {
                    FillingPillButtonContent(textStyle = textStyle)
                }
                CloakedButtonState.FILLED -> {
                    FilledPillButtonContent(
                        label = state.label,
                        onClick = onClick,
                        onCopy = onAction,
                        subtitle = subtitle,
                        textStyle = textStyle,
                        enabled = enabled,
                        color = color,
                    )
                }
                // In this state onAction acts as a retry on the refresh icon, and onIconClick
                // backs the close button.
                CloakedButtonState.INVALID -> {
                    InvalidPillButtonContent(
                        label = state.label,
                        textStyle = textStyle,
                        onClick = onAction,
                        onIconClick = onIconClick,
                        color = color,
                    )
                }
            }
        }
    }
}

/**
 * Public so other screens can show the same add prompt without the pill frame. The icon and text
 * use the same tint.
 */
@Composable
fun EmptyPillButtonContent(
    label: String,
    leadingIcon: ImageVector,
    subtitle: String = "",
    color: Color = Colors.Primary.getPrimary(),
) {
    Row(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = leadingIcon,
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = color,
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            Text(text = label, color = color, style = TextStyles.captionMedium)
            // An empty subtitle leaves a single line, which the row centres vertically.
            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    color = color,
                    style = TextStyles.footnote,
                )
            }
        }
    }
}

/**
 * The onCopy parameter receives the caller's onAction and is bound to the refresh icon. The actual
 * clipboard copy happens locally through the copy icon.
 */
@Composable
private fun FilledPillButtonContent(
    label: String,
    onClick: () -> Unit = {},
    onCopy: () -> Unit,
    subtitle: String,
    textStyle: TextStyle,
    enabled: Boolean,
    color: Color = Colors.Primary.getPrimary(),
) {
    // Saveable, so a hidden copy icon stays hidden across configuration changes until its
    // coroutine restores it.
    var showCopy by rememberSaveable {
        mutableStateOf(true)
    }
    // Keyed on label, so a new label resets this to true and replays the scramble. Because it is
    // saveable, a recreated screen with the same label skips the animation.
    var isSettling by rememberSaveable(label) { mutableStateOf(true) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Not saved, because it is recomputed from every text layout pass.
    var isTruncated by remember { mutableStateOf(false) }
    Row(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(16.dp)
                .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = "",
            modifier = Modifier.size(24.dp).clickable(onClick = onCopy),
            tint = color,
        )
        Spacer(modifier = Modifier.width(16.dp))
        // While settling, the animation takes the weighted slot and no copy icon is drawn.
        // onFinished switches the row to static text.
        if (isSettling) {
            TextScrambleAnimation(
                finalText = label,
                textStyle = textStyle,
                modifier = Modifier.weight(1f),
                onFinished = { isSettling = false },
                color = color,
            )
        } else {
            // Tapping truncated text hides the copy icon for 2.5 seconds
            val modifier =
                if (enabled) {
                    // The tap target exists only when the button is enabled and the text actually
                    // overflows. Each tap launches its own delay, so with taps at 0 s and 1 s the
                    // icon comes back at 2.5 s and is set visible again at 3.5 s.
                    Modifier.clickable(
                        enabled = isTruncated,
                        onClick = {
                            showCopy = false
                            scope.launch {
                                // The scope comes from rememberCoroutineScope, so the pending
                                // restore is cancelled if this content leaves the composition.
                                delay(2500)
                                showCopy = true
                            }
                        },
                    )
                } else {
                    Modifier
                }
            // weight(1f) gives the text whatever width the two icons leave, and hasVisualOverflow
            // turns true once the single line is ellipsised.
            Text(
                text = label,
                modifier = modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                onTextLayout = { textLayoutResult ->
                    isTruncated = textLayoutResult.hasVisualOverflow
                },
                style = textStyle,
            )
            // Hiding the icon frees its 24 dp, so the weighted text widens and may show more of
            // the label.
            if (showCopy) {
                Icon(
                    imageVector = Icons.Default.ContentCopy,
                    contentDescription = "",
                    modifier =
                        Modifier.size(24.dp).clickable {
                            // The subtitle is the copied text and the label names the clip, so the
                            // value copied can differ from what is displayed.
                            copyToClipboard(context = context, text = subtitle, label = label)
                        },
                    tint = color,
                )
            }
        }
    }
}

/**
 * This content always uses the primary colour and a fixed string resource, ignoring any colour
 * passed to the parent.
 */
@Composable
private fun FillingPillButtonContent(textStyle: TextStyle) {
    Row(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = Colors.Primary.getPrimary(),
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = stringResource(R.string.generating),
            color = Colors.Primary.getPrimary(),
            style = textStyle,
        )
    }
}

@Composable
private fun InvalidPillButtonContent(
    label: String,
    textStyle: TextStyle,
    onClick: () -> Unit,
    onIconClick: () -> Unit,
    color: Color = Colors.Primary.getPrimary(),
) {
    // The border is added before the padding, so it traces the outer pill edge, and the padding
    // stays inside it.
    val borderColor = Colors.Alert.getAlert()
    Row(
        modifier =
            Modifier
                .fillMaxSize()
                .border(
                    BorderStroke(1.dp, borderColor),
                    RoundedCornerShape(100),
                ).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = "",
            modifier = Modifier.size(24.dp).clickable(onClick = onClick),
            tint = color,
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = label,
            color = color,
            style = textStyle,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // IconButton gives the close icon a larger touch target than the plain clickable icons. It
        // has no tint, so it uses the default content colour.
        IconButton(
            onClick = onIconClick,
        ) {
            Icon(imageVector = Icons.Default.Close, contentDescription = "")
        }
    }
}

/**
 * Renders the empty state in both themes through InLightAndDarkTheme. With a blank subtitle it
 * shows a single line of text.
 */
@Composable
private fun CloakedPillDemo() {
    InLightAndDarkTheme {
        CloakedPillButton(
            state =
                PillButtonState(
                    state = CloakedButtonState.EMPTY,
                    label = "Email",
                    emptyStateSubtitle = "",
                ),
            onAddAction = {},
            enabled = false,
            leadingIcon = Icons.Default.Email,
        )
    }
}

/*
 * Draws one identifier row on an identity detail screen, where the value can be shown, cleared,
 * typed or generated. CloakIdentifierBox animates the row in and out and passes its arguments
 * down. CloakIdentifierContentWrapper supplies the tappable rounded frame, the row and an optional
 * WarningBanner. CloakIdentifierContent fills the row with a leading icon or spinner, then the
 * value, a placeholder or an editor, then the trailing, clear and action buttons. Typed text stays
 * in local state and reaches the caller through onValueChange only when the submit button is
 * pressed after onValidate accepts it. The field's focus decides which of these parts appear.
 */
package app.android.cloaked.features.identity.detail.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.components.PlainTextField
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import kotlinx.coroutines.delay

/**
 * Fills its parent, so the caller's container sets its size.
 */
@Composable
fun CloakAddIdentifierIcon() {
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        tint = Colors.Primary.primary
    )
}

/**
 * Declared on ColumnScope so the AnimatedVisibility below resolves to the column overload, which
 * by default fades the row in while expanding it vertically and fades it out while shrinking it.
 */
@Composable
fun ColumnScope.CloakIdentifierBox(
    labelText: String,
    placeholderText: String,
    content: String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = false,
    leadingIcon: ImageVector,
    trailingIcon: ImageVector? = null,
    trailingIconTint: Color = Colors.Primary.getPrimaryOnDark(),
    onClick: () -> Unit = {},
    onClear: (() -> Unit)? = null,
    onLeadingIconClick: () -> Unit = {},
    onTrailingIconClick: () -> Unit = {},
    onGenerate: (() -> Unit)? = null,
    onValueChange: (String) -> Unit = {},
    warningText: String = "",
    onWarningClick: () -> Unit = {},
    isStrikethrough: Boolean = false,
    isVisible: Boolean,
    isLoading: Boolean = false,
    autoFocus: Boolean = false,
    onValidate: (String) -> Boolean = { true }
) {
    AnimatedVisibility(
        visible = isVisible
    ) {
        // The wrapper uses hasContent to choose its default long press, so a long press runs
        // onClear only when content is non-empty.
        CloakIdentifierContentWrapper(
            hasContent = content.isNotEmpty(),
            modifier = modifier,
            onClick = onClick,
            onClear = onClear,
            onWarningClick = onWarningClick,
            warningText = warningText,
            content = {
                CloakIdentifierContent(
                    labelText = labelText,
                    placeholderText = placeholderText,
                    content = content,
                    leadingIcon = {
                        Icon(
                            imageVector = if (content.isNotEmpty()) leadingIcon else Icons.Default.Add,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            tint = Colors.Primary.primary
                        )
                    },
                    singleLine = singleLine,
                    isStrikethrough = isStrikethrough,
                    trailingIcon = trailingIcon,
                    trailingIconTint = trailingIconTint,
                    onClear = onClear,
                    onLeadingIconClick = onLeadingIconClick,
                    onTrailingIconClick = onTrailingIconClick,
                    onGenerate = onGenerate,
                    onValueChange = onValueChange,
                    isLoading = isLoading,
                    autoFocus = autoFocus,
                    onValidate = onValidate
                )
            }
        )
    }
}

/**
 * Declared on RowScope so the value column and the text field can use weight(1f) to take the width
 * left between the icons.
 */
@Composable
fun RowScope.CloakIdentifierContent(
    labelText: String,
    placeholderText: String,
    content: String,
    leadingIcon: @Composable () -> Unit,
    singleLine: Boolean = false,
    isStrikethrough: Boolean = false,
    textColor: Color = Colors.Primary.primary,
    trailingIcon: ImageVector? = null,
    trailingIconTint: Color,
    onClear: (() -> Unit)? = null,
    onLeadingIconClick: () -> Unit = {},
    onTrailingIconClick: () -> Unit = {},
    onGenerate: (() -> Unit)? = null,
    onValueChange: (String) -> Unit = {},
    isLoading: Boolean = false,
    autoFocus: Boolean = false,
    onValidate: (String) -> Boolean = { true }
) {
    // The LaunchedEffect at the end uses this requester to focus the editor.
    val focusRequester = remember { FocusRequester() }
    // Keyed on content, so a new value from the caller resets typed text to "". For example,
    // submitting "abc" updates content, and the editor then starts empty.
    var customInput by rememberSaveable(content) { mutableStateOf("") }
    // Starts true for an autoFocus field, so the editor and action buttons show before the delayed
    // focus request lands. It is seeded again whenever autoFocus changes.
    var isFocused by rememberSaveable(autoFocus) { mutableStateOf(autoFocus) }
    // Uses plain remember, unlike the flags above, so it goes back to false when the state is
    // recreated.
    var hasHeldFocus by remember(autoFocus) { mutableStateOf(false) }

    val hasContent = content.isNotEmpty()
    // Content that is blank but not empty, such as " ", counts as hasContent, yet the label text
    // is shown in its place.
    val displayContent = if (content.isNotBlank()) content else labelText

    Spacer(Modifier.width(4.dp))
    // Tappable only while the row is empty and not loading. With a value, taps go to the wrapper's
    // onClick instead.
    Box(
        modifier = Modifier
            .size(24.dp)
            .clickable(
                enabled = !hasContent && !isLoading,
                onClick = { onLeadingIconClick() }
            ),
        contentAlignment = Alignment.Center
    ) {
        // The spinner replaces the leading icon at the same 24 dp size.
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.fillMaxSize())
        } else {
            leadingIcon()
        }
    }
    Spacer(Modifier.width(14.dp))
    // autoFocus forces the editor branch even when a value exists.
    if (hasContent && !autoFocus) {
        Column(modifier = Modifier.weight(1f)) {
            // Without a label, the value below gets 8 dp of vertical padding instead, matching the
            // placeholder text's padding.
            if (labelText.isNotEmpty()) {
                Text(
                    text = labelText,
                    color = Colors.Primary.getPrimaryOnDark(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.micro
                )
            }
            Text(
                text = displayContent,
                modifier = Modifier
                    .testTag("CloakIdentifiers_IdentifierValue")
                    .padding(vertical = if (labelText.isNotEmpty()) 0.dp else 8.dp),
                color = textColor,
                textDecoration = if (isStrikethrough) TextDecoration.LineThrough else null,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (singleLine) Int.MAX_VALUE else 1,
                style = TextStyles.body2
            )
        }
    } else {
        // Without onGenerate, only a static placeholder is drawn until the field is focused. With
        // onGenerate, the editor is always present.
        if (onGenerate == null && !isFocused) {
            Text(
                text = placeholderText,
                modifier = Modifier.padding(vertical = 8.dp),
                color = Colors.Primary.primaryFaint,
                style = TextStyles.body2
            )
        } else {
            // Typing only updates customInput. The caller sees nothing until the submit button
            // below is pressed.
            PlainTextField(
                value = customInput,
                onValueChange = { customInput = it },
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 60.dp)
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        // Tracks real focus so the placeholder, clear button and action buttons
                        // switch as the field gains or loses focus; the autoFocus value only seeds
                        // this flag and does not keep it in sync. Unfocused reports are ignored
                        // for an autoFocus field until it has held focus once.
                        if (it.isFocused || !autoFocus || hasHeldFocus) isFocused = it.isFocused
                        // This runs after the isFocused update in the same callback, so an
                        // autoFocus field's first focused report sets both flags, and later
                        // unfocused reports are applied.
                        if (it.isFocused) hasHeldFocus = true
                        // Discard unsaved edits once the field loses focus
                        if (!it.isFocused && customInput != content) {
                            // For example, with content "" and "abc" typed, blurring resets the
                            // input to "", which also hides the submit button.
                            customInput = content
                        }
                    },
                hint = placeholderText,
                readOnly = isLoading,
                textColor = Colors.Primary.primary,
                textStyle = TextStyles.body2,
                singleLine = false,
                verticalArrangement = Arrangement.Center
            )
        }
    }

    // Shown whenever an icon is given, whatever the focus or loading state.
    if (trailingIcon != null) {
        IconButton(
            onClick = onTrailingIconClick,
            modifier = Modifier.testTag("CloakIdentifiers_TrailingIcon")
        ) {
            Icon(
                imageVector = trailingIcon,
                contentDescription = null,
                tint = trailingIconTint
            )
        }
    }

    // Hidden while editing and for blank content. Content " " therefore shows no clear button even
    // though the row counts as filled.
    if (content.isNotBlank() && onClear != null && !isFocused) {
        IconButton(onClick = onClear) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null
            )
        }
    }

    // Action buttons appear only while the field is focused and no load is running.
    if (isFocused && !isLoading) {
        // Shown only while nothing is stored and nothing is typed, so the first typed character
        // swaps it for the submit button.
        if (content.isBlank() && customInput.isBlank() && onGenerate != null) {
            IdentifierGenerateButton(
                text = stringResource(2131952799),
                onClick = onGenerate
            )
        }
        // onValidate is called on every recomposition while focused text is present. Pressing the
        // button passes the current input upward, and the new content then resets customInput
        // through its key.
        if (customInput.isNotBlank() && onValidate(customInput)) {
            IdentifierGenerateButton(
                text = stringResource(2131952801),
                onClick = { onValueChange(customInput) }
            )
        }
    }

    // The field's focusRequester is attached only after the editor has composed; the 100 ms delay
    // gives it time. For autoFocus the editor is always there, because the isFocused seed skips
    // the placeholder branch. Keyed on autoFocus, so the request runs again when the flag turns
    // on.
    LaunchedEffect(autoFocus) {
        if (autoFocus) {
            delay(100)
            focusRequester.requestFocus()
        }
    }
}

/**
 * combinedClickable needs the ExperimentalFoundationApi opt-in. onLongClick's default is worked
 * out from hasContent and onClear, and a null value turns long press off.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CloakIdentifierContentWrapper(
    hasContent: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onClear: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = if (hasContent) onClear else null,
    onWarningClick: () -> Unit = {},
    warningText: String = "",
    content: @Composable RowScope.() -> Unit
) {
    // The outer box keeps at least 60 dp of height and centres the framed column inside it.
    Box(
        modifier = Modifier.heightIn(min = 60.dp),
        contentAlignment = Alignment.Center
    ) {
        // The caller's modifier comes first. Padding is applied before clip, so the rounded clip
        // and ripple area are inset 16 dp from each side. animateContentSize smooths height
        // changes such as the banner appearing.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 60.dp)
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(12.dp))
                .combinedClickable(
                    onLongClick = onLongClick,
                    onClick = onClick
                )
                .animateContentSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                content()
            }
            // The default "" hides the banner. Its taps go to onWarningClick, separate from the
            // row's onClick.
            if (warningText.isNotBlank()) {
                WarningBanner(
                    text = warningText,
                    onClick = onWarningClick
                )
            }
        }
    }
}

/**
 * Empty content with no onGenerate gives the Add icon and the unfocused placeholder, drawn in both
 * themes.
 */
@Preview
@Composable
fun PreviewCloakInformationBox() {
    InLightAndDarkTheme {
        Column {
            CloakIdentifierBox(
                labelText = "",
                placeholderText = "",
                content = "",
                leadingIcon = Icons.Default.Add,
                isVisible = true
            )
        }
    }
}

/**
 * Used by CloakIdentifierContent for both the generate and submit actions.
 */
@Composable
fun IdentifierGenerateButton(
    text: String,
    onClick: () -> Unit
) {
    // RoundedCornerShape(100) means 100 percent, a full pill. Clipping first keeps the fill and
    // ripple inside it, and padding after clickable makes the padded area tappable.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(100))
            .border(1.dp, Colors.Primary.primaryFaint, RoundedCornerShape(100))
            .background(Colors.Primary.primary)
            .clickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = Colors.Surface.surface,
            style = TextStyles.labelMedium
        )
    }
}

@Composable
fun WarningBanner(
    text: String,
    onClick: () -> Unit
) {
    // The whole banner is one tap target; clip precedes background and clickable so both follow
    // the 10 dp corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Colors.Status.WarningTint.getWarningTint())
            .border(BorderStroke(1.dp, Colors.Status.statusWarning), RoundedCornerShape(10.dp))
            .clickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets long text wrap and pins the icon to the right edge.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = Colors.Primary.primary,
            style = TextStyles.caption
        )
        Icon(
            imageVector = Icons.Default.Warning,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Colors.Primary.primary
        )
    }
}

@Preview
@Composable
fun WarningBannerPreview() {
    // Drawn without the InLightAndDarkTheme wrapper used by the other preview.
    WarningBanner(
        text = "This number will be auto-deleted on 1 July, 2023",
        onClick = {}
    )
}

/*
 * Builds the Compose rows, headings and top bar used on the settings screens. Most rows go through
 * BaseSettingsItemContainer, which gives each one the same minimum size, inner padding and
 * background, and passes its click and border to RoundedCornerSurface. The rows differ mainly in
 * their trailing element: a switch, an On/Off status text, a chevron, an add button or a custom
 * icon. Their enabled flags decide whether a click is passed on and which colour the text uses.
 * ProfileSettingsView draws AvatarView, which asks getCountryFlagResId for a flag only after
 * ruling out null and UNKNOWN, because that lookup throws for UNKNOWN.
 */
package app.android.cloaked.features.design.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.UserCountry
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

/**
 * Kept as a Float so callers convert it with .dp at the point of use. It is passed as the second
 * argument of RoundedCornerSurface and also used as the section heading's horizontal padding, so
 * changing it affects both.
 */
const val SectionPadding = 20f
/**
 * Becomes the 16 dp inner padding applied on all four sides of every row built by
 * BaseSettingsItemContainer.
 */
const val ItemPadding = 16f

/**
 * Shared frame for the row composables below. A null onClick is passed straight to
 * RoundedCornerSurface. The enabled flag here only fades the background; it does not stop clicks,
 * so each caller drops its own callback when disabled.
 */
@Composable
internal fun BaseSettingsItemContainer(
    onClick: (() -> Unit)? = null,
    border: BorderStroke? = null,
    backgroundColor: Color = Colors.Primary.getPrimaryFaint(),
    enabled: Boolean = true,
    content: @Composable () -> Unit
) {
    // Shadows the parameter so the rest of the body sees the adjusted colour.
    val backgroundColor = if (enabled){
        backgroundColor
    }else{
        // copy sets alpha to 0.8 outright rather than scaling it. An opaque colour (alpha 1.0)
        // becomes 0.8, and a colour that already had alpha 0.5 also comes out at 0.8.
        backgroundColor.copy(alpha = 0.8f)
    }
    // Arguments are positional, so their order must match RoundedCornerSurface's parameter list.
    // The size limits let a row grow with its content but never shrink below 343 dp wide or 76 dp
    // tall.
    RoundedCornerSurface(
        Modifier
            .widthIn(min = 343.dp, max = Dp.Infinity)
            .heightIn(min = 76.dp),
        SectionPadding,
        backgroundColor,
        PaddingValues(ItemPadding.dp),
        border,
        onClick
    ) {
        content()
    }
}

/**
 * The enabled value drives both the switch state and whether the note and upload row are shown.
 * Three callbacks are in play. A tap on the card runs onClickForUseFileConfig. The switch reports
 * the new state through onStatusChangeForUseFileConfig. The upload row has its own click.
 */
@Composable
fun NetworkConfigSettingsItem(
    labelForUseFileConfig: String,
    labelForUploadConfig: String,
    labaleimportantNote: String,
    enabled: Boolean,
    onClickForUseFileConfig: () -> Unit,
    selectFileConfigFromStorageClick: () -> Unit,
    onStatusChangeForUseFileConfig: (Boolean) -> Unit
) {
    BaseSettingsItemContainer(
        onClick = onClickForUseFileConfig
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Weight 1f on the label pushes the switch to the end of the row, and the ellipsis
            // keeps a long label on one line.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = labelForUseFileConfig,
                    modifier = Modifier.weight(1f),
                    color = Colors.Primary.getPrimary(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.captionLarge
                )
                Spacer(modifier = Modifier.width(14.dp))
                StyledSwitch(
                    checked = enabled,
                    onCheckedChange = onStatusChangeForUseFileConfig,
                )
            }
            // The note and upload row animate in and out when enabled changes. While hidden they
            // take up no space, so the card shrinks back toward its 76 dp minimum.
            AnimatedVisibility(
                visible = enabled
            ){
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(
                        text = labaleimportantNote,
                        color = Colors.Primary.getPrimaryDisabled(),
                        style = TextStyles.footnote
                    )
                    // This row has its own clickable inside the card's click area. A tap here is
                    // handled by this inner clickable and runs selectFileConfigFromStorageClick
                    // rather than the card's onClick.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = selectFileConfigFromStorageClick),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = labelForUploadConfig,
                            modifier = Modifier.weight(1f),
                            color = Colors.Primary.getPrimary(),
                            style = TextStyles.captionLarge
                        )
                    }
                }
            }
        }
    }
}

/**
 * The card and the add button are given the same onClick, so a tap anywhere on the row does the
 * same thing.
 */
@Composable
fun LabelAndCTASettingsItem(
    label: String,
    onClick: () -> Unit
) {
    BaseSettingsItemContainer(
        onClick = onClick
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = Colors.Primary.getPrimary(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.captionLarge
            )
            Spacer(modifier = Modifier.width(14.dp))
            // The button is 32 dp across and its add icon is 16 dp.
            DynamicCircularImageButton(
                imageVector = Icons.Filled.Add,
                modifier = Modifier.size(32.dp),
                contentModifier = Modifier.size(16.dp),
                contentColor = Colors.Primary.getPrimaryStrong(),
                containerColor = Colors.Primary.getPrimaryDisabled(),
                onClick = onClick
            )
        }
    }

}

@Composable
fun LabelWithSelectionChoiceSettingsItem(
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // A selected item is outlined with a thin border
    val border = if (selected) {
        BorderStroke(1.dp, Colors.Primary.getPrimary())
    } else {
        null
    }
    // Only the border and text colour change with selection. The row has no trailing element, and
    // every tap calls onClick whatever the current state.
    BaseSettingsItemContainer(
        onClick = onClick,
        border = border
    ) {
        Text(
            text = label,
            color = if (selected) Colors.Primary.getPrimary() else Colors.Primary.getPrimaryDisabled(),
            style = TextStyles.captionLarge
        )
    }
}

/**
 * Because onClick is not null and enabled is left at its default, the row always shows a chevron.
 * SettingsListItem adds a 4 dp gap beneath it.
 */
@Composable
fun LabelListItem(
    label: String,
    onClick: () -> Unit
) {
    SettingsListItem {
        LabelOnlySettingsItem(value = label, onClick = onClick)
    }
}

/**
 * When the row is disabled, it loses its click, switches to the accent colour and hides its
 * chevron. The optional content slot is drawn under the text in the same weighted column, so it
 * shares the text's width.
 */
@Composable
fun LabelOnlySettingsItem(
    value: String,
    onClick: (() -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
    color: Color = Colors.Primary.getPrimary(),
    enabled: Boolean = true,
    maxLines: Int = 1
) {
    // A null click is passed down so the card itself stops responding. The enabled flag of
    // BaseSettingsItemContainer only fades the background.
    val clickAction = if (enabled) onClick else null
    val textColor = if (enabled) color else Colors.Primary.getPrimaryAccent()
    BaseSettingsItemContainer(
        onClick = clickAction
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = value,
                    color = textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    style = TextStyles.captionLarge
                )

                if (content != null) {
                    content()
                }
            }
            Spacer(modifier = Modifier.width(14.dp))
            // The chevron appears only when the row really is tappable, so a disabled row or one
            // without a callback shows no hint to tap.
            if (enabled && onClick != null) {
                Icon(
                    imageVector = Icons.Filled.ChevronRight,
                    contentDescription = "",
                    modifier = Modifier.size(32.dp),
                    tint = Colors.Primary.getPrimaryDisabled()
                )
            }
        }
    }
}

/**
 * The trailing icon uses the same tint as the text and is hidden when the row is disabled. The
 * text has no maxLines, so a long value wraps and makes the row taller. Weight 1f keeps the icon
 * at the end edge.
 */
@Composable
fun LabelWithTrailingIconSettingsItem(
    value: String,
    onClick: (() -> Unit)? = null,
    color: Color = Colors.Primary.getPrimary(),
    icon: ImageVector? = null,
    enabled: Boolean = true
) {
    val clickAction = if (enabled) onClick else null
    val textColor = if (enabled) color else Colors.Primary.getPrimaryAccent()
    BaseSettingsItemContainer(
        onClick = clickAction
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = value,
                modifier = Modifier.weight(1f),
                color = textColor,
                style = TextStyles.captionLarge
            )
            if (enabled && icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    tint = textColor
                )
            }
        }
    }
}

/**
 * Up to three click targets exist here: the card (onClick), the value text (onValueClick) and the
 * trailing icon (onTrailingIconClick). The enabled flag only changes the value's colour and does
 * not block any of these clicks.
 */
@Composable
fun FloatingLabelSettingsItem(
    placeholder: String,
    value: String,
    showTrailingIcon: Boolean = false,
    onTrailingIconClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    trailingIcon: ImageVector = Icons.Filled.ChevronRight,
    onValueClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // The clickable modifier is added only when a callback exists, so a value without one is plain
    // text inside the card.
    val valueModifier = if (onValueClick != null) {
        Modifier.clickable(onClick = onValueClick)
    } else {
        Modifier
    }
    BaseSettingsItemContainer(
        onClick = onClick
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = placeholder,
                    color = Colors.Primary.getPrimaryDisabled(),
                    style = TextStyles.hint
                )
                Text(
                    text = value,
                    modifier = valueModifier,
                    color = if (enabled) Colors.Primary.getPrimary() else Colors.Primary.getPrimaryAccent(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.captionLarge
                )
            }
            // With showTrailingIcon false, both the spacer and the icon are left out, so the text
            // column takes the full width.
            if (showTrailingIcon) {
                Spacer(modifier = Modifier.width(14.dp))
                // When no callback is given, clickable is switched off, so the icon has no tap
                // action of its own. The ?.invoke guard covers the null case.
                Icon(
                    imageVector = trailingIcon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                        .clickable(enabled = onTrailingIconClick != null) { onTrailingIconClick?.invoke() },
                    tint = Colors.Primary.getPrimaryDisabled()
                )
            }
        }
    }
}

/**
 * The trailing element is chosen by showHelper. When it is true, the row shows On/Off text. When
 * it is false, it shows a switch, which needs onStatusChange. The enabled flag only underlines the
 * helper text here. The helper row, and so the chevron controlled by showStatus, appears only when
 * helperText is not empty.
 */
@Composable
fun LabelAndHelperTextWithStatusIndicatorSettingsItem(
    label: String,
    helperText: String = "",
    enabled: Boolean = false,
    showHelper: Boolean = false,
    statusEnabled: Boolean,
    switchEnabled: Boolean = true,
    showStatus: Boolean = false,
    onClick: () -> Unit,
    onStatusChange: ((Boolean) -> Unit)? = null,
) {
    BaseSettingsItemContainer(onClick = onClick) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = label,
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.Primary.getPrimary(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.captionLarge
                )
                // With the default empty helperText, this whole block is skipped, and showStatus
                // and enabled then have no visible effect.
                if (helperText.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = helperText,
                            color = Colors.Primary.getPrimaryDisabled(),
                            style = if (enabled) TextStyles.footnote.copy(textDecoration = TextDecoration.Underline) else TextStyles.footnote
                        )
                        if (showStatus) {
                            Icon(
                                imageVector = Icons.Filled.ChevronRight,
                                contentDescription = null,
                                tint = Colors.Primary.getPrimary()
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.width(14.dp))
            if (showHelper) {
                Text(
                    text = getStatusText(statusEnabled),
                    color = getStatusColor(statusEnabled),
                    style = TextStyles.subtitle1
                )
            } else {
                // With showHelper false and a null onStatusChange, this throws
                // IllegalArgumentException during composition. It also smart-casts onStatusChange
                // to non-null for the StyledSwitch call below.
                requireNotNull(onStatusChange) { IllegalArgumentException("onStatusChange callback can't be null") }

                // Setting switchEnabled to false greys out the switch while the card's onClick
                // keeps working.
                StyledSwitch(
                    checked = statusEnabled,
                    onCheckedChange = onStatusChange,
                    enabled = switchEnabled
                )
            }
        }
    }
}

@Composable
fun getStatusText(enabled: Boolean): String {
    return if (enabled) {
        stringResource(R.string.state_on)
    } else {
        stringResource(R.string.state_off)
    }
}

/**
 * On maps to the primary colour. Off maps to the accent colour, the same one the rows use for
 * disabled text.
 */
@Composable
fun getStatusColor(enabled: Boolean): Color {
    return if (enabled) {
        Colors.Primary.getPrimary()
    } else {
       Colors.Primary.getPrimaryAccent()
    }
}

/**
 * Works like the helper variant above, but with showStatusText false and a null onStatusChange, it
 * simply draws no trailing element instead of throwing. The 14 dp spacer is still added in that
 * case.
 */
@Composable
fun LabelAndStatusIndicatorTextSettingsItem(
    label: String,
    statusEnabled: Boolean,
    showStatusText: Boolean = false,
    onClick: () -> Unit,
    onStatusChange: ((Boolean) -> Unit)? = null,
) {
    BaseSettingsItemContainer(
        onClick = onClick
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = Colors.Primary.getPrimary(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.captionLarge
            )
            Spacer(modifier = Modifier.width(14.dp))
            if (showStatusText) {
                Text(
                    text = getStatusText(statusEnabled),
                    color = getStatusColor(statusEnabled),
                    style = TextStyles.subtitle1
                )
            } else if (onStatusChange != null) {
                StyledSwitch(
                    checked = statusEnabled,
                    onCheckedChange = onStatusChange
                )
            }
        }
    }
}

/**
 * The title column puts an optional subtitle under a title row. That title row can also show a
 * dropdown arrow.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopBar(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String = "",
    showNavigation: Boolean = true,
    showDropdown: Boolean = false,
    onNavigationClick: () -> Unit = {},
    onTitleClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    colors: TopAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors(
        containerColor = Colors.Surface.getSurface(),
        titleContentColor = Colors.Primary.getPrimary(),
        navigationIconContentColor = Colors.Primary.getPrimary(),
        actionIconContentColor = Colors.Primary.getPrimary(),
    ),
    // The name many screens pass the back action by.
    onBackClick: () -> Unit = onNavigationClick,
) {
    CenterAlignedTopAppBar(
        modifier = modifier,
        title = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title row is always clickable, but the lambda calls onTitleClick only when
                // showDropdown is true. The lambda is remembered with both values as keys, so it
                // is rebuilt whenever either one changes instead of keeping an old callback.
                Row(
                    modifier = Modifier.clickable(
                        onClick = remember(showDropdown, onTitleClick) {
                            {
                                if (showDropdown) onTitleClick()
                            }
                        }
                    )
                ) {
                    Text(
                        text = title,
                        color = Colors.Primary.getPrimary(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyles.titleLarge
                    )
                    if (showDropdown){
                        Icon(
                            imageVector = Icons.Filled.ArrowDropDown,
                            contentDescription = "",
                            tint = Colors.Primary.getPrimary()
                        )
                    }
                }
                // isNotBlank also hides a subtitle made only of whitespace, so a blank subtitle
                // takes no space under the title.
                if (subtitle.isNotBlank()) {
                    Text(
                        text = subtitle,
                        color = Colors.Primary.getPrimary(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyles.micro
                    )
                }
            }
        },
        navigationIcon = {
            if (showNavigation) {
                // onBackClick defaults to onNavigationClick, so passing either one is enough. If
                // both are passed, onBackClick wins and onNavigationClick is never called.
                IconButton(onClick = onBackClick, modifier = Modifier) {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = null
                    )
                }
            }
        },
        actions = { actions() },
        colors = colors
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsSectionHeading(
    placeholder: String,
    onClick: (() -> Unit)? = null
) {
    // The heading shows no ripple. It is only clickable when onClick is non-null; a null
    // onClick leaves it as static text.
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        // Padding comes before clickable, so the tap area covers only the text and not the 20 dp
        // side margins.
        Text(
            text = placeholder,
            modifier = Modifier
                .padding(horizontal = SectionPadding.dp)
                .clickable(enabled = onClick != null) { onClick?.invoke() },
            color = Colors.Primary.getPrimaryDisabled(),
            style = TextStyles.footnote
        )
    }
}

/**
 * It has no container of its own, so the content and the 4 dp spacer are placed straight into the
 * caller's layout. The gap separates items vertically only when the caller is a Column.
 */
@Composable
fun SettingsListItem(
    content: @Composable () -> Unit
) {
    content()
    Spacer(modifier = Modifier.height(4.dp))
}

/**
 * The whole card runs onClick. The username is cut to one line, and the subtitle line is always
 * the same account string resource.
 */
@Composable
fun ProfileSettingsView(
    username: String,
    country: UserCountry?,
    onClick: () -> Unit
) {
    BaseSettingsItemContainer(
        onClick = onClick
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null or unknown country shows the avatar without a flag badge.
            AvatarView(country)
            Spacer(modifier = Modifier.width(14.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = username,
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.Primary.getPrimary(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.labelLarge
                )
                Text(
                    text = stringResource(R.string.your_account),
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.Primary.getPrimaryDisabled(),
                    style = TextStyles.hint
                )
            }
            // Uses a 6 dp gap before the chevron, narrower than the 14 dp the other rows use.
            Spacer(modifier = Modifier.width(6.dp))
            Icon(
                imageVector = Icons.Filled.ChevronRight,
                contentDescription = "",
                modifier = Modifier.size(32.dp),
                tint = Colors.Primary.getPrimaryDisabled()
            )
        }
    }
}

/**
 * A 44 dp circular person icon, with an optional 16 dp country flag badge on top of it.
 */
@Composable
fun AvatarView(country: UserCountry?) {
    Box(modifier = Modifier.size(44.dp)) {
        // clip(CircleShape) applies before the background, so the RectangleShape fill is cut into
        // a circle.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .background(Colors.Background.getBackground(true), RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Rounded.Person,
                contentDescription = "",
                tint = Colors.Primary.getPrimary(true)
            )
        }
        // This check also makes sure getCountryFlagResId is never called with UNKNOWN, for which
        // it would throw.
        if (country != null && country != UserCountry.UNKNOWN) {
            // Country flag badge in the bottom end corner of the avatar
            Image(
                painter = painterResource(country.getCountryFlagResId()),
                contentDescription = country.displayName,
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.BottomEnd)
                    .offset(x = 2.dp, y = 2.dp)
                    .clip(CircleShape)
                    .border(1.dp, Colors.Primary.getPrimaryFaint(), CircleShape)
            )
        }
    }
}


/**
 * The card itself gets no click, so the date text is the only tap target and runs onClick. The
 * label next to it does not respond to taps.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsBirthdayContainer(
    label: String,
    dob: String,
    onClick: () -> Unit
) {
    BaseSettingsItemContainer(
        onClick = null
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = Colors.Primary.getPrimary(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.captionLarge
            )
            Spacer(modifier = Modifier.width(14.dp))
            // Ripples are turned off only around the date text, so only that tap target uses
            // it. The rest of the row is unaffected.
            CompositionLocalProvider(LocalRippleConfiguration provides null) {
                Text(
                    text = dob,
                    modifier = Modifier.clickable(onClick = onClick),
                    color = Colors.Primary.getPrimary(),
                    style = TextStyles.captionLarge
                )
            }

        }
    }
}

/**
 * Maps each country to a drawable id for painterResource. Because this when is an expression over
 * the enum with no else branch, adding a new UserCountry constant will not compile until it gets
 * its own branch here.
 */
fun UserCountry.getCountryFlagResId(): Int {
    return when (this) {
        UserCountry.USA -> R.drawable.usa_flag
        UserCountry.UK -> R.drawable.uk_flag
        UserCountry.EU -> R.drawable.eu_flag
        // No flag exists for an unknown country; the profile header shows a placeholder icon
        // instead and never asks for it.
        UserCountry.UNKNOWN -> throw NoWhenBranchMatchedException()
    }
}

/*
 * Compose building blocks for the data-deletion onboarding screens. A full-screen container draws
 * a theme-dependent backdrop image behind its content and can hide the system navigation bar while
 * it is shown. Around it sit headers, a back-only toolbar, grid tiles, a row that reveals a
 * generated value with a scramble animation and offers masking and copy, and setup cards that
 * switch between a "get started" and a "completed" capsule. The tiles, rows and cards share the
 * two glass modifiers at the bottom, which pick a light or dark color through colorForTheme and
 * clip to a rounded shape. The previews wrap them in cloakedTheme so that the colors and
 * LocalUseDarkTheme resolve.
 */
package app.android.cloaked.features.datadeletion.common

import android.app.Activity
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.animations.TextScrambleAnimation
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.LocalUseDarkTheme
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.design.themes.colorForTheme
import app.android.cloaked.features.home.components.IconContainer
import app.android.cloaked.utils.ui.ext.copyToClipboard
import app.android.cloaked.utils.ui.ext.maskWithBullets

/**
 * The caller must pass a modifier, which usually carries the tile's size in the grid. Setting both
 * minLines and maxLines to textLines gives every title the same height. With the default of 2, a
 * one-word title still reserves two lines, so tiles in a row line up.
 */
@Composable fun DDOnboardingGridItem(
    modifier: Modifier,
    title: String,
    @DrawableRes icon: Int,
    textLines: Int = 2,
    onClick: () -> Unit = {}
) {
    // The background and clip come before clickable, so the click ripple stays inside the 8.dp
    // rounded corners. The padding comes after, so the whole tile, padding included, takes the
    // tap.
    Column(
        modifier =
            modifier
                .glassBrightBackground(8.dp)
                .clickable { onClick() }
                .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is decorative (no content description) and is cropped to a circle at 32.dp.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(32.dp).clip(CircleShape)
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = title,
            style = TextStyles.smallSemiBold,
            textAlign = TextAlign.Center,
            maxLines = textLines,
            minLines = textLines
        )
    }
}

/**
 * This is the slot overload. A null subtitle renders the heading alone, with no spacer below it.
 */
@Composable fun DDOnboardingHeader(
    heading: String,
    modifier: Modifier = Modifier,
    subtitle: (@Composable () -> Unit)?
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = heading,
            style = TextStyles.headline,
            color = Colors.Primary.onPrimary(),
            textAlign = TextAlign.Center
        )
        if (subtitle != null) {
            // The subtitle slot inherits the subheading text style
            CompositionLocalProvider(LocalTextStyle provides TextStyles.bodySemiSmallSemibold) {
                // The spacer sits inside the subtitle branch, so a header with only a heading has
                // no trailing gap.
                Spacer(modifier = Modifier.height(12.dp))
                subtitle()
            }
        }
    }
}

/**
 * This is the string overload. The modifier comes last, which is why the lint suppression is
 * needed, so a call that passes two positional strings resolves here.
 */
@Composable fun DDOnboardingHeader(
    heading: String,
    subtitle: String = "",
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier
) {
    // A blank subtitle, including whitespace such as " ", becomes null. The slot overload then
    // drops the spacer instead of showing an empty line.
    val subtitleContent: (@Composable () -> Unit)? = if (subtitle.isNotBlank()) {
        {
            // The text style matches the one the slot provider supplies, and the color and center
            // alignment are set on top of it.
            Text(
                text = subtitle,
                style = TextStyles.bodySemiSmallSemibold,
                color = Colors.Primary.onPrimary(),
                textAlign = TextAlign.Center
            )
        }
    } else null
    DDOnboardingHeader(
        heading = heading,
        modifier = modifier,
        subtitle = subtitleContent
    )
}

@Composable fun DDOnboardingScreenContainer(
    modifier: Modifier = Modifier,
    applySystemBarsPadding: Boolean = true,
    hideNavigationBar: Boolean = false,
    content: @Composable BoxScope.() -> Unit
) {
    // While asked to, the system navigation bar is hidden; it comes back when the flag clears or
    // the container leaves.
    val view = LocalView.current
    // The effect is keyed on the flag. When it flips from true to false, the old effect's
    // onDispose shows the bar again, and the new run does nothing.
    DisposableEffect(hideNavigationBar) {
        // If the view's context is not an Activity itself, window and controller are null and
        // hiding and showing are both skipped.
        val window = (view.context as? Activity)?.window
        val controller = window?.let { WindowCompat.getInsetsController(it, view) }
        if (hideNavigationBar) controller?.hide(WindowInsetsCompat.Type.navigationBars())
        onDispose {
            // The check reads the flag value captured by this run, so the bar is only shown again
            // by a run that hid it.
            if (hideNavigationBar) controller?.show(WindowInsetsCompat.Type.navigationBars())
        }
    }
    val isDarkTheme = LocalUseDarkTheme.current
    // Keyed on the theme, so the backdrop drawable is picked again when dark mode toggles.
    val deepErorSvgId = remember(isDarkTheme) {
        if (isDarkTheme) {
            R.drawable.bottomdrop_dark
        } else {
            R.drawable.ic_onboarding_fade_svg
        }
    }

    // The system bar insets are added after the caller's modifier, so the backdrop and content sit
    // inside the insets.
    Surface(
        modifier = modifier.then(
            if (applySystemBarsPadding) Modifier.systemBarsPadding() else Modifier
        ),
        color = Colors.Surface.background()
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {
            // The backdrop is the first child of the Box, so the content draws over it. Crop fills
            // the whole box and trims any overflow.
            Image(
                painter = painterResource(id = deepErorSvgId),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop
            )
            content()
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable fun DDonBoardingToolbar(onNavigationIconClicked: () -> Unit) {
    // The title is empty and the container is transparent, so only the back arrow shows over the
    // screen's backdrop.
    StyledCenterAlignedTopBar(
        "",
        Icons.AutoMirrored.Filled.ArrowBack,
        onNavigationIconClicked,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            navigationIconContentColor = Colors.Primary.onPrimary()
        )
    )
}

/**
 * A null value shows a placeholder text and no buttons. Otherwise the value animates in once, then
 * shows as a single line with optional masking and a copy button.
 */
@Composable fun GeneratedDataContainer(
    icon: ImageVector?,
    iconColor: Color?,
    value: String?,
    showVisibilityToggle: Boolean,
    onValueCopied: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    Row(
        modifier = modifier.glassDefaultBackground().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Keyed on value, so a new value starts visible again. It is plain remember, so unlike
        // isSettling it resets to visible after recreation.
        var isVisible by remember(value) { mutableStateOf(true) }

        // The icon appears only when both icon and iconColor are non-null. Passing just one shows
        // nothing.
        if (icon != null && iconColor != null) {
            // Dark theme uses a fixed background color for the icon; light theme uses the elevated
            // surface color.
            val iconBackground = if (LocalUseDarkTheme.current) {
                Color(0xFF59717E)
            } else {
                Colors.Surface.elevated
            }
            IconContainer(32.dp, icon, iconColor, 20, padding = 8.dp, backgroundColor = iconBackground)
            Spacer(modifier = Modifier.width(8.dp))
        }

        if (value == null) {
            Text(
                text = stringResource(2131952619),
                modifier = Modifier.weight(1f),
                style = TextStyles.bodyMedium
            )
        } else {
            // The scramble animation plays once per value before the static text is shown
            var isSettling by rememberSaveable(value) { mutableStateOf(true) }
            if (isSettling) {
                // The finish callback flips isSettling, which swaps in the static Text. Because
                // the flag is saved per value, recreating the screen with the same value skips the
                // animation, while a new value replays it.
                TextScrambleAnimation(value, TextStyles.bodyMedium, Modifier.weight(1f), { isSettling = false })
            } else {
                // Masking only changes what is drawn. Long values are cut to one line with an
                // ellipsis.
                Text(
                    text = if (isVisible) value else value.maskWithBullets(),
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.bodyMedium
                )
            }
        }

        if (value != null) {
            // The toggle has 8.dp before it. Together with the trailing 8.dp spacer and the 8.dp
            // before the copy button, this leaves 16.dp between the toggle and copy.
            if (showVisibilityToggle) {
                Spacer(modifier = Modifier.width(8.dp))
                IconButton(
                    onClick = { isVisible = !isVisible },
                    modifier = Modifier.size(24.dp)
                ) {
                    Icon(
                        imageVector = if (isVisible) Icons.Rounded.VisibilityOff else Icons.Rounded.Visibility,
                        contentDescription = stringResource(2131954194)
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
            }
            Spacer(modifier = Modifier.width(8.dp))
            IconButton(
                onClick = {
                    context.copyToClipboard("", value)
                    onValueCopied()
                },
                modifier = Modifier.size(24.dp)
            ) {
                Icon(imageVector = Icons.Rounded.ContentCopy, contentDescription = null)
            }
        }
    }
}

/**
 * The outlined pill shows count through a formatted string resource. The integer passed to
 * RoundedCornerShape is a percentage, so 100 makes fully round ends at any size.
 */
@Composable fun GetStartedCapsule(count: Int) {
    Row(
        modifier = Modifier
            .border(1.dp, Colors.Primary.onPrimary(), RoundedCornerShape(100))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(2131952623, count),
            color = Colors.Primary.onPrimary(),
            style = TextStyles.caption
        )
        Spacer(modifier = Modifier.width(6.dp))
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowForward,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Colors.Primary.onPrimary()
        )
    }
}

/**
 * The default label is read from resources at composition. The filled lime pill pairs it with a
 * success-tinted check.
 */
@Composable fun SetupCompletedCapsule(text: String = stringResource(2131952666)) {
    Row(
        modifier = Modifier
            .background(Colors.Primary.lime, RoundedCornerShape(100))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = Colors.Primary.black,
            style = TextStyles.caption
        )
        Spacer(modifier = Modifier.width(6.dp))
        Icon(
            imageVector = Icons.Rounded.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Colors.Success.color()
        )
    }
}

/**
 * A card that opens a setup step. Once isCompleted is true, taps still hit the clickable but
 * onClick is no longer called.
 */
@Composable fun SetupProtectionItem(
    onClick: () -> Unit,
    label: String,
    isCompleted: Boolean,
    count: Int,
    @DrawableRes background: Int
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .glassBrightBackground()
            .clickable {
                if (!isCompleted) {
                    onClick()
                }
            },
        contentAlignment = Alignment.TopEnd
    ) {
        // The offsets are raw pixels converted to dp, so the shift is the same pixel distance on
        // every screen. For example, at density 2.0 the x offset is 100.dp. The image starts at
        // the top-right corner and is pushed right and up. The clip in glassBrightBackground trims
        // whatever leaves the rounded card.
        Image(
            painter = painterResource(background),
            contentDescription = null,
            modifier = Modifier.offset(
                x = with(LocalDensity.current) { 200.toDp() },
                y = with(LocalDensity.current) { (-60).toDp() }
            ),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp)
        ) {
            Text(
                text = label,
                color = Colors.Primary.onPrimary(),
                style = TextStyles.titleSemibold
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Completed cards show the check capsule with its default text; others show the count
            // capsule.
            if (isCompleted) {
                SetupCompletedCapsule()
            } else {
                GetStartedCapsule(count)
            }
        }
    }
}

@Composable fun GlassContainerSampleText(modifier: Modifier, text: String) {
    // fillMaxWidth runs before the caller's modifier, so a background passed in spans the full
    // width. Padding comes last, keeping the text 16.dp inside that background.
    Box(
        modifier = Modifier.fillMaxWidth().then(modifier).padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = Colors.Primary.onPrimary(),
            style = TextStyles.bodyLarge
        )
    }
}

/**
 * The background and clip use the same radius. The clip also applies to later modifiers and
 * children, so ripples and overflowing images stay inside the corners. The default radius is
 * 12.dp; the grid tile passes 8.dp.
 */
@Composable fun Modifier.glassBrightBackground(radius: Dp = 12.dp): Modifier {
    val color = colorForTheme(Colors.Glass.brightLight, Colors.Glass.brightDark)
    return this
        .background(color, RoundedCornerShape(radius))
        .clip(RoundedCornerShape(radius))
}

/**
 * Same chain as the bright variant, but with the default glass colors. It is used by the
 * generated-value row.
 */
@Composable fun Modifier.glassDefaultBackground(radius: Dp = 12.dp): Modifier {
    val color = colorForTheme(Colors.Glass.defaultLight, Colors.Glass.defaultDark)
    return this
        .background(color, RoundedCornerShape(radius))
        .clip(RoundedCornerShape(radius))
}

@Preview @Composable fun GlassBrightElevatedContainerDarkPreview() {
    // Dark-theme preview of the bright glass background.
    cloakedTheme(darkTheme = true) {
        GlassContainerSampleText(Modifier.glassBrightBackground(), "Sample text")
    }
}

@Preview @Composable fun GlassBrightElevatedContainerLightPreview() {
    // Light-theme counterpart, for comparing the two glass colors.
    cloakedTheme(darkTheme = false) {
        GlassContainerSampleText(Modifier.glassBrightBackground(), "Sample text")
    }
}

/*
 * Builds a Material 3 light or dark colour scheme from the app's Colors and provides it to
 * content, together with the dark-mode flag that colorForTheme reads. cloakedTheme is the one
 * implementation, and the other three theme functions only forward to it. Outside any of them the
 * locals keep their defaults, which are light mode and the default Material light scheme. For
 * example, colorForTheme(light, dark, inverse = true) returns dark in light mode.
 */
package app.android.cloaked.features.design.themes

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Whether the screen is drawn in dark mode; every themed colour reads it through colorForTheme.
 */
val LocalUseDarkTheme = staticCompositionLocalOf { false }

/**
 * The colour scheme cloakedTheme provides, for code that reads the theme's colours directly.
 */
val LocalCloakedColors = staticCompositionLocalOf { lightColorScheme() }

/**
 * Picks the dark colour in dark mode and the light one otherwise; inverse swaps the two.
 */
@Composable
fun colorForTheme(light: Color, dark: Color, inverse: Boolean = false): Color =
    if (LocalUseDarkTheme.current != inverse) dark else light

/**
 * darkTheme defaults to the system setting, which is read each time the theme composes.
 */
@Composable
fun cloakedTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // The dark scheme swaps each pair of the light one, so primary takes the on-colour and
    // onPrimary takes the primary colour. error is alertLight in both schemes.
    val colorScheme = if (darkTheme) {
        darkColorScheme(
            primary = Colors.Primary.primaryOnColor,
            onPrimary = Colors.Primary.primaryColor,
            background = Colors.Background.backgroundContent,
            onBackground = Colors.Background.backgroundColor,
            surface = Colors.Surface.surfaceStrong,
            onSurface = Colors.Surface.surfaceLight,
            error = Colors.Alert.alertLight
        )
    } else {
        lightColorScheme(
            primary = Colors.Primary.primaryColor,
            onPrimary = Colors.Primary.primaryOnColor,
            background = Colors.Background.backgroundColor,
            onBackground = Colors.Background.backgroundContent,
            surface = Colors.Surface.surfaceLight,
            onSurface = Colors.Surface.surfaceStrong,
            error = Colors.Alert.alertLight
        )
    }
    // Both locals are provided around MaterialTheme. Colours from colorForTheme and from
    // MaterialTheme.colorScheme therefore follow the same darkTheme flag.
    CompositionLocalProvider(LocalUseDarkTheme provides darkTheme, LocalCloakedColors provides colorScheme) {
        MaterialTheme(colorScheme = colorScheme, content = content)
    }
}

// The names the screens call the theme by.
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) = cloakedTheme(darkTheme, content)

@Composable
fun CloakedTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) = cloakedTheme(darkTheme, content)

@Composable
fun appTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) = cloakedTheme(darkTheme, content)

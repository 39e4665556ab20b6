/*
 * Renders preview content twice in a column: first under the light cloakedTheme, then under the
 * dark one, with a 24 dp gap between them. Each copy sits in a Box painted with that theme's
 * background color, so the content is seen against the surface it gets in that mode. Three alias
 * composables forward to the same function, and AppPreview is a Preview annotation with the
 * background shown.
 */
package app.android.cloaked.utils.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.LocalCloakedColors
import app.android.cloaked.features.design.themes.cloakedTheme

@Composable
fun InLightAndDarkTheme(
    content: @Composable () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
    ) {
        // The Box is inside cloakedTheme, so LocalCloakedColors.current reads this theme's light
        // palette and not the caller's.
        cloakedTheme(darkTheme = false) {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.background(color = LocalCloakedColors.current.background, shape = RectangleShape)
            ) {
                content()
            }
        }

        Spacer(
            modifier = Modifier
                .size(24.dp)
        )

        // content() is composed a second time here, so any state it remembers is kept separately
        // for each copy.
        cloakedTheme(darkTheme = true) {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.background(color = LocalCloakedColors.current.background, shape = RectangleShape)

            ) {
                content()
            }
        }
    }
}

// The names the previews call InLightAndDarkTheme by.
@Composable
fun PreviewContainer(content: @Composable () -> Unit) = InLightAndDarkTheme(content)

@Composable
fun PreviewWrapper(content: @Composable () -> Unit) = InLightAndDarkTheme(content)

@Composable
fun PreviewInLightAndDarkTheme(content: @Composable () -> Unit) = InLightAndDarkTheme(content)

/**
 * A preview of the annotated composable on a background.
 */
@Preview(showBackground = true)
annotation class AppPreview

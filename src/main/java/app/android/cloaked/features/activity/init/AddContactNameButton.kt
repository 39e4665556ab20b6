/*
 * Draws a button that shows the contact's logo, or an add-name icon, ahead of the contact's name,
 * with a fallback label when the name is empty. Everything shown is read from stateHolder.value. A
 * press goes through stateHolder.goToContactNameInput, which receives the caller's onClick.
 */
package app.android.cloaked.features.activity.init

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.UnelevatedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import coil.compose.AsyncImage

@Composable
fun AddContactNameButton(
    stateHolder: ContactNameStateHolder,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // onClick is passed to goToContactNameInput rather than invoked here, so whether and when it
    // runs depends on that method.
    UnelevatedButton(
        onClick = {
            stateHolder.goToContactNameInput(onClick)
        },
        modifier,
        enabled = enabled,
        contentPadding = PaddingValues(10.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Colors.Primary.getPrimary()
        ),
    ) {
        // When logoUrl is set, it is loaded as an image model and shown cropped to a 24dp circle
        // ahead of the label.
        stateHolder.value.logoUrl?.let { error ->
            AsyncImage(
                model = error,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
            // The spacer sits inside the let, so this 8dp gap appears only when an image is shown.
            Spacer(modifier = Modifier.width(8.dp))
        } ?: run {
            // With no logo and an empty name the add-name icon is shown. With no logo but a name,
            // only the text appears, with no leading graphic or spacer.
            if (stateHolder.value.name.isEmpty()) {
                // Padding comes after size and background, so the 24dp circle keeps its size while
                // the drawable is inset 6dp on each side, leaving a 12dp glyph.
                Icon(
                    painter = painterResource(id = R.drawable.profile_add),
                    contentDescription = stringResource(R.string.mssg_screen_add_contact_add_name),
                    modifier = Modifier
                        .size(24.dp)
                        .background(Colors.Primary.iconBackground, CircleShape)
                        .padding(6.dp)
                    ,
                    tint = Colors.Primary.primaryContainer,
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
        // An empty name falls back to the add-name string, the same text the icon uses as its
        // description, so the button never shows a blank label.
        Text(
            text = stateHolder.value.name.ifEmpty { stringResource(R.string.mssg_screen_add_contact_add_name) },
            color = Colors.Primary.onPrimary(),
            style = TextStyles.footnote,
        )
    }
}

@Composable
private fun AddContactNameButtonPreview() {
    InLightAndDarkTheme {
        AddContactNameButtonContent()
    }
}

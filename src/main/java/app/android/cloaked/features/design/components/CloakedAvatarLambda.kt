/*
 * Holds a module-internal composable lambda that shows one CloakAvatar for each AvatarColor
 * listed, stacked and centred in a full-width column. Each avatar's gradient comes from
 * AvatarColors.getColorsFor, so what is drawn depends on that mapping.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.AvatarColors
import app.android.cloaked.utils.constants.AvatarColor

internal val avatarLambda =
    @Composable {
        // spacedBy(8.dp) places 8 dp between neighbours, five gaps for six avatars, with no gap
        // above the first or below the last.
        Column(
            modifier = Modifier.fillMaxWidth(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The colours are written out one by one, so a new AvatarColor value appears only if a
            // line is added here.
            CloakAvatar(gradientColors = AvatarColors.getColorsFor(AvatarColor.SPIRIT_ROSE))
            CloakAvatar(gradientColors = AvatarColors.getColorsFor(AvatarColor.CREST_BLUE))
            CloakAvatar(gradientColors = AvatarColors.getColorsFor(AvatarColor.ARCTIC_LIME))
            CloakAvatar(gradientColors = AvatarColors.getColorsFor(AvatarColor.VIOLET_REFLECTION))
            CloakAvatar(gradientColors = AvatarColors.getColorsFor(AvatarColor.CARIBBEAN_GREEN))
            CloakAvatar(gradientColors = AvatarColors.getColorsFor(AvatarColor.FOAM_BLUE))
        }
    }

/*
 * Holds one composable lambda, stored once in a singleton field, that draws the icon from u_2.a()
 * tinted with the theme's primary colour and with no content description.
 */
package app.android.cloaked.features.activity.init.text

import X.u_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.android.cloaked.features.design.themes.Colors

internal object ComposableSingletonsInitTextActivitySheet {
    @JvmField
    val `sheetContent`: @Composable () -> Unit = {
      Icon(imageVector = u_2.a(), contentDescription = null, tint = Colors.Primary.getPrimary())
    }
}

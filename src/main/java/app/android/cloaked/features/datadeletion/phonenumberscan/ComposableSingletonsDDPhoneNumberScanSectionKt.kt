/*
 * Holds one composable lambda that draws the section icon at 24 dp in the primary tint; a null
 * content description marks the icon as decorative.
 */
package app.android.cloaked.features.datadeletion.phonenumberscan

import X.sectionIcon
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors

object ComposableSingletonsDDPhoneNumberScanSectionKt {
    /**
     * Kept in an object, so every caller shares this one lambda instance.
     */
    val `lambda-1`: @Composable () -> Unit = {
        Icon(
            sectionIcon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Colors.Primary.primary()
        )
    }
}

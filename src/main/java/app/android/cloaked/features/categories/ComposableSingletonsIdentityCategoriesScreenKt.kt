/*
 * Holds one composable that draws AddCategoryCard at a fixed 360 by 240 dp with an empty click
 * handler, so tapping it does nothing.
 */
package app.android.cloaked.features.categories

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsIdentityCategoriesScreenKt {
    val `lambda-1`: @Composable () -> Unit = {
        AddCategoryCard(
            modifier = Modifier
                .width(360.dp)
                .height(240.dp),
            onClick = { },
        )
    }
}

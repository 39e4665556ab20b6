/*
 * Holds one shared composable that draws the icon from t_2.a() as decorative, with no content
 * description.
 */
package app.android.cloaked.features.categories

import X.t_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletonsCategoryNameInputKt {
    val `lambda-1`: @Composable () -> Unit = {
        Icon(t_2.a(), contentDescription = null)
    }
}

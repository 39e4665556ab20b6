/*
 * Provides composable lambdas for top app bars: one draws a center-aligned bar titled "Title", and
 * the other is a row-scoped lambda that emits nothing.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
object TopAppBarLambdas {
    val topAppBarLambda1: @Composable () -> Unit = {
        StyledCenterAlignedTopBar(
            title = "Title"
        )
    }

    val topAppBarLambda2: @Composable RowScope.() -> Unit = {

    }
}

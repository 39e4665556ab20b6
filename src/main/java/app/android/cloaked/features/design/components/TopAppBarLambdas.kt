package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object TopAppBarLambdas {
    val topAppBarLambda1: @Composable () -> Unit = {
        styledCenterAlignedTopBar(
            title = "Title"
        )
    }

    /**
     * Empty actions slot for a top bar, so nothing is drawn on the trailing side.
     */
    val topAppBarLambda2: @Composable RowScope.() -> Unit = {

    }
}

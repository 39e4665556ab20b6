package app.android.cloaked.features.breachdetection

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.android.cloaked.features.breachdetection.changelogin.DataBreachChangeLoginSheet

/**
 * Content of DataBreachesDestination.
 */
val animatedScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    DataBreachesScreen()
}

/**
 * Content of the DataBreachChangeLoginPromptDestination sheet; its view model reads the identity id
 * from the entry's saved state.
 */
val changeLoginPromptSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    DataBreachChangeLoginSheet()
}

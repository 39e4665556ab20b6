/*
 * Preview content that stacks four indicator rows in a padded column, covering middle, first-half,
 * last and out-of-range selections.
 */
package app.android.cloaked.features.welcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val indicatorLambda: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Highlights the fourth of eight dots.
        WelcomeScreenVideoIndicator(
            selectedIndex = 4,
            count = 8
        )
        WelcomeScreenVideoIndicator(
            selectedIndex = 2,
            count = 7
        )
        // selectedIndex equal to count highlights the last dot.
        WelcomeScreenVideoIndicator(
            selectedIndex = 7,
            count = 7
        )
        // selectedIndex 8 with count 7 matches no position, so this row shows all seven dots
        // unselected.
        WelcomeScreenVideoIndicator(
            selectedIndex = 8,
            count = 7
        )
    }
}

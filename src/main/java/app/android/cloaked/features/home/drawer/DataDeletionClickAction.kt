/*
 * Click handler that closes the navigation drawer and then opens the data deletion removal screen,
 * recording no analytics event.
 */
package app.android.cloaked.features.home.drawer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.DrawerState
import app.android.cloaked.features.datadeletion.DataDeletionRemovalDestination

class DataDeletionClickAction(
    private val scope: CoroutineScope,
    private val gate: DrawerState,
    private val viewModel: HomeNavDrawerViewModel,
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            // Suspends on the drawer state before handling the click.
            gate.close()
            // Reached only after close returns, so navigation is skipped if the scope is cancelled
            // first.
            viewModel.navigator.navigate(DataDeletionRemovalDestination)
        }
    }
}

package app.android.cloaked.features.home.drawer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import a0.y2_2
import app.android.cloaked.features.datadeletion.DataDeletionRemovalDestination

class DataDeletionClickAction(
    private val scope: CoroutineScope,
    private val gate: y2_2,
    private val viewModel: HomeNavDrawerViewModel,
) : () -> Unit {

    /**
     * Returns at once; the coroutine waits on gate, then navigates with no analytics event
     * tracked.
     */
    override fun invoke() {
        scope.launch {
            // Suspends on the drawer state before handling the click.
            gate.b()
            viewModel.navigator.navigate(DataDeletionRemovalDestination)
        }
    }
}

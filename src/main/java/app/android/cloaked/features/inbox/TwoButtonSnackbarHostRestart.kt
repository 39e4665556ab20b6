/*
 * Calls TwoButtonSnackbarHost again with the captured snackbar state, so a composer can re-run it
 * later.
 */
package app.android.cloaked.features.inbox

import androidx.compose.material3.SnackbarHostState
import c0.Composer
import c0.updateChangedFlags
import kotlin.jvm.functions.Function2

internal class TwoButtonSnackbarHostRestart(
    private val state: SnackbarHostState,
    private val changedFlags: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        // The changed argument is ignored; the captured flags with the lowest bit set go through
        // updateChangedFlags.
        TwoButtonSnackbarHost(
            hostState = state,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1),
        )
    }
}

/*
 * Zero-argument action that, each time it runs, passes null to onResult.
 */
package app.debugger.ui

import model.DebugEntry
import model.DebugResult

internal class ReportClickAction(val onResult: (DebugResult?) -> Unit, val report: DebugEntry) : Function0<Unit> {
    override fun invoke() {
        onResult(null)
    }
}

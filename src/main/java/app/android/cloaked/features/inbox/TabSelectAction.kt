/*
 * Click action that passes its stored tab to the stored selection callback on every call.
 */
package app.android.cloaked.features.inbox

import kotlin.jvm.functions.Function0

internal class TabSelectAction(
    private val onSelect: (InboxScreenTab) -> Unit,
    private val tab: InboxScreenTab,
) : Function0<Unit> {
    override fun invoke() {
        onSelect(tab)
    }
}

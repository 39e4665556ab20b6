/*
 * Flips a shared Compose boolean on each invocation; writing the state recomposes whatever reads
 * it.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.compose.runtime.MutableState

private class CustomFieldListItemExpandToggle(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
    }
}

/*
 * Adapts CloakedCardIdentifierBox to a composable lambda: invoking it renders the box with the
 * column scope, card state flow and click handler given at construction.
 */
package app.android.cloaked.features.identity.detail.identifiers

import kotlinx.coroutines.flow.StateFlow
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

private class CloakedCardIdentifierBoxContent(
    private val modifier: ColumnScope,
    private val state: StateFlow<CloakedCardIdentifierState>,
    private val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CloakedCardIdentifierBox(modifier, state, onClick)
    }
}

package app.android.cloaked.features.identity.detail.identifiers

import Ed.l0_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Composable wrapper that forwards its scope, state and click handler to CloakedCardIdentifierBox.
 */
private class CloakedCardIdentifierBoxContent(
    private val modifier: ColumnScope,
    private val state: l0_2<CloakedCardIdentifierState>,
    private val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CloakedCardIdentifierBox(modifier, state, onClick)
    }
}

/*
 * Emits a 16 dp spacer and then a shimmer inbox list item as the content of one lazy list item, as
 * a loading placeholder.
 */
package app.android.cloaked.features.callslog

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.common.ShimmerInboxListItem

@Composable
fun LazyItemScope.CallsLogEmptyItem() {
    Spacer(modifier = Modifier.height(16.dp))
    ShimmerInboxListItem()
}

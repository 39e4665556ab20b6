/*
 * Defines a private lazy-list item lambda that draws only a 22 dp tall spacer.
 */
package app.android.cloaked.features.search.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private val lambda: @Composable LazyItemScope.() -> Unit = {
  Spacer(modifier = Modifier.height(22.dp))
}

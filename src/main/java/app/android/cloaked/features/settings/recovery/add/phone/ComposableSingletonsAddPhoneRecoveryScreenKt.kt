/*
 * Defines one composable lazy-list item body that emits only a 4 dp tall spacer, exposed as a
 * static field through @JvmField for shared use.
 */
package app.android.cloaked.features.settings.recovery.add.phone

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@JvmField
val screenLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(4.dp))
}

/*
 * Holds two shared lazy-list item bodies: an 88dp spacer that opens the font list, and a spacer
 * whose only size is its 16dp bottom padding.
 */
package app.fonts.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object FontListSingletons {

    val SpacerItemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(88.dp))
    }

    val PaddingItemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(bottom = 16.dp))
    }
}

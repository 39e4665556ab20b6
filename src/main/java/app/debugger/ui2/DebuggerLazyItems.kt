/*
 * Provides fixed lazy-list item contents for debugger screens: two blank spacers and a padded
 * title text.
 */
package app.debugger.ui2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.debugger.components.DebuggerText

object DebuggerLazyItems {
    /**
     * This spacer has no size, so only its 16 dp bottom padding takes up space.
     */
    val emptyItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(bottom = 16.dp))
    }

    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(80.dp))
    }

    /**
     * The title string is looked up from the current Context each time the item composes.
     */
    val titleItem: @Composable LazyItemScope.() -> Unit = {
        DebuggerText(
            Modifier.padding(start = 40.dp, top = 20.dp, bottom = 16.dp),
            // event details screen title
            LocalContext.current.getString(2131951828)
        )
    }
}

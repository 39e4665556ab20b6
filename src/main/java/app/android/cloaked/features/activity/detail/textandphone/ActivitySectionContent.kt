/*
 * Draws a date separator for one section of a lazy list, passing the holder's header and
 * new-indicator flag straight through.
 */
package app.android.cloaked.features.activity.detail.textandphone

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.android.cloaked.features.activity.common.ActivityDateSeparator
import app.android.cloaked.features.activity.overview.ActivitySectionItemHolder

/**
 * Because the holder is stored in the instance, the lazy list gets section content that needs no
 * index.
 */
internal class ActivitySectionContent(
    val holder: ActivitySectionItemHolder
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        ActivityDateSeparator(
            title = holder.header,
            showNewIndicator = holder.showNewIndicator
        )
    }
}

/*
 * Supplies three fixed rows for a lazy debug list: a 40dp gap, a log section title and a
 * full-width info title. Each DebugItems property is a LazyItemScope lambda that hands its
 * receiver to the invoke of one shared instance, since the item classes hold no state. Both titles
 * read their text from string resources on every composition and indent it 40dp.
 */
package app.debugger.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import components.SectionTitle

internal object DebugItems {
    val spacerItem: @Composable LazyItemScope.() -> Unit = { SpacerItem.instance(this) }
    val statusTitleItem: @Composable LazyItemScope.() -> Unit = { StatusTitleItem.instance(this) }
    val infoItem: @Composable LazyItemScope.() -> Unit = { InfoItem.instance(this) }
}

internal class SpacerItem {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Spacer(modifier = Modifier.height(40.dp))
    }

    companion object {
        val instance = SpacerItem()
    }
}

internal class StatusTitleItem {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val title = LocalContext.current.getString(R.string.dbg_item_log)
        SectionTitle(
            Modifier.padding(start = 40.dp),
            title
        )
    }

    companion object {
        val instance = StatusTitleItem()
    }
}

internal class InfoItem {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // fillParentMaxWidth is only reachable inside LazyItemScope, so item.run brings it into
        // scope; the 24dp top padding sits inside that full width, and CenterStart keeps the title
        // at the left edge, centred vertically.
        Box(
            modifier = item.run { Modifier.fillParentMaxWidth() }.padding(top = 24.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            val infoText = LocalContext.current.getString(R.string.dbg_info)
            SectionTitle(Modifier.padding(start = 40.dp), infoText)
        }
    }

    companion object {
        val instance = InfoItem()
    }
}

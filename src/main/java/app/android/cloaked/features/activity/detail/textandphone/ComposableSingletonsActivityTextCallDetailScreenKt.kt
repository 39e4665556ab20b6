/*
 * Stores a single composable for use as a lazy-list item. It shows a 48dp circular progress
 * indicator in the accent colour, centred in a full-width box with 8dp padding. The LazyItemScope
 * receiver it is given is ignored, so the item looks the same wherever it is placed in the list.
 */
package app.android.cloaked.features.activity.detail.textandphone

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors

/**
 * The object has one field, lambda-1, which is read as a shared instance instead of building a new
 * lambda at each call site.
 */
internal object `ComposableSingletons$ActivityTextCallDetailScreenKt` {
    /**
     * With propagateMinConstraints set to false, the indicator keeps its own 48dp size and is not
     * stretched to the box's minimum width. fillMaxWidth(1f) makes the box span the item, so
     * Center alignment puts the spinner mid-row.
     */
    @JvmField
    val `lambda-1` =
            composableLambdaInstance(
                    645992223,
                    false,
                    @Composable { _: LazyItemScope ->
                        Box(
                                modifier =
                                        Modifier
                                                .fillMaxWidth(1f)
                                                .padding(8.dp),
                                contentAlignment = Alignment.Center,
                                propagateMinConstraints = false,
                                content = {
                                    CircularProgressIndicator(
                                            modifier = Modifier.size(48.dp),
                                            color = Colors.Accent.getAccent()
                                    )
                                }
                        )
                    }
            )
}

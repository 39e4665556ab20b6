/*
 * Holds two composable lambdas as object fields. Each is built once, when the object is first
 * used, and the same instance is returned on every read. The first is taken from another
 * singleton. The second lays out a full-width column that holds only the sheet drag handle.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement

object ComposableSingletonsMultipleBottomSheetsScaffoldKt {
    val lambda1Content: @Composable () -> Unit =
        ComposableSingletonsMultipleBottomSheetsScaffoldKt1.instance

    val lambda2Content: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Top arrangement and Start alignment pin the handle to the top-left of the full-width
            // column.
            BottomSheetDragHandle()
        }
    }
}

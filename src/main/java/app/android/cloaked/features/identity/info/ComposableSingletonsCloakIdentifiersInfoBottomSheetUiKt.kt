/*
 * Provides one shared composable lambda that lays out two ShareListItem rows in a full-width
 * column. The first row is a circle variant (isCircle true) and the second is not. Both rows have
 * click handlers that do nothing.
 */
package app.android.cloaked.features.identity.info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsCloakIdentifiersInfoBottomSheetUiKt {
    /**
     * composableLambdaInstance builds this lambda once, and every reader of the property reuses
     * that same instance. The false argument passes tracked = false to the runtime.
     */
    val `lambda-1`: ComposableLambda = composableLambdaInstance(
        556447720,
        false,
        @Composable {
            // Rows align to the start edge, with a fixed 10dp gap between them.
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(10.dp),
                modifier = Modifier.Companion.fillMaxWidth(),
                content = {
                    ShareListItem(
                        name = "",
                        onClick = {},
                        isCircle = true,
                    )
                    ShareListItem(
                        name = "",
                        onClick = {},
                        isCircle = false,
                    )
                },
            )
        },
    )
}

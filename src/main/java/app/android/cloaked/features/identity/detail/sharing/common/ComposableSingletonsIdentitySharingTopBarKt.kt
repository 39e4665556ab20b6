/*
 * Two composable lambdas: one draws IdentitySharingTopBar with a long fixed title and a back
 * handler that does nothing, and the other fills a RowScope actions slot with a 20 dp spacer.
 */
package app.android.cloaked.features.identity.detail.sharing.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val topBarTitleContent: @Composable () -> Unit = {
        IdentitySharingTopBar(
          title = "ralph rock diner and grill and concert hall hokabar",
          onBackClicked = {}
        )
    }
// Actions slot of the centered top app bar
val topBarActionsContent: @Composable RowScope.() -> Unit = {
        Spacer(modifier = Modifier.size(20.dp))
}

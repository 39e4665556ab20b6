/*
 * Builds a composable lambda that stacks two ChipView samples, both titled "url" with the Add
 * icon, centred in a full-width column.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val chipLambda = @Composable {
    Column(
        modifier = Modifier.fillMaxWidth(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ChipView(title = "url", icon = Icons.Filled.Add)
        Spacer(modifier = Modifier.height(5.dp))

        // Only this chip passes selected = false, while the first uses ChipView's default, with 5
        // dp of Spacer between them.
        ChipView(title = "url", icon = Icons.Filled.Add, selected = false)
    }
}

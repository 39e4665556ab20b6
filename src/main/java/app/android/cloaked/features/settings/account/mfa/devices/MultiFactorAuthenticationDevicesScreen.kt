package app.android.cloaked.features.settings.account.mfa.devices

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Adds a 12dp gap as its own list item.
internal fun LazyListScope.devicesSpacerItem() {
    // Wrapping the Spacer in item keeps the gap as a separate entry in the lazy list.
    item {
        Spacer(Modifier.height(12.dp))
    }
}

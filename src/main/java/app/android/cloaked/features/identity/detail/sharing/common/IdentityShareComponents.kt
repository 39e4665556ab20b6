package app.android.cloaked.features.identity.detail.sharing.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import app.android.cloaked.features.design.themes.Colors

/**
 * The top bar's share action: a filled share icon once the identity is shared, an outlined one
 * before.
 */
@Composable
fun IdentityShareComponents(
    hasSharedData: Boolean,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick) {
        Icon(
            imageVector = if (hasSharedData) Icons.Filled.Share else Icons.Outlined.Share,
            contentDescription = null,
            tint = Colors.Primary.getPrimary(),
        )
    }
}

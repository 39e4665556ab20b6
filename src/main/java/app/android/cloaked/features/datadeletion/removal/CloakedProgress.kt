package app.android.cloaked.features.datadeletion.removal

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HourglassTop
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The icon of a broker whose scan or removal has ended (ScanListItemUiState.statusIcon).
 */
val CloakedProgress: ImageVector get() = Icons.Filled.HourglassTop

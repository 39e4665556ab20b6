/*
 * Converts a dp count into a TextUnit whose size does not follow the user's font scale.
 */
package app.android.cloaked.utils.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * At fontScale 2.0, 16 becomes 8.sp, which renders as large as 16.dp.
 */
@Composable
fun dpToSp(dp: Int): TextUnit = (dp / LocalDensity.current.fontScale).sp

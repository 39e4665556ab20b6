/*
 * Draws a checklist section's completion row: a caption followed by either a check icon or a
 * bordered progress bar, picked by whether progress has reached 1. Progress is a fraction where 1
 * means done; it is turned into a rounded percentage for the caption and used directly as the
 * bar's fill fraction. The section color only affects the bar, not the text or icon. A preview
 * renders in-progress, empty and complete samples.
 */
package app.android.cloaked.features.settings.checklist

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import kotlin.math.roundToInt

@Composable
fun ChecklistSectionCompletionInfo(
    modifier: Modifier,
    progress: Float,
    color: ChecklistSectionColor,
) {
    // Any value at or above 1 counts as complete, so values above 1 show the check icon rather
    // than a bar.
    val isSectionComplete = progress >= 1f

    // Rounded to the nearest whole percent, e.g. 0.4 gives 40 and 0.333 gives 33; 0.996 gives 100
    // while the bar is still shown, because completeness is judged on the raw fraction.
    val completionInfo = (progress * 100).roundToInt()

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 lets the caption take the leftover width so the icon or the 105dp bar keeps its
        // fixed size at the row's end.
        Text(
            text = if (isSectionComplete) {
                stringResource(id = R.string.checklist_section_entry_step_completed)
            } else {
                // The percentage is passed as the format argument of the progress string and is
                // only shown while the section is incomplete.
                stringResource(id = R.string.checklist_section_entry_step_progress, completionInfo)
            },
            modifier = Modifier.weight(1f),
            color = Colors.Primary.primaryOnColor,
            style = TextStyles.micro,
        )
        if (isSectionComplete) {
            Icon(
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape),
                tint = Colors.Primary.primaryOnColor,
            )
        } else {
            // Horizontal progress bar filled up to the completed fraction
            Box(
                modifier = Modifier
                    .width(105.dp)
                    .height(8.dp)
                    .clip(RoundedCornerShape(100.dp))
                    .border(
                        width = 2.dp,
                        color = Colors.Primary.primaryOnColor,
                        shape = RoundedCornerShape(100.dp),
                    )
                    .background(
                        color = when (color) {
                            // The track color comes from the Checklist palette per section color,
                            // while the inner fill below uses the color's own progressColor.
                            ChecklistSectionColor.Purple -> Colors.Checklist.checklistDone
                            ChecklistSectionColor.Blue -> Colors.Checklist.checklistPending
                            ChecklistSectionColor.Green -> Colors.Checklist.checklistIdle
                        },
                        shape = RectangleShape,
                    ),
            ) {
                // Fills the given fraction of the 105dp track, e.g. 0.4 gives 42dp; the clip on
                // the parent rounds the fill's ends along with the track.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(progress)
                        .background(
                            color = color.progressColor,
                            shape = RectangleShape,
                        ),
                )
            }
        }
    }
}

@Preview
@Composable
private fun ChecklistSectionCompletionInfoPreview() {
    // The three samples cover a partly filled bar, an empty bar with a 0 caption, and the
    // completed state with the icon.
    AppTheme {
        ChecklistSectionCompletionInfo(
            modifier = Modifier.fillMaxWidth(),
            progress = 0.4f,
            color = ChecklistSectionColor.Purple,
        )
        ChecklistSectionCompletionInfo(
            modifier = Modifier.fillMaxWidth(),
            progress = 0f,
            color = ChecklistSectionColor.Blue,
        )
        ChecklistSectionCompletionInfo(
            modifier = Modifier.fillMaxWidth(),
            progress = 1f,
            color = ChecklistSectionColor.Green,
        )
    }
}

/*
 * Draws one task row from a GetStartedChecklistTaskUiModel and leaves tap handling to the two
 * callbacks it is given. The done mark reads the model's completionState. The skip toggle reads
 * the state of the wrapped task, task.task. The row's colour comes from the section colour the
 * model carries.
 */
package app.android.cloaked.features.settings.checklist.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import app.android.cloaked.R
import app.android.cloaked.domain.entities.ChecklistTaskCompletionState
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.settings.checklist.GetStartedChecklistTaskUiModel
import app.android.cloaked.features.settings.checklist.TaskCTAButtonState

/**
 * One task of a checklist section: its done mark in the section's colour, its title, the button
 * its link leads to (none without a link) and the skip toggle.
 */
@Composable
fun TaskListItemUi(
    task: GetStartedChecklistTaskUiModel,
    onCtaClick: () -> Unit,
    onToggleSkippedClick: () -> Unit,
) {
    // Anything other than None counts as done here, so a skipped task gets the filled check just
    // like a completed one.
    val done = task.completionState != ChecklistTaskCompletionState.None
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon is decorative: contentDescription is null, so accessibility services skip it
        // and the title carries the meaning.
        Icon(
            imageVector = if (done) Icons.Filled.CheckCircle else Icons.Outlined.Circle,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = task.sectionColor.progressColor,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The weight gives the text column the width left after the icon and spacer. Long titles
        // then wrap instead of widening the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = task.title,
                color = Colors.Primary.primary,
                style = TextStyles.hint,
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Hidden draws nothing, so a task without a link shows only the skip toggle, when
                // it has one.
                when (task.ctaButtonState) {
                    TaskCTAButtonState.LearnHow -> TextOnlyButton(text = "Learn how", onClick = onCtaClick)
                    TaskCTAButtonState.GetStarted ->
                        TextOnlyButton(text = stringResource(R.string.component_button_get_started), onClick = onCtaClick)
                    TaskCTAButtonState.Hidden -> Unit
                }
                // A task that is not done can be skipped; a skipped one is shown as done and the
                // same toggle takes the skip back. A completed task has no toggle.
                if (task.task.completionState != ChecklistTaskCompletionState.Completed) {
                    // The label follows the stored state: Skipped shows Undo skip, and None shows
                    // the skip label. Both labels call the same callback.
                    TextOnlyButton(
                        text = if (task.task.completionState == ChecklistTaskCompletionState.Skipped) "Undo skip" else stringResource(R.string.skip),
                        onClick = onToggleSkippedClick,
                    )
                }
            }
        }
    }
}

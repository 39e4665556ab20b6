/*
 * Builds the body content for three action-required sheets, each one a Surface in the surface
 * color wrapping a Column with 20.dp padding that is aligned to the top and start. Each sheet
 * opens with a small label in the primary color, then a 16.dp gap, then body text. None of them
 * keeps state: the text comes from string resources or parameters, and every button passes its
 * click straight back to the caller through a lambda. The caller therefore decides what showing,
 * dismissing or navigating follows. The help and learn-more sheets render their body as Markdown
 * using the shared markdown_font resource, while the mark-as-done sheet uses plain Text.
 */
package app.android.cloaked.features.datadeletion.removal.actions.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import dev.jeziellago.compose.markdowntext.MarkdownText

/**
 * All text here comes from resources, so the only input is the click callback. The 20.dp spacer at
 * the end adds room below the button on top of the Column's own bottom padding.
 */
@Composable
fun ActionRequiredHelpSheetContent(
    onBtnClick: () -> Unit
) {
    Surface(
        color = Colors.Surface.surface,
        content = {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.unlock_the_most_private_you_got_these_instructions_from),
                    color = Colors.Primary.primary,
                    style = TextStyles.labelSmall,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The resource is parsed as Markdown, so any Markdown syntax it contains is
                // rendered instead of being shown as raw characters. fillMaxWidth makes the text
                // wrap at the full width of the sheet.
                MarkdownText(
                    markdown = stringResource(R.string.if_you_are_stuck_getting_your_credit_update),
                    modifier = Modifier.fillMaxWidth(),
                    fontResource = R.font.markdown_font,
                    style = TextStyles.subtitle1,
                )
                Spacer(modifier = Modifier.height(32.dp))
                // onBtnClick is passed through unchanged and becomes the button's handler.
                PrimaryStyleButton(
                    text = stringResource(R.string.help_us_improve_contact_us),
                    onClick = onBtnClick,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
        },
    )
}

/**
 * This sheet has no buttons, and both texts come from the caller. An empty brokerName still leaves
 * the label line and the 16.dp gap in place above the Markdown body.
 */
@Composable
fun ActionRequiredLearnMoreSheetContent(
    brokerName: String,
    markdownContent: String
) {
    Surface(
        color = Colors.Surface.surface,
        content = {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = brokerName,
                    color = Colors.Primary.primary,
                    style = TextStyles.labelSmall,
                )
                Spacer(modifier = Modifier.height(16.dp))
                MarkdownText(
                    markdown = markdownContent,
                    modifier = Modifier.fillMaxWidth(),
                    fontResource = R.font.markdown_font,
                    style = TextStyles.subtitle1,
                )
                // Since no button ends this column, this final spacer provides the space below the
                // last text.
                Spacer(modifier = Modifier.height(32.dp))
            }
        },
    )
}

/**
 * The sheet offers two choices, and each button calls its own callback when tapped.
 */
@Composable
fun ActionRequiredMarkAsDoneSheetContent(
    brokerName: String,
    onInstructionCompletedClick: () -> Unit,
    onReviewInstructionClick: () -> Unit,
) {
    Surface(
        color = Colors.Surface.surface,
        content = {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.action_required_mark_as_done_title),
                    color = Colors.Primary.primary,
                    style = TextStyles.labelSmall,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // brokerName is passed as the format argument of this resource string, so it
                // appears only where the resource declares a placeholder for it.
                Text(
                    text = stringResource(R.string.simply_make_your_rights_means_knowing_when_to_scrub, brokerName),
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.Primary.primary,
                    style = TextStyles.subtitle1,
                )
                Spacer(modifier = Modifier.height(32.dp))
                // Unlike the full-width buttons elsewhere, this one only sets a minimum height of
                // 54.dp, so its width follows PrimaryStyleButton's own sizing.
                PrimaryStyleButton(
                    text = stringResource(R.string.mark_as_instruction_completed),
                    onClick = { onInstructionCompletedClick() },
                    modifier = Modifier.heightIn(min = 54.dp),
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The text color and the button's content color are both set to the primary color
                // so the two agree.
                TextOnlyButton(
                    text = stringResource(R.string.review_instruction),
                    modifier = Modifier.fillMaxWidth(),
                    textColor = Colors.Primary.primary,
                    colors = ButtonDefaults.textButtonColors(contentColor = Colors.Primary.primary),
                    onClick = { onReviewInstructionClick() }
                )
            }
        },
    )
}

/*
 * Renders an exit-confirmation bottom sheet: a title, a body, a full-width secondary button and a
 * centred text button beneath it. Both public overloads feed the one private layout, mapping their
 * labels and callbacks onto its two button slots.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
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
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

/**
 * The full-width button shows cancelButtonText and runs onCancelClicked; the text button shows
 * exitConfirmedButtonText and runs onExitConfirmed.
 */
@Composable
public fun ExitConfirmationBottomSheetUi(
  onExitConfirmed: () -> Unit,
  onCancelClicked: () -> Unit,
  cancelButtonText: String,
  exitConfirmedButtonText: String,
) {
  ExitConfirmationSheetContent(
    title = stringResource(R.string.delete_note_confirmation_title),
    body = stringResource(R.string.delete_note_confirmation_body),
    onExitConfirmed = onExitConfirmed,
    onCancelClicked = onCancelClicked,
    cancelButtonText = cancelButtonText,
    exitConfirmedButtonText = exitConfirmedButtonText,
  )
}

/**
 * The form the edit screens call: their own title and subtitle. onConfirm (the full-width button)
 * keeps the edits, onCancel (the text button) leaves without them.
 */
@Composable
public fun ExitConfirmationBottomSheetUi(
  title: String,
  subtitle: String,
  onCancel: () -> Unit,
  onConfirm: () -> Unit,
  confirmButtonText: String = stringResource(R.string.common_save_button),
  cancelButtonText: String = stringResource(R.string.common_close),
) {
  // The arguments cross over, so the layout's full-width slot gets confirmButtonText with
  // onConfirm and its text-button slot gets cancelButtonText with onCancel. Changing only one of a
  // pair would put a label on the button that runs the other action.
  ExitConfirmationSheetContent(
    title = title,
    body = subtitle,
    onExitConfirmed = onCancel,
    onCancelClicked = onConfirm,
    cancelButtonText = confirmButtonText,
    exitConfirmedButtonText = cancelButtonText,
  )
}

/**
 * Places content and forwards clicks only, keeping no state of its own.
 */
@Composable
private fun ExitConfirmationSheetContent(
  title: String,
  body: String,
  onExitConfirmed: () -> Unit,
  onCancelClicked: () -> Unit,
  cancelButtonText: String,
  exitConfirmedButtonText: String,
) {
  Surface {
    // navigationBarsPadding and imePadding keep the buttons above the system navigation bar and an
    // open keyboard.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 24.dp, vertical = 16.dp)
        .navigationBarsPadding()
        .imePadding(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      // The first form always shows the delete-note strings here; the title/subtitle form its own.
      Text(text = title, style = TextStyles.labelSmall)
      Spacer(modifier = Modifier.height(16.dp))
      Text(text = body, style = TextStyles.subtitle1)
      Spacer(modifier = Modifier.height(32.dp))
      // Inset 8dp further on each side than the text; in the title/subtitle form this is the save
      // button.
      SecondaryStyleButton(
        placeholder = cancelButtonText,
        onClick = onCancelClicked,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
      )
      Spacer(modifier = Modifier.height(12.dp))
      // In the title/subtitle form this is the close button.
      TextOnlyButton(
        modifier = Modifier.align(Alignment.CenterHorizontally),
        text = exitConfirmedButtonText,
        colors = ButtonDefaults.textButtonColors(contentColor = Colors.Primary.getPrimary()),
        onClick = onExitConfirmed,
      )
    }
  }
}

/*
 * Renders the delete-cloak confirmation sheet: a description row with a back button, a title, and
 * an alert-coloured delete button whose spinner follows deleteUiState. The composable holds no
 * state of its own and leaves every action to the caller. onDelete starts the deletion, closeSheet
 * dismisses the sheet, and closeSheetEvent lets the caller ask for the close from outside. An
 * empty cloak name switches both texts to generic wording.
 */
package app.android.cloaked.features.identity.detail.delete

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.buttonColors
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator
import app.android.cloaked.features.design.components.DynamicCircularImageButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectDestinationResumed

@Composable
fun CloakDeleteSheetContent(
  data: CloakDeleteFlowData,
  deleteUiState: IdentityDeleteUiState,
  closeSheet: () -> Unit,
  onDelete: () -> Unit,
  closeSheetEvent: UiEventsFlow<Unit>,
) {
  // Each event emitted on closeSheetEvent runs the same closeSheet callback as the back button, so
  // the caller can dismiss the sheet once its own work is done.
  collectDestinationResumed(closeSheetEvent) {
    closeSheet()
  }

  // An empty name passes the this_cloak string as the format argument instead. For example, name
  // "facebook" formats your_cloak_delete_action with "facebook".
  val title = if (data.name.isEmpty()) stringResource(R.string.your_cloak_delete_action, stringResource(R.string.this_cloak))
  else stringResource(R.string.your_cloak_delete_action, data.name)

  // Unlike the title, the description switches to a different resource for an empty name, and that
  // resource is read without any format argument.
  val description = if (data.name.isEmpty()) stringResource(R.string.your_cloak_delete_description)
  else stringResource(R.string.your_cloak_delete_other_description, data.name)
  Surface(color = Colors.Surface.surface) {
    Column(
      Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp).navigationBarsPadding().imePadding(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // The description and the back button share one row, and SpaceBetween pushes the button to
      // the far end.
      Row(
        modifier = Modifier.fillMaxWidth(1f),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
      ) {
        Text(
          text = description,
          color = Colors.Primary.primary,
          style = TextStyles.labelSmall,
        )
        // Tapping this only closes the sheet. Nothing is deleted.
        DynamicCircularImageButton(
          painterResource(R.drawable.ic_cloak_icon_back),
          Modifier.size(32.dp),
          Modifier.size(15.dp),
          onClick = { closeSheet() },
        )
      }
      Text(
        text = title,
        modifier = Modifier.padding(top = 28.dp).fillMaxWidth(1f),
        color = Colors.Primary.secondary,
        style = TextStyles.subtitle1,
        textAlign = TextAlign.Left,
      )

      Spacer(Modifier.height(24.dp))

      // The click only forwards to onDelete and does not close the sheet itself. The spinner shows
      // while showLoader is true.
      ButtonWithLoadingIndicator(
        modifier = Modifier.padding(horizontal = 8.dp).fillMaxWidth(),
        onClick = { onDelete() },
        text = stringResource(R.string.delete),
        loading = deleteUiState.showLoader,
        colors = buttonColors(Colors.Alert.alert),
        contentColor = Colors.Primary.primaryOnColor,
      )

      Spacer(Modifier.height(32.dp))
    }
  }
}

@Preview
@Composable
private fun PreviewCloakDeleteSheetContent() {
  // The preview uses id 0 and a non-empty name in the Hidden state, so the empty-name wording and
  // the loader are not previewed.
  val data = CloakDeleteFlowData(0L, "facebook")
  InLightAndDarkTheme {
    CloakDeleteSheetContent(
      data,
      IdentityDeleteUiState.Hidden,
      {},
      {},
      UiEventsFlow(),
    )
  }
}

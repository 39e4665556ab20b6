/*
 * Shows the data-deletion onboarding info screen about importing passwords and passes its three
 * user actions to PasswordImporterInfoViewModel. PasswordImporterInfoUi gets the Hilt-provided
 * view model and wires its methods in as callbacks to PasswordImporterInfoContent. That content
 * function holds no state of its own and only lays out a toolbar, a header, an illustration and
 * two buttons. Because the layout is driven only by callbacks, the preview can render it inside
 * cloakedTheme with no-op lambdas and no view model.
 */
package app.android.cloaked.features.datadeletion.onboarding.passwords.importer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.datadeletion.common.DDOnboardingScreenContainer
import app.android.cloaked.features.datadeletion.common.DDOnboardingHeader
import app.android.cloaked.features.datadeletion.common.DDonBoardingToolbar
import app.android.cloaked.features.design.components.CraydientButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.cloakedTheme
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Onboarding informational screen for importing passwords.
 */
@Composable
public fun PasswordImporterInfoUi() {
  // hiltViewModel returns the same instance across recompositions, so the analytics and
  // onboarding-flag work in the view model's init is not repeated each time this recomposes.
  val viewModel = hiltViewModel<PasswordImporterInfoViewModel>()

  PasswordImporterInfoContent(
    onBackClicked = { viewModel.onBackClicked() },
    onContinueSetupClicked = { viewModel.onContinueSetupClicked() },
    onDoMoreLaterClicked = { viewModel.onIllDoMoreLaterClicked() },
  )
}

/**
 * Content layout of the screen, driven only by its click callbacks.
 */
@Composable
internal fun PasswordImporterInfoContent(
  onBackClicked: () -> Unit,
  onContinueSetupClicked: () -> Unit,
  onDoMoreLaterClicked: () -> Unit,
) {
  DDOnboardingScreenContainer {
    Column {
      DDonBoardingToolbar(
        onNavigationIconClicked = onBackClicked
      )

      DDOnboardingHeader(
        heading = stringResource(R.string.dd_onboarding_info_passwords_importer_headline),
        subtitle = stringResource(R.string.dd_onboarding_info_passwords_importer_subtitle),
        modifier = Modifier.padding(horizontal = 16.dp)
      )

      Spacer(modifier = Modifier.height(24.dp))

      // weight(1f) gives this Box all the vertical space left after the fixed-height items above
      // and below it. The buttons therefore stay toward the bottom while the image area grows or
      // shrinks with the screen height.
      Box(
        modifier = Modifier
          .weight(1f),
        contentAlignment = Alignment.Center
      ) {
        // The image is capped at 306dp tall and padded only at the start, so it runs to the end
        // edge. It is clipped with rounded corners on its start side only. Crop with TopStart
        // alignment fills the bounds and trims any overflow from the bottom and end. Clip comes
        // after padding, so the rounding applies to the image, not to the padded area. A null
        // contentDescription marks it as decorative for accessibility services.
        Image(
          painter = painterResource(R.drawable.dd_onboarding_passwords_importer),
          contentDescription = null,
          modifier = Modifier
            .heightIn(max = 306.dp)
            .fillMaxSize()
            .padding(start = 16.dp)
            .clip(RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp)),
          alignment = Alignment.TopStart,
          contentScale = ContentScale.Crop
        )
      }

      Spacer(modifier = Modifier.height(24.dp))

      CraydientButton(
        onClick = onContinueSetupClicked,
        placeholder = stringResource(R.string.dd_continue_setup),
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 16.dp)
      )

      Spacer(modifier = Modifier.height(8.dp))

      // Centered horizontally in the Column rather than stretched to full width like the primary
      // button above.
      SecondaryStackedButton(
        text = stringResource(R.string.dd_onboarding_passwords_importer_continue),
        onClick = onDoMoreLaterClicked,
        modifier = Modifier.align(Alignment.CenterHorizontally),
      )

      Spacer(modifier = Modifier.height(16.dp))
    }
  }
}

/**
 * The callbacks are no-ops, so clicks in the preview do nothing.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun PasswordImporterInfoPreview() {
  cloakedTheme {
    PasswordImporterInfoContent(
      onBackClicked = {},
      onContinueSetupClicked = {},
      onDoMoreLaterClicked = {},
    )
  }
}

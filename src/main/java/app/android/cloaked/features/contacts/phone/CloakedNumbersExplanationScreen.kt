/*
 * Shows a full-screen, always-dark explanation of cloaked numbers: an illustration, a title, a
 * description and one button. CloakedNumbersExplanationScreen gets a view model from Hilt, layers
 * a gradient over a solid surface colour, and passes the view model's onGotItClicked to
 * CloakedNumbersExplanationContent as the button action. The content column divides its leftover
 * height by weight between the image area and the spacers around the button. Both previews render
 * the whole screen.
 */
package app.android.cloaked.features.contacts.phone

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme

@Composable
fun CloakedNumbersExplanationScreen() {
  // hiltViewModel scopes the view model to the nearest ViewModelStoreOwner, so recompositions
  // reuse the same instance; only its onGotItClicked reference is used.
  val viewModel: CloakedNumberExplanationViewModel = hiltViewModel()

  // Dark colours are forced regardless of the system setting.
  cloakedTheme(darkTheme = true) {
    BoxWithConstraints(
        modifier =
            Modifier.fillMaxSize()
                .background(color = Colors.Surface.surfaceStrong, shape = RectangleShape),
    ) {
      // This Box has no size of its own, but the Column inside has weighted children and so takes
      // the full available height, which makes the gradient cover the screen.
      Box(
          modifier =
              Modifier.background(
                  brush = Colors.Craydient.brush()),
      ) {
        CloakedNumbersExplanationContent(
            onClick = viewModel::onGotItClicked,
        )
      }
    }
  }
}

@Composable
fun CloakedNumbersExplanationContent(
    onClick: () -> Unit,
) {
  Column(
      modifier =
          Modifier.fillMaxWidth()
              .padding(horizontal = 24.dp)
              .systemBarsPadding(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Spacer(modifier = Modifier.height(24.dp))
    // Leftover height is split 1 : 0.2 : 0.1 between this area and the two later spacers; for
    // example, 520dp left gives 400dp here, 80dp above the button and 40dp below it.
    BoxWithConstraints(
        modifier = Modifier.weight(1f),
        contentAlignment = Alignment.Center,
    ) {
      // Square image capped at 360dp; falls back to the full height when the space is too short.
      val imageSize = this.maxWidth.coerceAtMost(360.dp)
      val modifier =
          if (imageSize > this.maxHeight) {
            Modifier.fillMaxHeight().aspectRatio(1f)
          } else {
            Modifier.width(imageSize).aspectRatio(1f)
          }
      // A null contentDescription marks the image as decorative for accessibility services.
      Image(
          painter = painterResource(id = R.drawable.cloaked_numbers_onboarding_explanation_image),
          contentDescription = null,
          modifier,
      )
    }
    Spacer(modifier = Modifier.height(24.dp))
    // The 400dp cap keeps lines short on wide screens, and the column's horizontal alignment
    // centres the narrowed text.
    Text(
        text = stringResource(R.string.cloaked_numbers_explanation_title),
        modifier = Modifier.widthIn(min = 0.dp, max = 400.dp),
        color = Colors.Primary.getPrimary(),
        textAlign = TextAlign.Center,
        style = TextStyles.headlineMedium,
    )
    Spacer(modifier = Modifier.height(16.dp))
    Text(
        text = stringResource(R.string.cloaked_numbers_explanation_description),
        modifier = Modifier.widthIn(min = 0.dp, max = 400.dp),
        color = Colors.Primary.primaryDisabled,
        textAlign = TextAlign.Center,
        style = TextStyles.subtitle1,
    )
    // The uneven weights place the button nearer the bottom than the middle of the space below the
    // text.
    Spacer(modifier = Modifier.weight(0.2f))
    PrimaryStyleButton(
        text = stringResource(R.string.cloaked_numbers_explanation_cta),
        onClick = onClick,
    )
    Spacer(modifier = Modifier.weight(0.1f))
  }
}

/**
 * Both previews render the same screen with default preview settings.
 */
@Preview
@Composable
fun CloakedNumbersExplanationScreenLargeScreenPreview() {
  CloakedNumbersExplanationScreen()
}

@Preview
@Composable
fun CloakedNumbersExplanationScreenPhonePreview() {
  CloakedNumbersExplanationScreen()
}
